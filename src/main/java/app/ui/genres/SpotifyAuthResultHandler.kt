/*
 * Handles the result of an authorization activity. If there is no "error" extra, the
 * "server_auth_code" extra is passed to connectPlatform for Spotify. Otherwise the error text is
 * shown as a toast.
 */
package app.ui.genres

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.util.showToast
import music.model.Platform

class SpotifyAuthResultHandler(val owner: PlaylistSettingsFragment) :
        ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        val error: String? = result.data?.getStringExtra("error")
        // A result with no data or no code does nothing.
        if (error == null) {
            result.data?.getStringExtra("server_auth_code")?.let {
                owner.viewModel.connectPlatform(it, Platform.SPOTIFY)
            }
        } else {
            owner.showToast(error)
        }
    }
}
