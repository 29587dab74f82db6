package app.ui.feedback

import com.renrerel.app.ui.account.feedback.FeedbackFragment
import androidx.navigation.fragment.NavHostFragment
import app.playlist3.AnalyticsTracker

class FeedbackOkAction(private val fragment: FeedbackFragment) : () -> Unit {

    /**
     * Logs the event before leaving the form; requireContext throws if the fragment is detached.
     */
    override fun invoke() {
        AnalyticsTracker.ScreenTracker.logEvent(fragment.requireContext(), "FeedbackFormDialog_Ok", null, 2)
        val navigationHelper = NavHostFragment.findNavController(fragment)
        navigationHelper.navigateUp()
    }
}
