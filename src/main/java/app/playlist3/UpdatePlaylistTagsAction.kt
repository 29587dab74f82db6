/*
 * Sends a playlist's selected include and exclude tags and returns the tag selection that comes
 * back. updateFilters wraps UpdatePlaylistTagsAction, whose invoke gathers the selected items of
 * every group and turns each into a tag_id and tag_type object. It then branches on login. Logged
 * in, the server updates the playlist's tags. Logged out, tags are resolved from the stored
 * playlist's genres, and the stored copy and the shown playlists state are rewritten from the
 * reply.
 */
package app.playlist3

import app.filters.FilterGroup
import app.filters.FilterItem
import json.tree.buildJsonArray
import json.tree.put
import music.model.Playlist2
import music.model.PlaylistDetails
import music.model.PlaylistsState
import music.model.TagSelection

// Moved out of PlaylistRepository.kt, so that the repository builds before the filter screens do.

suspend fun PlaylistRepository.updateFilters(
    playlistId: Long,
    includedTags: List<FilterGroup>,
    excludedTags: List<FilterGroup>,
): TagSelection = UpdatePlaylistTagsAction(this, includedTags, excludedTags, playlistId).invoke()

internal class UpdatePlaylistTagsAction(
    private val source: PlaylistRepository,
    private val includedGroups: List<FilterGroup>,
    private val excludedGroups: List<FilterGroup>,
    private val playlistId: Long
) {
    suspend operator fun invoke(): TagSelection {

        val includedTags = mutableListOf<FilterItem>()
        val excludedTags = mutableListOf<FilterItem>()

        // Only selected items are kept, in group order, so a screen with nothing selected sends
        // empty arrays.
        includedGroups.forEach { group ->
            includedTags.addAll(group.items.filter { it.selected })
        }
        excludedGroups.forEach { group ->
            excludedTags.addAll(group.items.filter { it.selected })
        }

        val includedTagsSelection = buildJsonArray {
            includedTags.forEach { item ->
                addJsonObject {
                    put("tag_id", item.tagId)
                    // The tag type sent is the item's subtitle.
                    put("tag_type", item.subtitle)
                }
            }
        }

        val excludedTagsSelection = buildJsonArray {
            excludedTags.forEach { item ->
                addJsonObject {
                    put("tag_id", item.tagId)
                    put("tag_type", item.subtitle)
                }
            }
        }

        val updateResult : TagSelection =
            if (!source.userService.isLoggedIn()) {
                // first throws when no locally stored playlist has this id, so the local call is
                // never reached for an unknown playlist.
                val genres = source.loadLocalPlaylists()
                    .first { it.id == playlistId }.genres
                    .map { it.id }

                source.playlistsApi.getTagsByGenres(genres, includedTagsSelection, excludedTagsSelection)
            } else {
                source.playlistsApi.updatePlaylistTags(
                    playlistId = playlistId,
                    tagGroupIds = includedTagsSelection,
                    forbiddenTagIds = excludedTagsSelection,
                )
            }

        // Without a login the playlists only live locally, so the stored copy and the shown state are updated here
        if (!source.userService.isLoggedIn()) {
            // Reloaded after the request; the new copy keeps every field but takes the returned
            // groups and a last-updated time of now.
            val details = source.loadLocalPlaylists().first { it.id == playlistId }
            val updatedDetails = PlaylistDetails(
                details.id,
                details.name,
                details.songs,
                details.thumbnail,
                details.genres,
                updateResult.includedGroups,
                updateResult.excludedGroups,
                org.threeten.bp.LocalDateTime.now(),
                details.softSuggestions,
                details.appCreated,
                details.appendingSongs,
                details.syncPlatforms
            )
            // Only the entry with the matching id is swapped; the other stored playlists are saved
            // back unchanged.
            source.saveLocalPlaylists(
                source.loadLocalPlaylists().map { if (it.id == playlistId) updatedDetails else it }
            )
            source.playlistsState.update(
                PlaylistsState(
                    0,
                    false,
                    source.loadLocalPlaylists().map {
                        // The count shown is of available songs only, e.g. 5 songs with 2
                        // unavailable shows 3.
                        Playlist2(
                            it.id,
                            it.name,
                            it.songs.filter { song -> song.isAvailable }.size,
                            it.thumbnail,
                            it.lastUpdated,
                            it.softSuggestions,
                            it.appCreated,
                            it.appendingSongs,
                            it.syncPlatforms
                        )
                    }
                )
            )
        }

        // Both branches return the reply as given, whether or not anything was stored locally.
        return updateResult
    }
}
