package app.sync

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import com.renrerel.app.ui.sync.SyncPlaylistFragment

/**
 * Positive action of the install-Spotify dialog on the sync screen: logs the choice and opens
 * Spotify's store page (the store app first, else the Play web page).
 */
class SyncPlaylistConfirmLogger(private val fragment: SyncPlaylistFragment) : () -> Unit {
    override fun invoke() {
        fragment.screenTracker.logEvent("InstallSpotifyDialog_GetSpotify")
        val market = Uri.parse("market://details?id=com.spotify.music")
        try {
            fragment.startActivity(Intent(Intent.ACTION_VIEW, market))
        } catch (e: ActivityNotFoundException) {
            fragment.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.spotify.music")))
        }
    }
}
