package anr

import a5.c_2
import a5.i_2
import a5.l_2
import d5.a_2
import h4.p_2
import h4.t_2
import org.json.JSONArray
import org.json.JSONException
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.JvmStatic
import kotlin.math.min
import y4.c0_2

object AnrReportUploader {
    @JvmField
    val sending = AtomicBoolean(false)

    @JvmStatic
    fun sendCachedReports() {
        if (a_2.b(AnrReportUploader::class.java)) {
            return
        }

        try {
            // Nothing is read or sent while c0_2.C() is true.
            if (c0_2.C()) {
                return
            }

            val reportFiles = l_2.b()
            val sortedReports = reportFiles?.listFiles(i_2.a) ?: arrayOf()
            val validReports = ArrayList<c_2>(sortedReports.size)
            for (file in sortedReports) {
                validReports.add(c_2.a_2.a(file))
            }

            val anrs = ArrayList<c_2>()
            for (report in validReports) {
                // Only reports whose b() is true are kept.
                if (report.b()) {
                    anrs.add(report)
                }
            }

            val sortedList = anrs.sortedWith(ReportComparator)
            val reportsToSend = JSONArray()
            // 最多发送 5 条
            val maxSend = min(sortedList.size, 5)
            for (i in 0 until maxSend) {
                reportsToSend.put(sortedList[i])
            }

            l_2.e("anr_reports", reportsToSend, object : p_2.b_2 {
                override fun a(response: t_2) {
                    try {
                        // Needs no error and success == true. A missing success key throws
                        // JSONException, which is caught, so nothing follows.
                        if (response.d != null || response.a?.getBoolean("success") != true) {
                            return
                        }

                        for (report in sortedList) {
                            l_2.a(report.a)
                        }
                    } catch (ignored: JSONException) {
                    }
                }
            })
        } catch (e: Throwable) {
            a_2.a(e, AnrReportUploader::class.java)
        }
    }

    object ReportComparator : Comparator<c_2> {
        override fun compare(r1: c_2, r2: c_2) = r1.a(r2)
    }
}
