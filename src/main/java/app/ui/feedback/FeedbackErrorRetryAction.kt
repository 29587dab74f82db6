/*
 * Retry handler for the feedback error dialog: it logs the retry event and submits the feedback
 * again.
 */
package app.ui.feedback

import com.renrerel.app.ui.account.feedback.FeedbackFragment

class FeedbackErrorRetryAction(private val fragment: FeedbackFragment) : () -> Unit {

    override fun invoke() {
        fragment.screenTracker.logEvent("FeedbackFormErrorDialog_Retry")
        fragment.submitFeedback()
    }
}
