/*
 * Starts the required update flow as soon as update info arrives. It skips the stored-version
 * check the recommended listener applies and uses the same request code, 700.
 */
package app.onboarding

import com.renrerel.app.ui.onboarding.OnboardingActivity
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.tasks.OnSuccessListener

class RequiredUpdateListener(
    val activity : OnboardingActivity

) : OnSuccessListener<AppUpdateInfo> {
    override
    fun onSuccess(result: AppUpdateInfo) {
        val castedResult = result
        // Update type 1 is used for a required update.
        activity.appUpdateManager.startUpdateFlowForResult(
            castedResult,
            1, activity, 700
        )
    }
}
