package app.playlist3

import app.api.PagedViewsFormBody
import app.api.PlaylistApi
import app.api.PlaylistIdsSyncFormBody
import app.api.ResponseIgnoreB
import app.api.ItemListCMapper
import app.api.request
import app.filters.FilterGroup
import app.filters.FilterItem
import app.flow.FlowCollector
import app.prefs.PrefStore
import app.prefs.StringPrefKey
import app.retry.RetryFlow
import app.retry.retry
import json.tree.buildJsonArray
import music.model.GenresPage
import music.model.Playlist2
import music.model.PlaylistDetails
import music.model.PlaylistsState
import music.model.TagSelection

class PlaylistRepository() {

    private lateinit var playlistsApi: PlaylistApi
    private lateinit var localStorage: PrefStore
    private lateinit var userService: NetworkErrors

    private lateinit var playlistsState: RetryFlow<PlaylistsState>
    private lateinit var isLoggedInState: LoginState

    /**
     * Sorts newest first: arguments are swapped so a later lastUpdated comes before an earlier
     * one. A null lastUpdated, if the type allows it, sorts after dated ones.
     */
    class PlaylistDateDescComparatorD: Comparator<Playlist2> {
        override fun compare(a: Playlist2, b: Playlist2): Int =
            compareValues(b.lastUpdated, a.lastUpdated)
    }
    class PlaylistDateDescComparatorX: Comparator<Playlist2> {
        override fun compare(a: Playlist2, b: Playlist2): Int =
            compareValues(b.lastUpdated, a.lastUpdated)
    }
    private class FetchFirstPageAction(private val source: PlaylistRepository) {
        suspend operator fun invoke(): GenresPage {

            // Asks for page 0 with 20 items, but the result is reported as page 1.
            val nextPage = source.playlistsApi.getGenres(
                tagDescription = 0,
                pageSize = 20
            )

            // More pages are assumed only when a full page of 20 came back. A last page of exactly
            // 20 items therefore reports more pages, and the next fetch comes back empty.
            return GenresPage(
                currentPage = 1,
                hasMorePages = nextPage.size == 20,
                genres = nextPage
            )
        }
    }

    private class SyncFlagCollector(
        private val source: PlaylistRepository
    ) : FlowCollector<Boolean> {
        /**
         * Refreshes only when the emitted flag is false. True does nothing.
         */
        override suspend fun emit(value: Boolean) {

            var shouldRefresh = false
            if (!value)
                shouldRefresh = true

            if (shouldRefresh) {
                source.refreshPlaylists()
            }
        }
    }

    private class PlaylistDateDescComparatorC: Comparator<Playlist2> {
        override fun compare(a: Playlist2, b: Playlist2): Int =
            compareValues(b.lastUpdated, a.lastUpdated)
    }

    private class FetchPlaylistsAction(private val source: PlaylistRepository) {
        suspend operator fun invoke(): List<Playlist2> {
            // Without a login no request is sent and the list is empty.
            if (!source.userService.isLoggedIn()) {
                return emptyList()
            }

            // Fetches only the first page, with at most 6 playlists.
            return source.playlistsApi.apiClient.request(
                path = "playlists",
                data = PagedViewsFormBody(pagingPage = 0, pagingSize = 6)
                    .request(),
                parser = ItemListCMapper(source.playlistsApi),
            )
        }
    }

    private inner class SyncPlaylistsJob(
        private val source: PlaylistRepository
    ) {
        suspend operator fun invoke(payload: SyncEvent) {

            source.isLoggedInState.check()

            // Only a loaded user triggers the genre refresh and the upload of locally stored
            // playlists. Any other event resets the state to loading with no playlists.
            if (payload is UserLoaded) {
                source.refreshGenrePage()
                var existingPlaylists = source.loadLocalPlaylists()
                if (!existingPlaylists.isEmpty()) {
                    existingPlaylists = source.loadLocalPlaylists()
                    // The upload is retried under the combined policy and backoff. syncSuccessful
                    // tells whether it finally went through.
                    val syncSuccessful = retry(
                        syncRetryPolicy
                            .combineWith(syncRetryBackoff)
                            .withErrorHandler(syncRetryErrorHandler)
                    ) {
                        BulkCreatePlaylists(source, existingPlaylists).invoke()
                    }
                    // The list is refreshed even after a failed upload.
                    source.refreshPlaylists()
                    // The local copy is cleared only after a successful upload, so a failed one
                    // leaves it for the next UserLoaded event.
                    if (syncSuccessful) {
                        source.localStorage.put(StringPrefKey("playlists"), "")
                    }
                }
            } else {
                source.playlistsState.update(
                    PlaylistsState(hasMorePages = true, playlists = null)
                )
            }

        }
    }

