/*
 * Holds a list of work requests with their string ids, and checks a graph of continuations for
 * cycles by walking parents depth first. Its constructor leaves name and parents null, sets the
 * policy field to 2, and fills ids and allIds with the same ids in request order.
 */
package work;

import androidx.work.Logger;
import androidx.work.Operation;
import androidx.work.WorkRequest;
import androidx.work.impl.WorkManagerImpl;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class WorkContinuation extends androidx.work.WorkContinuation {

    public static final String TAG = Logger.tagWithPrefix("WorkContinuationImpl");

    public final WorkManagerImpl workManagerImpl;

    public final String name;
    public final int existingWorkPolicy;
    public final List<? extends WorkRequest> work;
    public final List<String> ids;
    public final List<WorkContinuation> parents;
    public final List<String> allIds;
    public boolean enqueued;
    public Operation result;

    public WorkContinuation(
            WorkManagerImpl workManagerImpl,
            List<? extends WorkRequest> work) {

        this.workManagerImpl = workManagerImpl;
        this.name = null;
        this.existingWorkPolicy = 2;
        this.work = work;
        this.parents = null;
        ids = new ArrayList<>(work.size());
        allIds = new ArrayList<>();

        for (int i = 0; i < work.size(); i++) {
            String id = work.get(i).getStringId();
            ids.add(id);
            allIds.add(id);
        }
    }

    public static boolean hasCycle(WorkContinuation continuation, Set<String> prerequisiteIds) {
        // Example: once this continuation's id x is added to the set, a parent whose ids include x
        // puts x in parentIds, and true is returned.
        prerequisiteIds.addAll(continuation.ids);
        Set<String> parentIds = prerequisiteIds(continuation);
        for (String prerequisiteId : prerequisiteIds) {
            if (parentIds.contains(prerequisiteId)) {
                return true;
            }
        }
        // Recursion carries the same set upward, so it holds the ids of every continuation on the
        // current path.
        List<WorkContinuation> parents = continuation.parents;
        if (parents != null && !parents.isEmpty()) {
            for (WorkContinuation parent : parents) {
                if (WorkContinuation.hasCycle(parent, prerequisiteIds)) {
                    return true;
                }
            }
        }
        // On the way back this continuation's ids leave the set, so a sibling branch is not
        // compared against them. A true result returns before this step and leaves ids in the set.
        prerequisiteIds.removeAll(continuation.ids);
        return false;
    }

    /**
     * Collects only the direct parents' ids, not those of grandparents; null or empty parents give
     * an empty set.
     */
    public static Set<String> prerequisiteIds(WorkContinuation work) {
        Set<String> ids = new HashSet<>();
        List<WorkContinuation> parents = work.parents;
        if (parents != null && !parents.isEmpty()) {
            for (WorkContinuation parent : parents) {
                ids.addAll(parent.ids);
            }
        }
        return ids;
    }
}
