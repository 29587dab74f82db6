package logging2

/**
 * A base class allowing to create multiple implementations of logging strategies.
 */
abstract class LogAdapter {

    /**
     * One-shot tag per thread. LogcatAdapter removes it after a single message.
     */
    val tags = ThreadLocal<String>()

    abstract fun log(priority: Int, message: String, throwable: Throwable?)

}
