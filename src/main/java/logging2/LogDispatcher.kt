package logging2

/**
 * The main logging hub; forwards every message to all registered adapters.
 */
internal object LogDispatcher {

    var enabled = true
    /**
     * LinkedHashSet keeps registration order and drops duplicate adapters. Logcat output is
     * registered from the start.
     */
    val adapters: MutableSet<LogAdapter> =  LinkedHashSet<LogAdapter>().apply { add(LogcatAdapter) }

    fun log(priority: Int, message: String, throwable: Throwable?) {
        if (!enabled) return
        for (adapter in adapters) {
            adapter.log(priority, message, throwable)
        }
    }

    fun e(message: String) = log(6, message, null)
}

fun logI(message: String) = LogDispatcher.log(4, message, null)
