/*
 * Syncs from the platform, passing email as platformId and password as platform, then refreshes
 * the playlists.
 */
package app.playlist3

internal class SignInAction(
    private val session: PlaylistRepository,
    private val email: String,
    private val password: String,
) {
    suspend operator fun invoke() {
        session.playlistsApi.syncFromPlatform(platformId = email, platform = password)
        session.refreshPlaylists()
    }
}
