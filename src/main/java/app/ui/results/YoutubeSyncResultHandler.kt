/*
 * Handles the YouTube linking result for SyncPlatformsFragment: an "error" extra is shown as a
 * toast, otherwise a non-null "server_auth_code" is passed to linkPlatform with "youtube".
 */
package app.ui.results

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.sync.SyncViewModel
import app.util.showToast
import com.renrerel.app.ui.sync.SyncPlatformsFragment

class YoutubeSyncResultHandler(val fragment: Any) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        val fragment = this.fragment as SyncPlatformsFragment
        val activityResult = result as ActivityResult
        val reason = activityResult.data?.getStringExtra("error")
        if (reason != null) {
            fragment.showToast(reason)
        } else {
            val s = activityResult.data?.getStringExtra("server_auth_code")
            // A result with no data intent, or with neither extra, does nothing.
            if (s != null) {
                (fragment.viewModel as SyncViewModel).linkPlatform(s, "youtube")
            }
        }
    }
}
