/*
 * Writes a ByteBuffer to a file as a Glide encoder and offers three unrelated static helpers: a
 * log line for OkHttp's task runner, a rounded duration string, and a package-installed check.
 * None of them share state. A write failure returns false instead of throwing.
 */
package app.util2

import android.content.pm.PackageManager
import android.util.Log
import com.bumptech.glide.load.Encoder
import com.bumptech.glide.load.Options
import com.bumptech.glide.util.ByteBufferUtil
import java.io.File
import java.io.IOException
import java.nio.ByteBuffer
import okhttp3.internal.concurrent.Task
import okhttp3.internal.concurrent.TaskQueue
import okhttp3.internal.concurrent.TaskRunner

open class ByteBufferEncoder : Encoder<Any> {
    override fun encode(data: Any, file: File, options: Options): Boolean {
        var success = false
        val buffer = data as ByteBuffer
        try {
            ByteBufferUtil.toFile(buffer, file)
            success = true
        } catch (e: IOException) {
            if (Log.isLoggable("ByteBufferEncoder", Log.DEBUG)) {
                Log.d(
                    "ByteBufferEncoder",
                    "Failed to write data",
                    e
                )
            }
        }
        return success
    }

    companion object {
        @JvmStatic
        fun logLine(
            entry: Task,
            region: TaskQueue,
            tag: String
        ) {
            // Pads the tag to 22 characters so messages line up. A TaskQueue prints as its name.
            TaskRunner.logger.fine("$region ${"%-22s".format(tag)}: ${entry.name}")
        }

        @JvmStatic
        fun formatDuration(ns: Long): String {
            // Rounds to the nearest unit, with negatives rounding away from zero. For example,
            // 1_734_567 ns gives (1_734_567 + 500_000) / 1_000_000 = 1 ms, and 999_500 ns already
            // counts as 1 ms, not 1000 µs.
            val duration = when {
                ns <= -999_500_000L -> "${(ns - 500_000_000) / 1_000_000_000} s "
                ns <= -999_500L -> "${(ns - 500_000) / 1_000_000} ms"
                ns <= 0L -> "${(ns - 500) / 1_000} \u00B5s"
                ns < 999_500L -> "${(ns + 500) / 1_000} \u00B5s"
                ns < 999_500_000L -> "${(ns + 500_000) / 1_000_000} ms"
                else -> "${(ns + 500_000_000) / 1_000_000_000} s "
            }
            // Right-aligns the value in six characters so columns line up.
            return "%6s".format(duration)
        }

        @JvmStatic
        fun isPackageInstalled(
            packageManager: PackageManager,
            packageName: String
        ): Boolean {
            return try {
                // Flags 0 request no extra info; only the lookup's success matters.
                packageManager.getPackageInfo(packageName, 0)
                true
            } catch (e: PackageManager.NameNotFoundException) {
                false
            }
        }
    }
}
