package app.onboarding

import com.renrerel.app.ui.onboarding.OnboardingActivity
import app.prefs.StringPrefKey
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.tasks.OnSuccessListener

class RecommendedUpdateListener(
    val activity: OnboardingActivity
) : OnSuccessListener<AppUpdateInfo> {
    override
    /**
     * Called with the update info that Play reports.
     */
    fun onSuccess(result: AppUpdateInfo) {
        val castedResult = result
        val vm = activity.viewModel
        // The activity's view model must be an OnboardingViewModel, or this cast throws.
        val viewModel = vm as OnboardingViewModel
        // Only prompt when the stored update_version differs from the offered one.
        if ((viewModel.userService.localStorage
                .get(StringPrefKey("update_version")) ?: "") != viewModel.updateVersion) {
            // Update type 0 is used for a recommended update, 1 for a required one.
            activity.appUpdateManager.startUpdateFlowForResult(
                castedResult,
                0, activity, 700
            )
        }
    }
}
