/*
 * Handles the login choice in the save-playlist dialog: it logs an analytics event, then opens the
 * sign-in activity with a from_app flag set to true.
 */
package app.playlist

import android.content.Intent
import com.renrerel.app.ui.auth.AuthActivity
import com.renrerel.app.ui.playlists.CreatePlaylistFragment
import logging2.IntentUtils

class LoginNavigationAction(private val fragment: CreatePlaylistFragment) : () -> Unit {
    override fun invoke() {
        fragment.analyticsTracker().logEvent("SavePlaylistDialog" + "_Login")
        val pairs = arrayOf("from_app" to true)
        val ctx = fragment.requireContext()
        val intent = Intent(ctx, AuthActivity::class.java)
        IntentUtils.fillIntentArguments(intent, pairs)
        fragment.startActivity(intent)
    }
}
