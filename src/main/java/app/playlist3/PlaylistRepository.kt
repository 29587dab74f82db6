/*
 * Keeps the app's playlist and genre data in three retrying flows: the first page of playlists,
 * the most played playlists and the genre catalogue. Paging methods read a flow's current value
 * with first() and write the grown list back to it. Login decides the path: logged in, calls go to
 * the playlists API through apiClient.request with a form body and a parser; logged out, playlists
 * live as encoded text under the "playlists" preference key. The init block listens to session
 * events, so a login uploads those local playlists and any other event resets the list.
 */
package app.playlist3

import app.api.PagedViewsFormBody
import app.api.PlaylistApi
import app.api.PlaylistIdsSyncFormBody
import app.api.ResponseIgnoreB
import app.api.ItemListCMapper
import app.api.DataTrackMapper
import app.api.GenreListMapper
import app.api.GenresBody
import app.api.PlaylistGenresForm
import app.api.PlaylistIdFormBody
import app.api.PlaylistPageFormBody
import app.api.PlaylistSongForm
import app.api.PlaylistSyncFormBody
import app.api.QueryFormBody
import app.api.QueryFormBody2
import app.api.SyncPlatformFormBody
import app.api.SyncedPlaylistListParser
import app.api.TrackItemListMapper
import app.api.TrackListMapper
import app.ads.request
import app.http.request
import kotlinx.coroutines.flow.FlowCollector
import app.prefs.PrefStore
import app.prefs.StringPrefKey
import app.retry.RetryFlow
import app.retry.retry
import app.retry.retryFlow
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import music.model.DraftGenre
import music.model.PlatformPlaylist
import music.model.Song
import music.model.Suggestion
import music.model.GenresPage
import music.model.Playlist2
import music.model.PlaylistDetails
import music.model.PlaylistsState

/**
 * One instance serves the app; the flows and the session listener run in GlobalScope, so they live
 * as long as the process rather than any screen.
 */
