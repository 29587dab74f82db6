/*
 * Treats two events as equal unless exactly one of them is LoggedOutState, so only entering or
 * leaving the logged-out state counts as a change.
 */
package app.playlist3

object StateEqualityCheck : Function2<SyncEvent, SyncEvent, Boolean> {
    override fun invoke(prev: SyncEvent, next: SyncEvent): Boolean {
        return if (prev == next) {
            true
        } else if (prev == LoggedOutState || next == LoggedOutState) {
            false
        } else {
            true
        }
    }
}
