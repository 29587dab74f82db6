/*
 * Reads two batches of eligible work specs from the work database in one transaction and stamps
 * the first batch as scheduled. Only after the transaction ends does it pass the first batch to
 * schedulers with limited slots and the second, capped at 200, to the others.
 */
package work;

import androidx.work.Configuration;
import androidx.work.Logger;
import androidx.work.impl.Scheduler;
import androidx.work.impl.WorkDatabase;
import androidx.work.impl.model.WorkSpec;
import androidx.work.impl.model.WorkSpecDao;
import androidx.work.impl.model.WorkSpecDao_Impl;

import java.util.List;

public class Schedulers {

    public static final String TAG = Logger.tagWithPrefix("Schedulers");

    public static void schedule(
            Configuration configuration,
            WorkDatabase workDatabase,
            List<Scheduler> schedulers) {

        // A null or empty scheduler list returns before the database is touched, so nothing is
        // marked scheduled.
        if (schedulers == null || schedulers.size() == 0) {
            return;
        }

        scheduleWorkInBackground(configuration, workDatabase, schedulers);
    }

    private static void scheduleWorkInBackground(
            Configuration configuration,
            WorkDatabase workDatabase,
            List<Scheduler> schedulers) {

        WorkSpecDao dao = workDatabase.workSpecDao();
        List<WorkSpec> eligibleWorkSpecs;
        List<WorkSpec> enqueuedWorkSpecs;

        // Querying and marking sit inside one transaction. endTransaction() is in finally, so it runs
        // even when a query throws.
        workDatabase.beginTransaction();
        try {

            // On API 23 getMaxSchedulerLimit() halves the limit. For example, a limit of 20 allows 10
            // specs there and 20 elsewhere.
            int maxLimit = configuration.getMaxSchedulerLimit();
            // The cast requires the DAO returned by workSpecDao() to be a WorkSpecDao_Impl; any
            // other implementation throws ClassCastException here.
            WorkSpecDao_Impl daoImpl = (WorkSpecDao_Impl) dao;
            eligibleWorkSpecs = daoImpl.getEligibleWorkForScheduling(maxLimit);
            enqueuedWorkSpecs = daoImpl.getAllEligibleWorkSpecsForScheduling(200);

            if (eligibleWorkSpecs.size() > 0) {
                // One timestamp is taken for the whole batch, so every spec marked here gets the
                // same scheduled time.
                long scheduledTime = System.currentTimeMillis();

                // Mark all the eligible specs as scheduled.
                for (WorkSpec workSpec : eligibleWorkSpecs) {
                    daoImpl.markWorkSpecScheduled(workSpec.id, scheduledTime);
                }
            }

            // Committing here and ending in finally means the marks are kept only if every query
            // and update above succeeded.
            workDatabase.setTransactionSuccessful();

        } finally {
            workDatabase.endTransaction();
        }

        // Schedulers are called after the transaction has ended, so their calls run outside it.
        if (eligibleWorkSpecs.size() > 0) {
            WorkSpec[] WorkThread = eligibleWorkSpecs.toArray(
                    new WorkSpec[eligibleWorkSpecs.size()]);

            // Delegate to the underlying destination schedulers.

            for (Scheduler scheduler : schedulers) {
                if (scheduler.hasLimitedSchedulingSlots()) {
                    scheduler.schedule(WorkThread);
                }
            }
        }

        if (enqueuedWorkSpecs.size() > 0) {
            WorkSpec[] WorkThread = enqueuedWorkSpecs.toArray(
                    new WorkSpec[enqueuedWorkSpecs.size()]);

            for (Scheduler scheduler : schedulers) {
                if (!scheduler.hasLimitedSchedulingSlots()) {
                    scheduler.schedule(WorkThread);
                }
            }
        }
    }
    
}
