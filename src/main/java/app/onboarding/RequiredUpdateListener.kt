package app.onboarding

import com.renrerel.app.ui.onboarding.OnboardingActivity
import e9.a_2
import n9.b_2

class RequiredUpdateListener(
    val activity : OnboardingActivity

) : b_2 {
    override
    /**
     * Prompts every time, unlike the recommended path, which checks the stored update_version
     * first.
     */
    fun a(result: Any?) {
        val castedResult = result as a_2
        // Update type 1 is used for a required update.
        activity.appUpdateManager.d(
            castedResult,
            1, activity, 700
        )
    }
}
