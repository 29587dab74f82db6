package app.onboarding

import app.errors.UpdateEvent

class UpdateCheckCoroutine (
    private val viewModel: OnboardingViewModel,
    private val platform: String,
    private val version: String
) {
    /**
     * Any status other than the two below leaves updateState null and posts no event.
     */
    suspend fun execute(): Unit {

        val versionCheckResult = viewModel.userService
            .checkApiVersion(platform, version)

        when (versionCheckResult.status) {
            "update_recommended" -> {
                // 0 marks a recommended update, 1 a required one.
                viewModel.updateState = 0
                // Only the recommended path records the version. RecommendedUpdateListener
                // compares it with the stored update_version.
                viewModel.updateVersion = versionCheckResult.minVersion
                // notifyValue posts to the main handler, so the listeners run on the main thread
                // rather than the coroutine's.
                viewModel.notifyValue(UpdateEvent.UpdateRecommended)

            }

            "update_required" -> {
                viewModel.updateState = 1
                viewModel.notifyValue(UpdateEvent.UpdateRequired)
            }
        }
    }

}