@javax.inject.Singleton
class PlaylistRepository(
    val playlistsApi: PlaylistApi,
    val localStorage: PrefStore,
    val userService: AccountManager,
) {

    /** The first page of the user's playlists, newest first; the stored ones when logged out. */
    val playlistsState: RetryFlow<PlaylistsState> = retryFlow(GlobalScope) {
        // The network, token and default policies are joined with + and handed to retry along with
        // the loader; the other two state flows use the same combination.
        retry(NetworkErrors.networkRetryPolicy + NetworkErrors.tokenRetryPolicy + NetworkErrors.defaultRetryPolicy) { firstPlaylistsPage() }
    }

    /** The most played playlists (at most 6). */
    val playlistHeadersState: RetryFlow<List<Playlist2>> = retryFlow(GlobalScope) {
        // FetchPlaylistsAction returns an empty list when logged out, so a guest's local playlists
        // never appear in this flow.
        retry(NetworkErrors.networkRetryPolicy + NetworkErrors.tokenRetryPolicy + NetworkErrors.defaultRetryPolicy) { FetchPlaylistsAction(this).invoke() }
    }

    /** The genre catalogue, a page at a time; [loadPlaylistPage] adds the next page. */
    val playlistPageState: RetryFlow<GenresPage> = retryFlow(GlobalScope) {
        // The first genre page is fetched with index 0 but stored as currentPage 1, which
        // loadPlaylistPage then passes as the next index.
        retry(NetworkErrors.networkRetryPolicy + NetworkErrors.tokenRetryPolicy + NetworkErrors.defaultRetryPolicy) { FetchFirstPageAction(this).invoke() }
    }

    /**
     * Another name for playlistPageState: both refer to the same flow, so an update through one is
     * seen through the other.
     */
    val genresPage: RetryFlow<GenresPage> get() = playlistPageState

    /** Backgrounds of the genre tiles, given out in turn (screens of the playlists area). */
    val genreGradients: List<android.graphics.drawable.Drawable?> by lazy {
        // Each pair is a start and end ARGB colour; toInt() keeps the low 32 bits, so the leading
        // FF becomes the sign bit and the value fits the Int GradientDrawable takes. The drawables
        // are built once, on first access.
        listOf(0xFF1565C0 to 0xFF42A5F5, 0xFF6A1B9A to 0xFFAB47BC, 0xFFC62828 to 0xFFEF5350, 0xFF2E7D32 to 0xFF66BB6A).map { (from, to) ->
            android.graphics.drawable.GradientDrawable(android.graphics.drawable.GradientDrawable.Orientation.TL_BR, intArrayOf(from.toInt(), to.toInt()))
        }
    }

    val isLoggedInState: Flow<SyncEvent> get() = userService.isLoggedInState

    init {
        // A new session uploads the playlists kept while logged out, or resets the list.
        GlobalScope.launch {
            // collect suspends this coroutine for the life of sessionState; each event gets a new
            // SyncPlaylistsJob, which finishes before the next event is taken.
            userService.sessionState.collect { SyncPlaylistsJob(this@PlaylistRepository).invoke(it) }
        }
    }

    /**
     * Swapping a and b in compareValues reverses the natural order: if a was updated later than b
     * the result is negative and a sorts first. A null lastUpdated compares below any date, so
     * after the swap such playlists sort last.
     */
    class PlaylistDateDescComparatorD: Comparator<Playlist2> {
        override fun compare(a: Playlist2, b: Playlist2): Int =
            compareValues(b.lastUpdated, a.lastUpdated)
    }
    /**
     * Same newest-first rule as PlaylistDateDescComparatorD.
     */
    class PlaylistDateDescComparatorX: Comparator<Playlist2> {
        override fun compare(a: Playlist2, b: Playlist2): Int =
            compareValues(b.lastUpdated, a.lastUpdated)
    }
    /**
     * Builds the first GenresPage for playlistPageState; source is used only for its playlistsApi.
     */
    private class FetchFirstPageAction(private val source: PlaylistRepository) {
        suspend operator fun invoke(): GenresPage {

            val nextPage = source.playlistsApi.getGenres(
                pageIndex = 0,
                pageSize = 20
            )

            return GenresPage(
                currentPage = 1,
                hasMorePages = nextPage.size == 20,
                genres = nextPage
            )
        }
    }

    /**
     * Treats each emitted flag as "already in sync": false reloads the first page of playlists,
     * true does nothing.
     */
    private class SyncFlagCollector(
        private val source: PlaylistRepository
    ) : FlowCollector<Boolean> {
        override suspend fun emit(value: Boolean) {

            var shouldRefresh = false
            if (!value)
                shouldRefresh = true

            if (shouldRefresh) {
                source.refreshPlaylists()
            }
        }
    }

    /**
     * The comparator firstPlaylistsPage uses to sort a guest's local playlists newest first.
     */
    private class PlaylistDateDescComparatorC: Comparator<Playlist2> {
        override fun compare(a: Playlist2, b: Playlist2): Int =
            compareValues(b.lastUpdated, a.lastUpdated)
    }

    private class FetchPlaylistsAction(private val source: PlaylistRepository) {
        suspend operator fun invoke(): List<Playlist2> {
            if (!source.userService.isLoggedIn()) {
                return emptyList()
            }

            // Asks the "playlists" path for page 0 with 6 items per page; ItemListCMapper, built
            // with playlistsApi, parses the reply into Playlist2 items.
            return source.playlistsApi.apiClient.request(
                path = "playlists",
                data = PagedViewsFormBody(pageNumber = 0, perPage = 6)
                    .request(),
                parser = ItemListCMapper(source.playlistsApi),
            )
        }
    }

    private inner class SyncPlaylistsJob(
        private val source: PlaylistRepository
    ) {
        suspend operator fun invoke(payload: SyncEvent) {

            // Only UserLoaded counts as a login; every other SyncEvent resets the playlist state.
            if (payload is UserLoaded) {
                // The genre page is reloaded on login, before any playlist work.
                source.refreshGenrePage()
                var existingPlaylists = source.loadLocalPlaylists()
                if (!existingPlaylists.isEmpty()) {
                    existingPlaylists = source.loadLocalPlaylists()
                    // The bulk upload retries under the network and default policies only, without
                    // the token policy the reads use; its Boolean result decides whether the local
                    // copy is dropped.
                    val syncSuccessful = retry(
                        NetworkErrors.networkRetryPolicy + NetworkErrors.defaultRetryPolicy
                    ) {
                        BulkCreatePlaylists(source, existingPlaylists).invoke()
                    }
                    // The list is reloaded whether or not the upload succeeded, so it shows the
                    // server's playlists either way.
                    source.refreshPlaylists()
                    if (syncSuccessful) {
                        // Only a successful upload empties the stored text; loadLocalPlaylists
                        // reads an empty value as no playlists, so after a failed upload the
                        // guest's playlists stay stored for the next login.
                        source.localStorage.put(StringPrefKey("playlists"), "")
                    }
                } else {
                    source.refreshPlaylists()
                }
            } else {
                // The playlists are set to null rather than an empty list, with hasMorePages true.
                source.playlistsState.update(
                    PlaylistsState(hasMorePages = true, playlists = null)
                )
            }

        }
    }

    /**
     * Same newest-first rule as the other playlist comparators.
     */
    private class PlaylistDateDescComparatorI : Comparator<Playlist2> {
        override fun compare(a: Playlist2, b: Playlist2): Int =
            compareValues(b.lastUpdated, a.lastUpdated)
    }

    private class ReturnFalseAction {
        suspend operator fun invoke() = false
    }

    /**
     * Sends the playlist id and platform to playlists/sync_to_platform; the value request returns
     * is not used.
     */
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
     * Same newest-first order, applied to full PlaylistDetails records.
     */
    private class PlaylistUpdatedComparator : Comparator<PlaylistDetails> {
        override fun compare(a: PlaylistDetails, b: PlaylistDetails): Int {
            return compareValues(b.lastUpdated, a.lastUpdated)
        }
    }

    // Public members used by the screens. Endpoints without a path in the code use the paths of
    // the replacement server (see stubs/java/stubs/server/BackendServer.kt).

    private suspend fun firstPlaylistsPage(): PlaylistsState =
        if (!userService.isLoggedIn()) {
            // A guest's state is currentPage 0 with hasMorePages false, so syncPlaylistPages
            // returns at once; each stored PlaylistDetails is turned into a summary and sorted
            // newest first.
            PlaylistsState(0, false, loadLocalPlaylists().map(::toSummary).sortedWith(PlaylistDateDescComparatorC()))
        } else {
            val page = playlistsApi.getPlaylists(0, PAGE_SIZE)
            // Page 0 is recorded as currentPage 1; a reply of exactly PAGE_SIZE items sets
            // hasMorePages, so 20 items gives true and 7 gives false.
            PlaylistsState(1, page.size == PAGE_SIZE, page)
        }

    /**
     * The third argument counts liked songs only: a playlist with 5 songs, 2 of them liked, gets
     * 2.
     */
    private fun toSummary(it: PlaylistDetails) = Playlist2(
        it.id, it.name, it.songs.count { song -> song.liked }, it.thumbnail, it.lastUpdated,
        it.softSuggestions, it.appCreated, it.appendingSongs, it.syncPlatforms
    )

    /** Loads the first page of playlists again. */
    fun refreshPlaylists() = playlistsState.cancel()

    /** Appends the next page of playlists. */
    suspend fun syncPlaylistPages() {
        val state = playlistsState.first()
        if (!userService.isLoggedIn() || !state.hasMorePages) return
        // The stored currentPage is the next index to request, which is 1 after the first load.
        val page = playlistsApi.getPlaylists(state.currentPage, PAGE_SIZE)
        val known = state.playlists.orEmpty()
        // Playlists whose id is already in the list are dropped from the new page: with known ids
        // 1 to 20 and a page holding ids 20 to 39, 19 are appended and currentPage goes from 1 to
        // 2.
        playlistsState.value = PlaylistsState(
            state.currentPage + 1, page.size == PAGE_SIZE, known + page.filterNot { p -> known.any { it.id == p.id } }
        )
    }

    /**
     * Another name for syncPlaylistPages.
     */
    suspend fun loadNextPage() = syncPlaylistPages()

    /** Loads the first page of genres again. */
    fun refreshGenrePage() = playlistPageState.cancel()

    /** Appends the next page of genres. */
    suspend fun loadPlaylistPage() {
        val state = playlistPageState.first()
        if (!state.hasMorePages) return
        val page = playlistsApi.getGenres(state.currentPage, PAGE_SIZE)
        // Genres are appended as returned, with no id check, and paging runs whether or not the
        // user is logged in.
        playlistPageState.value = GenresPage(state.currentPage + 1, page.size == PAGE_SIZE, state.genres + page)
    }

    /**
     * Another name for loadPlaylistPage.
     */
    suspend fun loadMoreGenres() = loadPlaylistPage()

    /**
     * Sends the query in a QueryFormBody to genres/search and parses the reply into DraftGenre
     * items.
     */
    suspend fun searchGenres(query: String): List<DraftGenre> = playlistsApi.apiClient.request(
        path = "genres/search", data = QueryFormBody(query).request(), parser = TrackListMapper(playlistsApi)
    )

    /**
     * Playlist search uses its own body type, QueryFormBody2, and the same parser as the header
     * list.
     */
    suspend fun searchPlaylists(query: String): List<Playlist2> = playlistsApi.apiClient.request(
        path = "playlists/search", data = QueryFormBody2(query).request(), parser = ItemListCMapper(playlistsApi)
    )

    /** Creates a playlist with the genres and puts it at the top of the list. */
    suspend fun createPlaylist(title: String, genreIds: List<Long>): Playlist2 {
        // Logged out, the playlist is kept in local storage and no request is sent.
        val created = if (!userService.isLoggedIn()) createLocalPlaylist(title, genreIds) else playlistsApi.apiClient.request(
            path = "playlists/create", data = PlaylistGenresForm(title, genreIds).request(), parser = DataTrackMapper(playlistsApi)
        )
        val state = playlistsState.first()
        // The new playlist goes first and any entry with the same id is removed, so one id appears
        // once; currentPage and hasMorePages keep their values.
        playlistsState.value = PlaylistsState(state.currentPage, state.hasMorePages, listOf(created) + state.playlists.orEmpty().filterNot { it.id == created.id })
        return created
    }

    /** A guest's playlist is kept on the device until the guest logs in. */
    private suspend fun createLocalPlaylist(title: String, genreIds: List<Long>): Playlist2 {
        // Genre names come from the genre pages already loaded; an id not found there becomes a
        // DraftGenre with empty strings.
        val known = playlistPageState.first().genres
        val local = loadLocalPlaylists()
        // The new id is one more than the largest local id, or 1 when there are none: local ids 1
        // and 4 give 5.
        val details = PlaylistDetails(
            (local.maxOfOrNull { it.id } ?: 0) + 1, title, emptyList(), null,
            genreIds.map { id -> known.firstOrNull { it.id == id } ?: DraftGenre(id, "", "") }, emptyList(), emptyList(),
            org.threeten.bp.LocalDateTime.now(), false, true, null, emptyList()
        )
        // The whole list is encoded again and stored under the same key.
        saveLocalPlaylists(local + details)
        return toSummary(details)
    }

    /**
     * RenamePlaylistAction is called directly as a function and takes the id before the name, the
     * reverse of this method.
     */
    suspend fun renamePlaylist(name: String, playlistId: Long): Boolean = RenamePlaylistAction(this, playlistId, name)

    suspend fun deletePlaylist(playlistId: Long, playlistName: String): Boolean =
        DeletePlaylistCoroutine(this, playlistId, playlistName).delete()

    /**
     * Logged out, an id with no local playlist yields null; logged in, the server request is
     * retried under all three policies.
     */
    suspend fun getPlaylist(playlistId: Long): Playlist2? =
        if (!userService.isLoggedIn()) loadLocalPlaylists().firstOrNull { it.id == playlistId }?.let(::toSummary)
        else retry(NetworkErrors.networkRetryPolicy + NetworkErrors.tokenRetryPolicy + NetworkErrors.defaultRetryPolicy) { playlistsApi.apiClient.request(
            path = "playlists/get_playlist", data = PlaylistIdFormBody(playlistId).request(), parser = DataTrackMapper(playlistsApi)
        ) }

    /**
     * Another name for getPlaylist.
     */
    suspend fun refreshPlaylistHeader(playlistId: Long): Playlist2? = getPlaylist(playlistId)

    /**
     * Unlike getPlaylist, the local path uses first, which throws NoSuchElementException when no
     * local playlist has the id.
     */
    suspend fun getPlaylistGenres(playlistId: Long): List<DraftGenre> =
        if (!userService.isLoggedIn()) loadLocalPlaylists().first { it.id == playlistId }.genres
        else retry(NetworkErrors.networkRetryPolicy + NetworkErrors.tokenRetryPolicy + NetworkErrors.defaultRetryPolicy) { playlistsApi.apiClient.request(
            path = "playlists/get_genres", data = PlaylistIdFormBody(playlistId).request(), parser = GenreListMapper(playlistsApi)
        ) }

    /**
     * page and perPage are sent only to the server; the local path returns every song, and throws
     * like getPlaylistGenres on an unknown id.
     */
    suspend fun getPlaylistSongs(playlistId: Long, page: Int? = null, perPage: Int? = null): List<Song> =
        if (!userService.isLoggedIn()) loadLocalPlaylists().first { it.id == playlistId }.songs
        else retry(NetworkErrors.networkRetryPolicy + NetworkErrors.tokenRetryPolicy + NetworkErrors.defaultRetryPolicy) { playlistsApi.apiClient.request(
            path = "playlists/get_songs", data = PlaylistPageFormBody(playlistId, page, perPage).request(), parser = TrackItemListMapper
        ) }

    /**
     * Unlike the reads, this write is not wrapped in retry.
     */
    suspend fun setGenres(genreIds: List<Long>, playlistId: Long) {
        playlistsApi.apiClient.request(
            path = "playlists/update_genres", data = GenresBody(genreIds, playlistId).request(), parser = ResponseIgnoreB
        )
    }

    /**
     * Another name for setGenres.
     */
    suspend fun updateGenres(genreIds: List<Long>, playlistId: Long) = setGenres(genreIds, playlistId)

    /** Genres for the edit screen, [size] per page. */
    suspend fun getGenres(playlistId: Long, page: Int, size: Int): List<DraftGenre> =
        retry(NetworkErrors.networkRetryPolicy + NetworkErrors.tokenRetryPolicy + NetworkErrors.defaultRetryPolicy) { FetchGenresForEditAction(this, playlistId, size, page) }

    /**
     * Suggestions are fetched without retry; FetchSuggestionsAction takes size before page.
     */
    suspend fun getSuggestions(playlistId: Long, page: Int, size: Int): List<Suggestion> =
        FetchSuggestionsAction(this, playlistId, size, page)

    /**
     * The filters come from LoadPlaylistCoroutine's load(), as a TagSelection.
     */
    suspend fun getFilters(playlistId: Long): music.model.TagSelection = LoadPlaylistCoroutine(this, playlistId).load()

    /** Adds a liked song (or records a dislike). */
    suspend fun addSong(playlistId: Long, suggestion: Suggestion, liked: Boolean) =
        LikeSongLambda(this, playlistId, suggestion, liked).invoke()

    /** Moves a song behind [afterSongId], or to the end when it is null. */
    suspend fun moveSong(playlistId: Long, songId: Long, afterSongId: Long?): Boolean =
        UpdateSongPositionLambda(this, playlistId, songId, afterSongId).invoke()

    /**
     * Deletion goes straight to the server, with no logged-out path and no retry.
     */
    suspend fun deleteSong(playlistId: Long, songId: Long) {
        playlistsApi.apiClient.request(
            path = "playlists/delete_song", data = PlaylistSongForm(playlistId, songId).request(), parser = ResponseIgnoreB
        )
    }

    /**
     * PlaySongLambda takes the song id before the playlist id, the reverse of this method.
     */
    suspend fun playSong(playlistId: Long, songId: Long) = PlaySongLambda(this, songId, playlistId).invoke()

    /** Turns syncing of the playlist to [platform] on, or off when it is null. */
    suspend fun setSyncPlatform(playlistId: Long, platform: String?) {
        // The platform is passed on as given, null included, to the same endpoint
        // SyncToPlatformAction uses.
        playlistsApi.apiClient.request(
            path = "playlists/sync_to_platform", data = PlaylistIdsSyncFormBody(playlistId, platform).request(), parser = ResponseIgnoreB
        )
    }

    /**
     * The same request as setSyncPlatform with a non-null platform, built through
     * SyncToPlatformAction.
     */
    suspend fun enableSync(playlistId: Long, platform: String) = SyncToPlatformAction(this, playlistId, platform).invoke()

    /**
     * With a platform, syncs the playlist to it. Without one (DelayedRefreshTask, once the sync screen
     * has linked the checked platforms) it refreshes: the playlists are loaded again with their new
     * sync state. (A sync_to_platform request without a platform turns the playlist's sync off.)
     */
    suspend fun syncToPlatform(playlistId: Long, platform: String?) {
        // With no platform, nothing is sent to the server; only the playlist list is reloaded.
        if (platform != null) setSyncPlatform(playlistId, platform) else refreshPlaylists()
    }

    /**
     * Another name for enableSync.
     */
    suspend fun linkToPlatform(playlistId: Long, platform: String) = enableSync(playlistId, platform)

    /** Imports the platform's [items] into the app (batches of at most 1000 tracks). */
    suspend fun syncPlaylists(items: List<app.sync.PlaylistSyncItem>, platform: String) =
        kotlinx.coroutines.coroutineScope { SyncPlaylistsAction(items, this@PlaylistRepository, platform)(this) }

    /**
     * Sends the playlist id and platform in a PlaylistSyncFormBody to
     * playlists/unsync_from_platform.
     */
    suspend fun unsyncPlaylist(playlistId: Long, platform: String) {
        playlistsApi.apiClient.request(
            path = "playlists/unsync_from_platform", data = PlaylistSyncFormBody(playlistId, platform).request(), parser = ResponseIgnoreB
        )
    }

    /**
     * Fetches the platform's playlists and parses them with SyncedPlaylistListParser.
     */
    suspend fun getPlatformPlaylists(platform: String): List<PlatformPlaylist> = playlistsApi.apiClient.request(
        path = "playlists/get_platform_playlists", data = SyncPlatformFormBody(platform).request(), parser = SyncedPlaylistListParser
    )

    /**
     * This and the next three methods each build an action object with this repository and invoke
     * it at once.
     */
    suspend fun signIn(platformIds: String, platform: String) = SignInAction(this, platformIds, platform).invoke()

    suspend fun updateIsOtherSuggestions(playlistId: Long, value: Boolean) = UpdateIsOtherSuggestions(this, playlistId, value).invoke()

    suspend fun updateIsAppendVideos(playlistId: Long, value: Boolean) = UpdateIsAppendVideos(this, playlistId, value).invoke()

    suspend fun syncIncompletePlaylists() = SyncIncompletePlaylists(this).invoke()

    /** The playlists kept on the device while logged out. */
    fun loadLocalPlaylists(): List<PlaylistDetails> =
        localStorage[StringPrefKey("playlists")].takeUnless { it.isNullOrEmpty() }?.let(LocalPlaylists::decode) ?: emptyList()

    /**
     * Overwrites the whole stored list, so callers pass the full list, as createLocalPlaylist does
     * with local + details.
     */
    fun saveLocalPlaylists(playlists: List<PlaylistDetails>) {
        localStorage.put(StringPrefKey("playlists"), LocalPlaylists.encode(playlists))
    }

    companion object {
        /**
         * The page size for playlists and for later genre pages, and the full-page test for
         * hasMorePages; FetchFirstPageAction writes 20 itself, so changing this leaves the first
         * genre page at 20.
         */
        const val PAGE_SIZE = 20
    }
}
