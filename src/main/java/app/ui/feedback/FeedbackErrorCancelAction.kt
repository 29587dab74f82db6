package app.ui.feedback

import com.renrerel.app.ui.account.feedback.FeedbackFragment
import androidx.navigation.fragment.NavHostFragment
import app.playlist3.AnalyticsTracker

class FeedbackErrorCancelAction(private val fragment: FeedbackFragment) : () -> Unit {

    /**
     * Same as the OK action, but logs the error dialog's cancel event.
     */
    override fun invoke() {
        AnalyticsTracker.ScreenTracker.logEvent(fragment.requireContext(), "FeedbackFormErrorDialog_Cancel", null, 2)
        val navigationHelper = NavHostFragment.findNavController(fragment)
        navigationHelper.navigateUp()
    }
}
