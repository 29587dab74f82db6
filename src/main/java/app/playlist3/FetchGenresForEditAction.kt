/*
 * Returns a playlist's genres for editing: from the locally stored playlist when no user is logged
 * in, otherwise from a paged server request parsed by GenreListMapper.
 */
package app.playlist3

import app.ads.apiRequest
import app.api.GenreListMapper
import app.api.PlaylistPagingFormBody
import music.model.DraftGenre
import app.http.toBody

object FetchGenresForEditAction {

    suspend operator fun invoke(
        repository: PlaylistRepository,
        playlistId: Long,
        batchSize: Int,
        page: Int,
    ): List<DraftGenre> = if (!repository.userService.isLoggedIn()) {
        // Throws if no local playlist has this id; page and batchSize are ignored here, so the
        // full genre list comes back.
        val playlist = repository.loadLocalPlaylists().first { it.id == playlistId }
        playlist.genres
    } else repository.run {
        playlistsApi.apiClient.apiRequest(
            path = "playlists/get_genres_for_edit",
            body = PlaylistPagingFormBody(playlistId, page, batchSize).toBody(),
            parser = GenreListMapper(playlistsApi),
        )
    }
}
