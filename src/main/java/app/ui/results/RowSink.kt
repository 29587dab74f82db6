package app.ui.results

import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped

/** Takes the dropped-event rows that FragmentResultHandler.processCursor reads from a cursor. */
interface RowSink {
    fun onRow(status: Int, reason: LogEventDropped.Reason, logSource: String)

    /** Reads a cursor into a value. */
    interface CursorProcessor<T> {
        fun processCursor(input: Any?): T
    }
}
