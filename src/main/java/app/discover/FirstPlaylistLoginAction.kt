/*
 * Logs the dialog's login choice and opens AuthActivity through the host's loginLauncher.
 */
package app.discover

import android.content.Intent
import com.renrerel.app.ui.auth.AuthActivity

class FirstPlaylistLoginAction(private val host: DiscoverFragment) : () -> Unit {
    override fun invoke() {
        host.screenTracker().logEvent("FirstPlaylistDialog_Login")
        // A detached host has no context, and then nothing is launched.
        host.context?.let {
            host.loginLauncher.launch(Intent(it, AuthActivity::class.java).apply {
                putExtra("from_app", true)
                putExtra("from_first_playlist_dialog", true)
            })
        }
    }
}
