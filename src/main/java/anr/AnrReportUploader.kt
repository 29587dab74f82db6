/*
 * Loads cached ANR report files, keeps only the valid ones and sorts them. It then sends at most
 * five of them as one JSON array under "anr_reports" through InstrumentUtility.sendReports. When
 * the response has no error and its "success" flag is true, the callback clears the loaded
 * reports. Any throwable is passed to CrashShieldHandler, and calls return at once while that
 * handler marks this object as crashing.
 */
package anr

import com.facebook.GraphRequest
import com.facebook.GraphResponse
import com.facebook.internal.Utility
import com.facebook.internal.instrument.InstrumentData
import com.facebook.internal.instrument.InstrumentUtility
import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import org.json.JSONArray
import org.json.JSONException
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.JvmStatic
import kotlin.math.min

object AnrReportUploader {
    @JvmField
    val sending = AtomicBoolean(false)

    @JvmStatic
    fun sendCachedReports() {
        if (CrashShieldHandler.isObjectCrashing(AnrReportUploader::class.java)) {
            return
        }

        try {
            // Nothing is read or sent while data processing is restricted.
            if (Utility.isDataProcessingRestricted) {
                return
            }

            val sortedReports = InstrumentUtility.listAnrReportFiles()
            val validReports = ArrayList<InstrumentData>(sortedReports.size)
            for (file in sortedReports) {
                // One InstrumentData is loaded per listed file, so this list is as long as the
                // file list before the validity filter.
                validReports.add(InstrumentData.Builder.load(file))
            }

            val anrs = ArrayList<InstrumentData>()
            for (report in validReports) {
                // Only valid reports are kept.
                if (report.isValid) {
                    anrs.add(report)
                }
            }

            // The order comes from InstrumentData.compareTo, and the send step below takes the
            // first five in that order.
            val sortedList = anrs.sortedWith(ReportComparator)
            val reportsToSend = JSONArray()
            // 最多发送 5 条
            val maxSend = min(sortedList.size, 5)
            // For example, 8 valid reports send indices 0 to 4, and 3 valid reports send all
            // three.
            for (i in 0 until maxSend) {
                reportsToSend.put(sortedList[i])
            }

            InstrumentUtility.sendReports("anr_reports", reportsToSend, object : GraphRequest.Callback {
                override fun onCompleted(response: GraphResponse) {
                    try {
                        // A null jsonObject makes the safe call yield null, which is not true, so
                        // the method returns. A missing or non-boolean "success" key makes
                        // getBoolean throw, and the catch below swallows that.
                        if (response.error != null || response.jsonObject?.getBoolean("success") != true) {
                            return
                        }

                        for (report in sortedList) {
                            report.clear()
                        }
                    } catch (ignored: JSONException) {
                    }
                }
            })
        } catch (e: Throwable) {
            CrashShieldHandler.handleThrowable(e, AnrReportUploader::class.java)
        }
    }

    object ReportComparator : Comparator<InstrumentData> {
        override fun compare(r1: InstrumentData, r2: InstrumentData) = r1.compareTo(r2)
    }
}
