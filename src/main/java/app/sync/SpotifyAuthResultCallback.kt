/*
 * Reads the result of a Spotify authorization activity. If there is no error extra and a server
 * auth code is present, it asks the fragment's view model to connect Spotify.
 */
package app.sync

import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.util.showToast
import com.renrerel.app.ui.sync.ImportPlaylistsFragment

internal class SpotifyAuthResultCallback(private val fragment: ImportPlaylistsFragment) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        val intent: Intent? = result.getData()
        val error: String? = intent?.getStringExtra("error")
        if (error == null) {
            val serverAuthCode = intent?.getStringExtra("server_auth_code")
            // A missing result intent or a missing code ends the callback without any message.
            if (serverAuthCode != null) {
                (fragment.viewModel as ImportViewModel).connectPlatform(serverAuthCode, "spotify")
            }
        } else {
            // The error text goes straight into a toast.
            fragment.showToast(error)
        }
    }
    }
