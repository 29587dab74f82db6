package app.onboarding

import com.renrerel.app.ui.onboarding.OnboardingActivity
import app.prefs.StringPrefKey
import e9.a_2
import n9.b_2

class RecommendedUpdateListener(
    val activity: OnboardingActivity
) : b_2 {
    override
    /**
     * Any result that is not an a_2 throws ClassCastException.
     */
    fun a(result: Any?) {
        val castedResult = result as a_2
        val vm = activity.getVm()
        // The activity's view model must be an OnboardingViewModel, or this cast throws.
        val viewModel = vm as OnboardingViewModel
        // Only prompt when the stored update_version differs from the offered one.
        if ((viewModel.userService.localStorage
                .get(StringPrefKey("update_version")) ?: "") != viewModel.updateVersion) {
            // Update type 0 is used for a recommended update, 1 for a required one.
            activity.appUpdateManager.d(
                castedResult,
                0, activity, 700
            )
        }
    }
}
