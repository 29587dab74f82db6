package app.errors

import com.google.android.play.core.appupdate.AppUpdateInfo
import com.renrerel.app.ui.MainActivity

class AppUpdateListener(private val activity: MainActivity) : n9.b_2<AppUpdateInfo> {
    override fun a(updateInfo: AppUpdateInfo) {
        // Type 1 is AppUpdateType.IMMEDIATE; request code 700 identifies the result in the
        // activity.
        activity.appUpdateManager.startUpdateFlowForResult(updateInfo, 1, activity, 700)
    }
}