    private class PlaylistDateDescComparatorI : Comparator<Playlist2> {
        override fun compare(a: Playlist2, b: Playlist2): Int =
            compareValues(b.lastUpdated, a.lastUpdated)
    }

    private class ReturnFalseAction {
        suspend operator fun invoke() = false
    }

    private class SyncToPlatformAction(
        private val source: PlaylistRepository,
        private val playlistId: Long,
        private val syncPlatform: String
    ) {
        suspend operator fun invoke() {
            source.playlistsApi.apiClient.request(
                path = "playlists/sync_to_platform",
                data = PlaylistIdsSyncFormBody(playlistId, syncPlatform)
                    .request(),
                parser = ResponseIgnoreB,
            )
        }
    }

    private class ReturnTrueResultAction {
        suspend operator fun invoke() = PlaylistsState(hasMorePages = true, playlists = null)
    }

    /**
     * Same newest-first order as the Playlist2 comparators, but for PlaylistDetails.
     */
    private class PlaylistUpdatedComparator : Comparator<PlaylistDetails> {
        override fun compare(a: PlaylistDetails, b: PlaylistDetails): Int {
            return compareValues(b.lastUpdated, a.lastUpdated)
        }
    }

    private class UpdatePlaylistTagsAction(
        private val source: PlaylistRepository,
        private val includedGroups: List<FilterGroup>,
        private val excludedGroups: List<FilterGroup>,
        private val playlistId: Long
    ) {
        /**
         * Only selected items from each group are sent. Each becomes an object with tag_id and
         * with tag_type taken from subtitle. Empty groups give empty arrays.
         */
        suspend operator fun invoke(): TagSelection {

            val includedTags = mutableListOf<FilterItem>()
            val excludedTags = mutableListOf<FilterItem>()

            includedGroups.forEach { group ->
                includedTags.addAll(group.items.filter { it.isSelected })
            }
            excludedGroups.forEach { group ->
                excludedTags.addAll(group.items.filter { it.isSelected })
            }

            val includedTagsSelection = buildJsonArray {
                includedTags.forEach { item ->
                    addJsonObject {
                        put("tag_id", item.tagId)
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
                    // first throws NoSuchElementException if playlistId is not in local storage.
                    val genres = source.loadLocalPlaylists()
                        .first { it.id == playlistId }.genres
                        .map { it.id }

                    source.playlistsApi.getTagsByGenres(genres, includedTagsSelection, excludedTagsSelection)
                } else {
                    source.playlistsApi.updatePlaylistTags(
                        playlistId = playlistId,
                        includedTags = includedTagsSelection,
                        excludedTags = excludedTagsSelection,
                    )
                }

            // Without a login the playlists only live locally, so the stored copy and the shown state are updated here
            if (!source.userService.isLoggedIn()) {
                val details = source.loadLocalPlaylists().first { it.id == playlistId }
                // Copies every field except the two tag lists, which come from updateResult, and
                // the eighth argument.
                val updatedDetails = PlaylistDetails(
                    details.id,
                    details.name,
                    details.songs,
                    details.description,
                    details.genres,
                    updateResult.includedTags,
                    updateResult.excludedTags,
                    org.threeten.bp.LocalDateTime.now(),
                    details.isPublic,
                    details.isOwned,
                    details.isSynced,
                    details.syncPlatforms
                )
                source.saveLocalPlaylists(
                    source.loadLocalPlaylists().map { if (it.id == playlistId) updatedDetails else it }
                )
                // The state is rebuilt from storage after the save. Each playlist counts only its
                // available songs.
                source.playlistsState.update(
                    PlaylistsState(
                        0,
                        false,
                        source.loadLocalPlaylists().map {
                            Playlist2(
                                it.id,
                                it.name,
                                it.songs.filter { song -> song.isAvailable }.size,
                                it.description,
                                it.lastUpdated,
                                it.isPublic,
                                it.isOwned,
                                it.isSynced,
                                it.syncPlatforms
                            )
                        }
                    )
                )
            }

            return updateResult
        }
    }

}
