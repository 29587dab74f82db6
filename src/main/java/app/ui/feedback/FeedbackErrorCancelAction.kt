/*
 * Handles the cancel button of the feedback error dialog by recording the cancel event, then
 * leaving the feedback screen by navigating up.
 */
package app.ui.feedback

import com.renrerel.app.ui.account.feedback.FeedbackFragment
import androidx.navigation.fragment.NavHostFragment

class FeedbackErrorCancelAction(private val fragment: FeedbackFragment) : () -> Unit {

    override fun invoke() {
        fragment.screenTracker.logEvent("FeedbackFormErrorDialog_Cancel")
        val navigationHelper = NavHostFragment.findNavController(fragment)
        navigationHelper.navigateUp()
    }
}
