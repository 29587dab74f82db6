/*
 * Turns session states into the sync screen's platform rows. Each UserLoaded state is read for the
 * user's linked platforms, and two SyncPlatformViewModel rows are built, Spotify first and YouTube
 * second, each with its channel title or a not-connected string. The rows and a flag telling
 * whether either platform is linked are then written to SyncViewModel2, and every other state is
 * ignored.
 */
package app.sync

import app.playlist3.SyncEvent as SessionState
import app.playlist3.UserLoaded
import com.muzal.app.R
import kotlinx.coroutines.flow.FlowCollector
import music.model.Platform

class PlatformCollector(private val viewModel: SyncViewModel2): FlowCollector<SessionState> {

    override suspend fun emit(value: SessionState) {
        val youtubeName = Platform.YOUTUBE
        val spotifyName = Platform.SPOTIFY

        when (value) {
            is UserLoaded -> {
                val user = value.user
                val platforms = user.syncPlatforms

                // A platform counts as linked when any entry carries its name, so the first lookup
                // below always finds a match; with duplicate entries, the earliest entry's channel
                // title is used.
                val youtubeConnected = platforms.map { it.name }.contains(youtubeName)
                val youtubeChannel = if (youtubeConnected) {
                    platforms.first { it.name == youtubeName }.channelTitle
                } else {
                    viewModel.context.getString(R.string.sync_platforms_not_connected)
                }

                val spotifyConnected = platforms.map { it.name }.contains(spotifyName)
                val spotifyChannel = if (spotifyConnected) {
                    platforms.first { it.name == spotifyName }.channelTitle
                } else {
                    viewModel.context.getString(R.string.sync_platforms_not_connected)
                }

                val platformItems = listOf(
                    SyncPlatformViewModel(
                        viewModel.context,
                        spotifyName,
                        spotifyChannel,
                        spotifyConnected,
                        spotifyConnected
                    ),
                    SyncPlatformViewModel(
                        viewModel.context,
                        youtubeName,
                        youtubeChannel,
                        youtubeConnected,
                        youtubeConnected
                    )
                )
                // True if either platform is linked, so a user with only YouTube linked still
                // starts with platformChecked set.
                viewModel.platformChecked = spotifyConnected || youtubeConnected
                viewModel.platforms = platformItems
                viewModel.notifyPropertyChanged(42)
            }
            else -> {}
        }
    }

}
