/*
 * Sets the view model's errorInfo to a no-internet error from string resources on each event,
 * overwriting any earlier error; the event's content is unused.
 */
package app.errors

import com.muzal.app.R
import app.retry.ErrorEvent
import kotlinx.coroutines.flow.FlowCollector

class NoInternetCollector(private val viewModel: AppStatusViewModel) : FlowCollector<ErrorEvent> {
    override suspend fun emit(value: ErrorEvent) {
        viewModel.errorInfo = ErrorInfo(
            type = ErrorType.NO_INTERNET,
            title = viewModel.context.getString(R.string.general_no_internet_title),
            message = viewModel.context.getString(R.string.general_no_internet_message)
        )
    }
}
