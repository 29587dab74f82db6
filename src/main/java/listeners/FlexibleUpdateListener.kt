package listeners

import app.prefs.StringPrefKey
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.tasks.OnSuccessListener
import com.renrerel.app.ui.MainActivity

/**
 * Recommended update: starts Play's flexible flow (request 700), unless the user already turned
 * down this version (pref update_version).
 */
class FlexibleUpdateListener(private val activity: MainActivity) : OnSuccessListener<AppUpdateInfo> {
    override fun onSuccess(updateInfo: AppUpdateInfo) {
        val viewModel = activity.viewModel
        if ((viewModel.userService.localStorage[StringPrefKey("update_version")] ?: "") != viewModel.minVersion) {
            activity.appUpdateManager.startUpdateFlowForResult(updateInfo, AppUpdateType.FLEXIBLE, activity, 700)
        }
    }
}
