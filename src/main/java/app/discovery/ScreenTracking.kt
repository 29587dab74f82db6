package app.discovery

import android.os.Bundle
import app.playlist3.AnalyticsTracker

/** The screen tracker's logEvent under the name the discovery click listeners use. */
internal fun AnalyticsTracker.ScreenTracker.track(event: String, params: Bundle?) = logEvent(event, params)

/** The playlist host that opens the discover screen's child screens. */
internal fun app.playlist.BasePlaylistHostFragment<*>.screenNavigator() = playlistHost

/** The playlist-settings screen for [playlistId], opened over the discover screen. */
internal fun app.ui.genres.PlaylistSettingsFragment.Companion.settingsDirections(popTo: Int, playlistId: Long) =
    newInstance(popTo, playlistId)
