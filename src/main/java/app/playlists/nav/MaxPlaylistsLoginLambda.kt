/*
 * Click callback for the max-playlists dialog's login action: it logs an analytics event, then
 * starts the authentication screen from the fragment's context with a from_app flag set to true.
 */
package app.playlists.nav

import android.content.Intent
import app.playlist3.AnalyticsTracker
import com.renrerel.app.ui.auth.AuthActivity
import com.renrerel.app.ui.playlists.update.UpdatePlaylistFragment
import logging2.IntentUtils

class MaxPlaylistsLoginLambda(
    val fragment: UpdatePlaylistFragment
) : Function0<Unit> {

    override fun invoke() {
        fragment.analytics.logEvent("MaxPlaylistsDialog_Login", null)
        val intent = Intent(fragment.requireContext(), AuthActivity::class.java)
        IntentUtils.fillIntentArguments(intent, arrayOf("from_app" to true))
        fragment.startActivity(intent)
    }

}
