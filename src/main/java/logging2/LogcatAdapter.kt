package logging2

import android.util.Log
import kotlin.collections.asSequence

/**
 * A simple adapter using the standard Android logging facility.
 *
 * The tag is the one set on the current thread, otherwise the first caller frame
 * outside the system and logging packages; empty if there is none.
 */
object LogcatAdapter : LogAdapter() {

    val PACKAGE_NAME = LogDispatcher::class.java.`package`?.name ?: ""

    override fun log(priority: Int, message: String, throwable: Throwable?) {
        val msg = throwable?.let {
            // The stack trace goes on the lines after the message.
            message + "\n" + Log.getStackTraceString(it)
        }?:message

        // The tag is consumed here, so the next message on this thread falls back to the
        // stack-derived tag.
        val localTag = tags.get()
                .also {
                    if (it != null)
                        tags.remove()
                }

        // Uses the first frame outside the filtered packages, formatted by FrameFormatter.
        val tag = localTag
            ?: Thread.currentThread().stackTrace.asSequence()
                .filterNot(StackFilter)
                .map(FrameFormatter.INSTANCE)
                .firstOrNull()
                ?: ""
        Log.println(priority, tag, msg)
    }
}
