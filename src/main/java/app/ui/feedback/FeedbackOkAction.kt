/*
 * Confirmation handler for the feedback dialog: it logs the OK event, then navigates up and away
 * from the feedback screen.
 */
package app.ui.feedback

import com.renrerel.app.ui.account.feedback.FeedbackFragment
import androidx.navigation.fragment.NavHostFragment

class FeedbackOkAction(private val fragment: FeedbackFragment) : () -> Unit {

    override fun invoke() {
        fragment.screenTracker.logEvent("FeedbackFormDialog_Ok")
        val navigationHelper = NavHostFragment.findNavController(fragment)
        navigationHelper.navigateUp()
    }
}
