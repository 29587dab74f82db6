package app.ui.feedback

import com.renrerel.app.ui.account.feedback.FeedbackFragment
import app.playlist3.AnalyticsTracker

class FeedbackErrorRetryAction(private val fragment: FeedbackFragment) : () -> Unit {

    /**
     * Stays on the form and resends after logging the retry event.
     */
    override fun invoke() {
        AnalyticsTracker.ScreenTracker.logEvent(fragment.requireContext(), "FeedbackFormErrorDialog_Retry", null, 2)
        fragment.submitFeedback()
    }
}
