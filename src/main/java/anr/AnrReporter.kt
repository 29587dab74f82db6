package anr

import a5.c_2
import a5.l_2
import android.app.ActivityManager
import android.content.Context
import android.os.Looper
import android.os.Process
import d5.a_2
import h4.n_2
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
            // Skip the check entirely when a_2.b reports this task.
            if (a_2.b(this)) {
                return
            }
            try {
                val am = n_2.b().getSystemService(Context.ACTIVITY_SERVICE)
                reportAnrs(am as ActivityManager)
            } catch (ignored: Exception) {
            } catch (e: Throwable) {
                a_2.a(e, this)
            }
        }
    }

    @JvmStatic
    fun reportAnrs(am: ActivityManager) {
        if (a_2.b(AnrReporter::class.java)) {
            return
        }
        try {
            val processList = am.processesInErrorState
            if (processList != null) {
                for (process in processList) {
                    // Only this app's uid in the NOT_RESPONDING state counts.
                    if (process.condition == ActivityManager.ProcessErrorStateInfo.NOT_RESPONDING &&
                        process.uid == appUid
                    ) {
                        val mainThread = Looper.getMainLooper().thread
                        val stack = mainThread.stackTrace
                        val stackSb = JSONArray()
                        for (s in stack) {
                            stackSb.put(s.toString())
                        }
                        // Main-thread stack as a JSON array of frame strings, used to detect
                        // repeats.
                        val currReport = stackSb.toString()
                        if (currReport != lastReport) {
                            // lastReport changes only when l_2.c accepts the thread, so a rejected
                            // stack can be tried again on the next pass.
                            if (l_2.c(mainThread)) {
                                lastReport = currReport
                                val item = c_2(process.shortMsg, currReport, null)
                                item.c()
                            }
                        }
                    }
                }
            }
        } catch (e: Throwable) {
            a_2.a(e, AnrReporter::class.java)
        }
    }
}
