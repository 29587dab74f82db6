/*
 * For every event, replaces the view model's errorInfo with a generic error built from string
 * resources; the event itself is ignored.
 */
package app.errors

import com.muzal.app.R
import app.retry.ErrorEvent
import kotlinx.coroutines.flow.FlowCollector

class GlobalErrorCollector(private val viewModel: AppStatusViewModel) : FlowCollector<ErrorEvent> {
    override suspend fun emit(value: ErrorEvent) {
        viewModel.errorInfo = ErrorInfo(
            type = ErrorType.GLOBAL,
            title = viewModel.context.getString(R.string.general_error_title),
            message = viewModel.context.getString(R.string.general_error_message)
        )
    }
}
