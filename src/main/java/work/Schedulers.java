package work;

import android.os.Build;

import androidx.work.impl.WorkDatabase;

import audio.Logging;
import model.JobSpec;
import model.JobSpecDao;
import model.JobSpecDaoImpl;

import java.util.List;

public class Schedulers {

    public static final String TAG = Logging.tag("Schedulers");

    public static void schedule(
            androidx.work.a_2 configuration,
            WorkDatabase workDatabase,
            List<PlaylistRepository> schedulers) {

        // A null or empty list returns before any database work, so nothing is marked scheduled.
        if (schedulers == null || schedulers.size() == 0) {
            return;
        }

        scheduleWorkInBackground(configuration, workDatabase, schedulers);
    }

    private static void scheduleWorkInBackground(
            androidx.work.a_2 configuration,
            WorkDatabase workDatabase,
            List<PlaylistRepository> schedulers) {

        JobSpecDao dao = workDatabase.q();
        List<JobSpec> eligibleWorkSpecs;
        List<JobSpec> enqueuedWorkSpecs;

        // Querying and marking sit between c() and g(). g() is in finally, so it runs even when a
        // query throws.
        workDatabase.c();
        try {

            // On API 23 the limit is halved. For example, h of 20 allows 10 specs there and 20
            // elsewhere.
            int maxLimit = Build.VERSION.SDK_INT == Build.VERSION_CODES.M
                    ? configuration.h / 2 : configuration.h;
            JobSpecDaoImpl daoImpl = (JobSpecDaoImpl) dao;
            eligibleWorkSpecs = daoImpl.findSchedulable(maxLimit);
            // Up to 200 specs are fetched for schedulers that are not slot limited, independent of
            // maxLimit.
            enqueuedWorkSpecs = daoImpl.findAllSchedulable(200);

            if (eligibleWorkSpecs.size() > 0) {
                long scheduledTime = System.currentTimeMillis();

                // Mark all the eligible specs as scheduled.
                for (JobSpec workSpec : eligibleWorkSpecs) {
                    // All specs in one batch share the same scheduled timestamp.
                    daoImpl.markScheduled(workSpec.id, scheduledTime);
                }
            }

            workDatabase.k();

        } finally {
            workDatabase.g();
        }

        // Dispatch happens only after the database block ends, so schedulers receive specs already
        // marked.
        if (eligibleWorkSpecs.size() > 0) {
            JobSpec[] WorkThread = eligibleWorkSpecs.toArray(
                    new JobSpec[eligibleWorkSpecs.size()]);

            // Delegate to the underlying destination schedulers.

            for (PlaylistRepository scheduler : schedulers) {
                // Slot-limited schedulers get only the capped eligible list. The rest get the
                // enqueued list below.
                if (scheduler.isSlotLimited()) {
                    scheduler.schedule(WorkThread);
                }
            }
        }

        if (enqueuedWorkSpecs.size() > 0) {
            JobSpec[] WorkThread = enqueuedWorkSpecs.toArray(
                    new JobSpec[enqueuedWorkSpecs.size()]);

            for (PlaylistRepository scheduler : schedulers) {
                if (!scheduler.isSlotLimited()) {
                    scheduler.schedule(WorkThread);
                }
            }
        }
    }
    
}
