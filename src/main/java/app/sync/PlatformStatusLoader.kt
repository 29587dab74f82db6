/*
 * Watches the user's login state and, once a user is loaded, fills the import view model with a
 * label and channel title for the chosen platform. The loader only starts the collection;
 * PlatformLabelCollector handles each emitted event and ignores any that aren't UserLoaded.
 */
package app.sync

import app.playlist3.SyncEvent
import app.playlist3.UserLoaded
import com.muzal.app.R
import kotlinx.coroutines.flow.FlowCollector
import music.model.Platform

class PlatformStatusLoader(private val viewModel: ImportViewModel, private val platform: Platform) : SafeFun {
    override suspend fun run() {
        viewModel.userService.isLoggedInState.collect(PlatformLabelCollector(platform, viewModel))
    }

    class PlatformLabelCollector(private val platform: Platform, private val viewModel: ImportViewModel) : FlowCollector<SyncEvent> {
        override suspend fun emit(value: SyncEvent) {
            if (value is UserLoaded) {
                val linkedPlatform = value.user.syncPlatforms.find { it.name == platform }
                // If the user hasn't linked this platform, the view model is left untouched.
                if (linkedPlatform == null)
                    return
                val label = when (platform) {
                    Platform.YOUTUBE -> viewModel.context.getString(R.string.import_playlist_youtube)
                    Platform.SPOTIFY -> {
                        // Only Spotify turns on importing all playlists.
                        viewModel.importAllPlaylists = true
                        viewModel.context.getString(R.string.import_playlist_spotify)
                    }
                }
                viewModel.platformName = label
                viewModel.channelName = linkedPlatform.channelTitle
            }
        }
    }
}
