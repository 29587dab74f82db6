/*
 * Fetches song suggestions for a playlist. Logged-in users get them straight from the server by
 * playlist id. Otherwise the request is built from the local playlist's genres and selected filter
 * tags, and the reply is narrowed to songs the playlist does not yet hold.
 */
package app.playlist3

import app.ads.apiRequest
import app.api.PlaylistListParserA
import app.api.PlaylistListParserB
import app.api.PlaylistPageForm
import app.api.VideoSearchForm
import music.model.Suggestion
import app.http.toBody

object FetchSuggestionsAction {

    suspend operator fun invoke(
        repository: PlaylistRepository,
        playlistId: Long,
        genresAmount: Int,
        batchSize: Int,
    ): List<Suggestion> = when {
        repository.userService.isLoggedIn() -> repository.run {
            // genresAmount is sent as perPage and batchSize as page, the same way in both
            // branches.
            playlistsApi.apiClient.apiRequest(
                path = "playlists/get_suggestions",
                body = PlaylistPageForm(
                    playlistId,
                    perPage = genresAmount,
                    page = batchSize,
                ).toBody(),
                parser = PlaylistListParserA,
            )
        }

        else -> {
            // Throws if no local playlist has this id.
            val playlist = repository.loadLocalPlaylists().first {
                it.id == playlistId
            }

            // Only tags marked selected count: each filter contributes the ids of its selected
            // tags, flattened into one list, and excluded filters are handled the same way.
            val includeIds = playlist.includedFilters.flatMap { filter ->
                filter.tags.filter { it.selected }.map { it.id }
            }

            val excludeIds = playlist.excludedFilters.flatMap { filter ->
                filter.tags.filter { it.selected }.map { it.id }
            }

            val genreIds = playlist.genres.map {
                it.id
            }

            val suggestions = repository.run {
                // otherSuggestions follows the playlist's softSuggestions setting.
                playlistsApi.apiClient.apiRequest(
                    path = "/playlists/get_suggestions_by_genres",
                    body = VideoSearchForm(
                        genres = genreIds,
                        tags = includeIds,
                        excludedTags = excludeIds,
                        perPage = genresAmount,
                        page = batchSize,
                        otherSuggestions = playlist.softSuggestions,
                    ).toBody(),
                    parser = PlaylistListParserB,
                )
            }

            // Local playlists drop suggestions for songs they already contain.
            val existingIds = repository.loadLocalPlaylists().first {
                it.id == playlistId
            }.songs.map { it.songId }

            // Compares each suggestion id against stored songIds, so with songIds 5 and 9 and
            // suggestions 3, 5 and 7, only 3 and 7 remain.
            suggestions.filter {
                it.id !in existingIds
            }
        }
    }
}
