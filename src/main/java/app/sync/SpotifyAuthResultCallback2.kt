/*
 * Handles a sign-in activity result: an "error" extra is shown as a toast; otherwise a
 * "server_auth_code" extra links the platform "spotify" through the fragment's view model. With no
 * data or no code, nothing happens.
 */
package app.sync

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.util.showToast
import com.renrerel.app.ui.sync.SyncPlatformsFragment

internal class SpotifyAuthResultCallback2(val fragment: SyncPlatformsFragment) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        val error : String? = result.data?.getStringExtra("error")
        if (error == null) {
            val authCode: String? = result.data?.getStringExtra("server_auth_code")
            if (authCode != null) {
                val viewModel = fragment.viewModel
                viewModel.linkPlatform(authCode, "spotify")
            }
        } else {
            // Notify user that an error occurred
            fragment.showToast(error)
        }
    }
}
