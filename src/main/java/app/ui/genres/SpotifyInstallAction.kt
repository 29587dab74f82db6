/*
 * Opens the Spotify store page after logging the install tap, as a no-argument function that can
 * be handed to a dialog as its button action. It tries the market scheme first and falls back to
 * the web store page.
 */
package app.ui.genres

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri

class SpotifyInstallAction(val fragment: app.playlist.BasePlaylistHostFragment<*>) : () -> Unit {
    override fun invoke() {
        this.fragment.screenTracker.logEvent("InstallSpotifyDialog_InstallSpotify")
        // ActivityNotFoundException means no app handles market: links, so the same id and
        // referrer are sent to the https store page instead; that second start is not caught.
        try {
            fragment.startActivity(Intent(
                "android.intent.action.VIEW",
                Uri.parse("market://details").buildUpon()
                    .appendQueryParameter("id", "com.spotify.music")
                    .appendQueryParameter(
                        "referrer",
                        "adjust_campaign=net.example.player&adjust_tracker=ADJUST_TRACKER_TOKEN&utm_source=adjust_preinstall"
                    )
                    .build())
            )
        } catch (e: ActivityNotFoundException) {
            fragment.startActivity(Intent(
                "android.intent.action.VIEW",
                Uri.parse("https://play.google.com/store/apps/details").buildUpon()
                    .appendQueryParameter("id", "com.spotify.music")
                    .appendQueryParameter(
                        "referrer",
                        "adjust_campaign=net.example.player&adjust_tracker=ADJUST_TRACKER_TOKEN&utm_source=adjust_preinstall"
                    )
                    .build())
            )
        }
    }
}
