/*
 * Gets the tag selection for one playlist: from the server for a logged-in user, otherwise from
 * the genres of the matching local playlist. Every call passes two newly built empty root trees.
 */
package app.playlist3

import json.tree.DefaultNodes
import json.tree.RootBuilder
import music.model.TagSelection

class LoadPlaylistCoroutine(
    private val repository: PlaylistRepository,
    private val playlistId: Long,
) {
    suspend fun load(): TagSelection {
        if (repository.userService.isLoggedIn()) {
            return repository.playlistsApi.updatePlaylistTags(playlistId, RootBuilder("[root]", DefaultNodes.defaultFactory).root, RootBuilder("[root]", DefaultNodes.defaultFactory).root)
        } else {
            // first throws NoSuchElementException if no local playlist has this id.
            val localPlaylist = repository.loadLocalPlaylists().first { it.id == playlistId }
            val genreIds = localPlaylist.genres.map { it.id }
            return repository.playlistsApi.getTagsByGenres(genreIds, RootBuilder("[root]", DefaultNodes.defaultFactory).root, RootBuilder("[root]", DefaultNodes.defaultFactory).root)
        }
    }
}
