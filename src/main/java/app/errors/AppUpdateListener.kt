/*
 * Launches the Play Core update flow from MainActivity once update info arrives.
 */
package app.errors

import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.tasks.OnSuccessListener
import com.renrerel.app.ui.MainActivity

class AppUpdateListener(private val activity: MainActivity) : OnSuccessListener<AppUpdateInfo> {
    override fun onSuccess(updateInfo: AppUpdateInfo) {
        // 700 is the request code returned with the flow's result.
        activity.appUpdateManager.startUpdateFlowForResult(updateInfo, 1, activity, 700)
    }
}
