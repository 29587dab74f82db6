/*
 * Looks for an ANR in this app's own process by reading ActivityManager's list of processes in an
 * error state. On a match it captures the main thread's current stack as JSON array text. It saves
 * that text as InstrumentData only if it differs from lastReport and the thread counts as SDK
 * related. AnrCheckTask, exposed as reportTask, looks up the ActivityManager and runs one such
 * pass. lastReport is the only state kept between passes.
 */
package anr

import android.app.ActivityManager
import android.content.Context
import android.os.Looper
import android.os.Process
import com.facebook.FacebookSdk
import com.facebook.internal.instrument.InstrumentData
import com.facebook.internal.instrument.InstrumentUtility
import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import org.json.JSONArray
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import kotlin.jvm.JvmStatic

object AnrReporter {
    @JvmField
    val appUid = Process.myUid()

    @JvmField
    val scheduler: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor()

    @JvmField
    var lastReport = ""

    @JvmField
    val reportTask: Runnable = AnrCheckTask

    object AnrCheckTask : Runnable {
        override fun run() {
            // Skip the check entirely while the crash shield blocks this task.
            if (CrashShieldHandler.isObjectCrashing(this)) {
                return
            }
            try {
                // A failed cast or any other Exception is swallowed here. Only non-Exception
                // throwables reach the crash shield.
                val am = FacebookSdk.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE)
                reportAnrs(am as ActivityManager)
            } catch (ignored: Exception) {
            } catch (e: Throwable) {
                CrashShieldHandler.handleThrowable(e, this)
            }
        }
    }

    @JvmStatic
    fun reportAnrs(am: ActivityManager) {
        if (CrashShieldHandler.isObjectCrashing(AnrReporter::class.java)) {
            return
        }
        try {
            // Android returns null rather than an empty list when no process is in an error state,
            // hence the null check.
            val processList = am.processesInErrorState
            if (processList != null) {
                for (process in processList) {
                    // NOT_RESPONDING excludes crash entries, so only hangs of this uid are
                    // handled.
                    if (process.condition == ActivityManager.ProcessErrorStateInfo.NOT_RESPONDING &&
                        process.uid == appUid
                    ) {
                        // The stack is read from the live main thread at polling time, not taken
                        // from the error entry.
                        val mainThread = Looper.getMainLooper().thread
                        val stack = mainThread.stackTrace
                        val stackSb = JSONArray()
                        for (s in stack) {
                            stackSb.put(s.toString())
                        }
                        // Two frames give text such as ["a.B.c(B.java:1)","d.E.f(E.java:2)"], and
                        // this string is what is compared and saved.
                        val currReport = stackSb.toString()
                        if (currReport != lastReport) {
                            // lastReport changes only when the thread is SDK related, so a rejected
                            // stack can be tried again on the next pass.
                            if (InstrumentUtility.isSDKRelatedThread(mainThread)) {
                                lastReport = currReport
                                // shortMsg from the error entry becomes the report's message, and
                                // the stack text becomes its body.
                                val item = InstrumentData.Builder.build(process.shortMsg, currReport)
                                item.save()
                            }
                        }
                    }
                }
            }
        } catch (e: Throwable) {
            CrashShieldHandler.handleThrowable(e, AnrReporter::class.java)
        }
    }
}
