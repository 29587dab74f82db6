/*
 * Function object that logs a login event and starts AuthActivity from the fragment.
 */
package app.playlist

import android.content.Intent
import com.renrerel.app.ui.auth.AuthActivity
import com.renrerel.app.ui.playlists.PlaylistsFragment
import logging2.IntentUtils

class PlaylistsFragmentLoginAction(val fragment: PlaylistsFragment) : () -> Unit {
    override fun invoke() {
        fragment.analyticsTracker().logEvent("MaxPlaylistsDialog_Login")
        // requireContext throws if the fragment is not attached at this point.
        val intent = Intent(fragment.requireContext(), AuthActivity::class.java)
        // Adds a from_app extra set to true through IntentUtils before launch.
        IntentUtils.fillIntentArguments(intent, arrayOf<Pair<String, Any?>>("from_app" to true))
        fragment.startActivity(intent)
    }
}
