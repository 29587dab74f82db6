package androidx.lifecycle

/**
 * Hands [runnable] to [owner] when run.
 */
class d_2(val owner: DispatchQueue, val runnable: Runnable) :
    Runnable {
    /**
     * It does not run runnable here, it only queues it on owner.
     */
    override fun run() {
        owner.enqueue(runnable)
    }
}
