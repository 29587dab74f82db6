/*
 * Backs the playlist detail and genre-editing screens: it loads a playlist's record, genres and
 * songs in parallel, keeps bindable state for the views, and pushes one-shot events through
 * notifyValue. Playlist data comes in two ways, as direct repository calls and as repository flows
 * collected in init, which refresh the cached playlists, the guest genre page and the user's
 * platform links. Genre lists are paged in two ways: logged-in users page through
 * fetchNextSongPage, and guests call loadMoreGenres and get the result through the genresPage
 * flow. Filter edits change the selection flags on the current groups in place, send both full
 * lists to the repository, and rebuild the groups from the reply. Song reorder and move signals go
 * through refreshSignal to a collector started in init.
 */
package app.playlist

import com.renrerel.app.BR
import android.content.Context
import logging2.LogDispatcher
import logging2.LogHolder
import com.muzal.app.R
import com.renrerel.app.ui.playlists.PlaylistFiltersException
import app.binding.BaseViewModel
import app.util.isTrue
import app.filters.FilterGroup
import app.filters.FilterItem
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.temporal.TemporalAccessor
import music.model.Genre
import music.model.GroupStatus
import music.model.Platform
import music.model.Playlist2
import music.model.PlaylistDetails
import music.model.Song
import music.model.Suggestion
import music.model.TagSelection
import app.discovery.DiscoveryMediaAd
import app.discovery.VideoMedia
import app.playlist.*
import app.playlist3.AccountManager
import app.playlist3.PlaylistRepository
import app.playlist3.UserLoaded
import app.playlist3.updateFilters
import binding.ObservableDelegate as Bindable
import java.net.SocketTimeoutException
import java.util.concurrent.CancellationException

/**
 * Most work runs in the view model's own coroutine scope, through launch, launchWithFlag or
 * launchCounted. The platform sync toggle and bulk song deletion use GlobalScope instead.
 */
class PlaylistDetailViewModel(
    val context: Context,
    val playlistsService: PlaylistRepository,
    private val userService: AccountManager
) : BaseViewModel<BaseAbstractEvent>() {

    /**
     * Page index for getSuggestions, which asks for 100 suggestions per page; loadTracks raises it
     * after each request, and resetPaging or reloadTracks sets it back to 0.
     */
    private var pageOffset = 0
    /**
     * Set to 0 and then raised once inside loadPlaylist; it is not read anywhere else here.
     */
    private var loadCount = 0
    /**
     * Page index for the logged-in genre paging in fetchNextSongPage; updatePlaylist sets it back
     * to 0 when it clears genreItems.
     */
    private var songPageCount = 0
    /**
     * Guard for loadMoreSongs: cleared before a request starts, so a second scroll event cannot
     * start a duplicate load, and set again on failure or when a full page arrives.
     */
    var hasMoreSongs = false
    /**
     * True when the last playlist song load returned exactly 20 songs; lastPageFull exposes it.
     */
    private var hasMoreTracks = false

    /**
     * Both flags are set only from UserLoaded events and say whether the account has linked that
     * platform at all, whatever the playlist's own sync state.
     */
    var youtubeConnected = false
    var spotifyConnected = false

    var searchJob: Job? = null

    /**
     * Cached playlists from playlistsState; loadPlaylist uses a match from it as the starting
     * value before the fresh fetch replaces it.
     */
    private var playlists: List<Playlist2> = emptyList()
    /**
     * Suggestions already shown; loadTracks skips any suggestion that equals one in here, so pages
     * that overlap do not show the same entry twice.
     */
    private var loadedSuggestions: MutableList<Suggestion> = mutableListOf()
    /**
     * Holds every song item of the loaded playlist, while displayedSongs shows only the header and
     * the YouTube items.
     */
    var loadedTracks: MutableList<PlaylistSongItemViewModel> = mutableListOf()

    var lastRequestedPage: Int? = null
    var lastSelectedIndex: Int? = null
    var selectedSong: PlaylistSongItemViewModel? = null
    var selectedPlaylistId: Long? = null

    // <editor-fold desc="Bindables">
    private var userActive by Bindable(false)
    /**
     * Null until loadPlaylist finishes; most actions that need the playlist id do nothing until
     * then.
     */
    var playlistDetails by Bindable<PlaylistDetailsItemViewModel?>(null)
    /**
     * The list is changed in place, so each change is followed by
     * notifyPropertyChanged(BR.displayedSongs), because the delegate only sees new assignments.
     */
    var displayedSongs by Bindable<MutableList<BasePlaylistItem>>(mutableListOf())
    var displayedGenres by Bindable(emptyList<PlaylistGenreItem>())
    var playlistGenres by Bindable(emptyList<PlaylistGenreItem>())
    private var genresLoaded by Bindable(false)
    var includedFilters by Bindable(emptyList<FilterGroup>())
    var excludedFilters by Bindable(emptyList<FilterGroup>())
    var selectedFilters by Bindable(emptyList<FilterItem>())
    var filtersLoading by Bindable(false)
    var filtersLoaded by Bindable(false)
    var filtersRefreshing by Bindable(false)
    var selectedGenres: MutableList<PlaylistGenreItem> by Bindable(mutableListOf())
    var playlistTitle by Bindable("")
    var songsCount by Bindable(0)
    var timestamp by Bindable("")
    var searchActive by Bindable(false)
    var softSuggestions by Bindable(false)
    var syncPlatforms by Bindable(emptyList<SyncPlatformSettingsViewModel>())
    var youtubeSynced by Bindable(false)
    var spotifySynced by Bindable(false)
    var unavailableSongs by Bindable(0)
    /**
     * Read once when the view model is built, from the string array resource.
     */
    val appendOptions by Bindable(context.resources.getStringArray(R.array.playlist_settings_songs_order))
    var selectedAppendOptionIndex by Bindable(0)
    var youtubeSorted by Bindable(false)
    // </editor-fold>

    private var genreItems: MutableList<PlaylistGenreItem> = mutableListOf()

    /**
     * Pending song deletions by song id, kept so a pending job can still be found and cancelled.
     */
    val itemsById = mutableMapOf<Long, Job>()

    /**
     * Replay is 0 and the extra buffer is Int.MAX_VALUE, so tryEmit in emitSongEvent never fails
     * for lack of room. Events emitted while no collector is active are dropped. Each move is sent
     * by PlaylistFlowCollector.
     */
    val refreshSignal = MutableSharedFlow<ReorderSongInfo>(0, Int.MAX_VALUE)

    init {
        // Keeps the cached list in step with the repository; a null list in the state becomes
        // empty.
        playlistsService.playlistsState.onEach { state ->
            playlists = state.playlists ?: emptyList()
        }.launchIn(this)

        // Only guests use this page stream; when logged in, fetchNextSongPage fills genreItems
        // instead, so the two paths do not overwrite each other.
        playlistsService.genresPage.onEach { page ->
            if (!isLoggedIn()) {
                hasMoreSongs = page.hasMore
                genreItems = mapSongs(page.genres).toMutableList()

                // The shared genreItems list is assigned here, so later in-place appends in
                // fetchNextSongPage change the list this property holds.
                displayedGenres = genreItems
                updateSelectedFlags()
            }
        }.launchIn(this)

        userService.userState.onEach { event ->
            when (event) {
                is UserLoaded -> {
                    // A user counts as active if any of their groups is ACTIVE; syncAvailable
                    // exposes this flag.
                    val userActive = event.user.groups.any { it == GroupStatus.ACTIVE }

                    this.userActive = userActive
                    youtubeConnected = event.user
                        .syncPlatforms
                        .map { it.platform }
                        .contains(Platform.YOUTUBE)

                    spotifyConnected = event.user
                        .syncPlatforms
                        .map { it.platform }
                        .contains(Platform.SPOTIFY)
                }
                else -> {}
            }
        }.launchIn(this)

        // Started in init so the collector is in place before any emitSongEvent call; events
        // emitted before it subscribes are lost.
        launch {
            refreshSignal.collect(PlaylistFlowCollector(this@PlaylistDetailViewModel))
        }
    }

    /**
     * Removes the displayed item whose id matches the update's song id. If no loaded track
     * matches, nothing is removed, but the list change is still announced.
     */
    private fun updateSongAvailability(update: ReorderSongInfo) {
        loadedTracks.find { it.songId.toLong() == update.songId }?.let { track ->
            displayedSongs.remove(track)
        }

        notifyPropertyChanged(BR.displayedSongs)
    }

    /**
     * Starts suggestion paging over at page 0 and forgets what was shown, without loading;
     * reloadTracks does the same and then loads.
     */
    fun resetPaging() {
        pageOffset = 0
        loadedSuggestions.clear()
    }

    private fun allFilterGroups(): List<FilterGroup> {
        return includedFilters + excludedFilters
    }

    /**
     * Wraps the repository's tag selection into filter groups, with true for included and false
     * for excluded, and installs them.
     */
    fun applyPlaylistTracks(group: TagSelection) {
        setFilterGroups(
            group.included.map { FilterGroup(context, it, true) },
            group.excluded.map { FilterGroup(context, it, false) }
        )
    }

    /**
     * The single place where both filter lists are replaced; it also ends the refreshing state
     * that the tag edit methods start.
     */
    private fun setFilterGroups(
        included: List<FilterGroup>,
        excluded: List<FilterGroup>
    ) {
        includedFilters = included
        excludedFilters = excluded

        // Flattens both sides, so selectedFilters has every selected item from the included and
        // the excluded groups together.
        selectedFilters = allFilterGroups()
            .flatMap { it.items }
            .filter { it.selected }

        filtersRefreshing = false

        notifyValue(FiltersUpdated)
    }

    /**
     * Turns a suggestion into a song with fixed values: it is liked, not synced, and on YouTube,
     * whatever the suggestion came from.
     */
    fun toSongItem(suggestion: Suggestion): Song {
        return Song(
            songId = suggestion.id,
            name = suggestion.name,
            videoId = suggestion.videoId,
            thumbnailUrl = suggestion.thumbnail,
            liked = true,
            external = null,
            synced = false,
            platform = Platform.YOUTUBE
        )
    }

    fun isLoggedIn(): Boolean {
        return userService.isLoggedIn()
    }

    fun postUiEvent(event: BaseAbstractEvent) {
        // notifyValue posts to the main handler, so the event is delivered later on that thread,
        // not inline.
        notifyValue(event)
    }

    /**
     * Links the account to the platform with the server auth code; the success event is posted
     * only if the call does not throw.
     */
    fun connectPlatform(serverAuthCode: String, platformType: Platform) {
        launchWithFlag {
            userService.linkPlatform(
                platform = platformType.apiName,
                serverAuthCode = serverAuthCode
            )

            postUiEvent(LinkPlatformSuccessEvent(platformType))
        }
    }

    /**
     * Turns on sync for the loaded playlist; with no playlist loaded, nothing happens.
     */
    fun enablePlatformSync(platformType: Platform) {
        launchWithFlag {
            playlistDetails?.let { details ->
                playlistsService.enableSync(
                    playlistId = details.playlistId,
                    platform = platformType.apiName,
                )

                when (platformType) {
                    Platform.YOUTUBE -> {
                        youtubeSynced = true

                        // first throws if no entry matches; loadPlaylist always fills
                        // syncPlatforms with one Spotify and one YouTube entry, so this needs a
                        // loaded playlist.
                        syncPlatforms.first {
                            it.platformType == Platform.YOUTUBE
                        }.synced = true
                    }

                    Platform.SPOTIFY -> {
                        spotifySynced = true

                        syncPlatforms.first {
                            it.platformType == Platform.SPOTIFY
                        }.synced = true
                    }

                    else -> {}
                }

                postUiEvent(LinkPlaylistSuccessEvent(
                    platformType = platformType
                ))
            }
        }
    }

    // <editor-fold desc="Playlist">
    private suspend fun loadPlaylistRef(playlistId: Long): Playlist2? {
        return playlistsService.getPlaylist(playlistId)
    }

    private suspend fun loadGenres(playlistId: Long): List<Genre> {
        return playlistsService.getPlaylistGenres(playlistId)
    }

    private suspend fun loadPlaylistSongs(playlistId: Long): List<Song> {
        return playlistsService.getPlaylistSongs(playlistId)
    }

    fun loadTracks() {
        // With no playlist loaded, no request is made.
        val playlistId = playlistDetails?.playlistId ?: return

        launchWithFlag {
            val suggestions = playlistsService.getSuggestions(playlistId, pageOffset, 100)

            // The check depends on Suggestion equality: for example, if page 1 returns 100 items
            // and 3 equal earlier ones, only 97 are stored and shown.
            val newSuggestions = suggestions.filter { !loadedSuggestions.contains(it) }
            loadedSuggestions.addAll(newSuggestions)
            // The offset goes up even when every suggestion was a duplicate, so the next call asks
            // for the next page and not the same one again.
            pageOffset++

            // A header with the running index precedes every 20th suggestion
            val items = ArrayList<app.discovery.DiscoveryItem>()
            // The index counts only new suggestions: with 45 of them, markers go before indexes 20
            // and 40, so items holds 47 entries.
            newSuggestions.forEachIndexed { index, suggestion ->
                if (index > 0 && index % 20 == 0) {
                    items.add(DiscoveryMediaAd(index.toString()))
                    items.add(VideoMedia(suggestion))
                } else {
                    items.add(VideoMedia(suggestion))
                }
            }

            // Only the new items are sent; the screen is expected to add them to what it already
            // shows.
            postUiEvent(SongsLoaded(items))
        }
    }
    // </editor-fold>

    // <editor-fold desc="Filters">
    fun loadFilters() {
        // Runs without launchWithFlag, so it drives its own filtersLoading state and error
        // handling.
        launch {
            try {
                // Stops a second request while one is running or after the filters are loaded;
                // nothing here clears filtersLoaded again.
                if (filtersLoaded || filtersLoading) {
                    return@launch
                }

                val playlistId = playlistDetails?.playlistId ?: return@launch

                // A playlist with an empty genre list has no filters to load, so the screen is
                // only told to go idle.
                if (playlistDetails?.playlist?.genres?.isEmpty() == true) {
                    postUiEvent(Idle)
                    return@launch
                }

                filtersLoading = true

                val group = playlistsService.getFilters(playlistId)
                applyPlaylistTracks(group)

                filtersLoading = false
                filtersLoaded = true
            } catch (ex: Exception) {
                filtersLoading = false
                // Cancellation is passed on as it is; every other failure is wrapped in
                // PlaylistFiltersException, with a null message turned into an empty string.
                if (ex is CancellationException) {
                    handleException(ex)
                    return@launch
                }

                handleException(PlaylistFiltersException(ex.message.orEmpty()))
            }
        }
    }

    /**
     * Добавить теги
     */
    fun addFilterTag(tag: FilterItem, isIncluded: Boolean) {
        launchWithFlag {
            playlistDetails?.let { details ->
                filtersRefreshing = true

                // Only the chosen side is changed, and in each of its groups only the first item
                // with a matching tag id is marked; both full lists are still sent.
                val groups = if (isIncluded) { includedFilters } else { excludedFilters }
                groups.forEach { fil ->
                    fil.items.firstOrNull {
                        item -> item.tagId == tag.tagId
                    }?.selected = true
                }

                // The reply from the server replaces the local groups, so whatever it returns wins
                // over the flags just set.
                val group = playlistsService.updateFilters(
                    playlistId = details.playlistId,
                    includedTags = includedFilters,
                    excludedTags = excludedFilters
                )

                applyPlaylistTracks(group)
            }
        }
    }

    /**
     * Удалить теги
     */
    fun removeFilterTag(tag: FilterItem, isIncluded: Boolean) {
        // Works like addFilterTag but clears the flag, so the server gets the full lists with that
        // tag deselected on one side.
        launchWithFlag {
            playlistDetails?.let { details ->
                filtersRefreshing = true

                if (isIncluded) {
                    includedFilters.forEach { filterGroup ->
                        filterGroup.items.firstOrNull {
                                item -> item.tagId == tag.tagId
                        }?.selected = false
                    }
                } else {
                    excludedFilters.forEach { filterGroup ->
                        filterGroup.items.firstOrNull {
                                item -> item.tagId == tag.tagId
                        }?.selected = false
                    }
                }

                val group = playlistsService.updateFilters(
                    playlistId = details.playlistId,
                    includedTags = includedFilters,
                    excludedTags = excludedFilters
                )

                applyPlaylistTracks(group)
            }
        }
    }
    // </editor-fold>

    // <editor-fold desc="Songs">
    fun loadMoreSongs(offset: Long) {
        // No paging during a search, because displayedGenres then holds search results and not the
        // paged list.
        if (!hasMoreSongs || searchActive) {
            return
        }

        hasMoreSongs = false

        // Logged-in users page by request here; guests trigger loadMoreGenres, and its result
        // comes back through the genresPage flow in init.
        if (isLoggedIn()) {
            fetchNextSongPage(offset)
            return
        }

        launch {
            try {
                playlistsService.loadMoreGenres()
            } catch (ex: Exception) {
                hasMoreSongs = true
                handleException(ex)
            }
        }
    }

    /**
     * Debounces typing: each call cancels the previous job, so when two queries arrive within 500
     * ms only the second one runs.
     */
    fun search(query: String) {
        // Set right away, before the delay, so loadMoreSongs is blocked as soon as the query is
        // not empty.
        searchActive = query.isNotEmpty()

        searchJob?.cancel()
        searchJob = launch {
            delay(500)

            val token = loadingCounter.startLoading()
            try {
                displayedGenres = emptyList()

                // Queries of 0 or 1 characters do not hit the server; the full paged list comes
                // back instead.
                if (query.length < 2) {
                    displayedGenres = genreItems
                    return@launch
                }

                val list = playlistsService.searchGenres(query)
                displayedGenres = mapSongs(list)

                // The search results are new item objects, so the selection flags are copied onto
                // them from selectedGenres by genre id.
                updateSelectedFlags()
                postUiEvent(EditGenresSearchEvent(query))
            } catch (e: Exception) {
                handleException(e)
            } finally {
                loadingCounter.finishLoading(token)
            }
        }
    }

    // <editor-fold desc="Genres">
    // Toggle genre selection and update UI
    fun toggleGenre(item: PlaylistGenreItem) {
        // The item's own flag and selectedGenres are kept in step; removal looks the entry up by
        // id, so a different instance with the same id is also removed.
        item.selected = !item.selected
        if (!item.selected) {
            selectedGenres.indexOfFirst { it.id == item.id }.takeIf { it != -1 }?.also {
                selectedGenres.removeAt(it)
            }
        } else {
            selectedGenres.add(item)
        }

        notifyPropertyChanged(BR.selectedGenres)
    }

    /**
     * Matches by genre id, not by object, so items from a new page or search show up selected if
     * that genre was picked earlier.
     */
    fun updateSelectedFlags() {
        val ids = selectedGenres.map { it.genre.id }.toSet()
        displayedGenres.forEach { genre ->
            genre.selected = genre.genre.id in ids
        }
    }

    /**
     * Saves the picked genres, refreshes the playlist's genre chips, reloads the genre pages when
     * logged in, and fetches the filters again, since they depend on the genres.
     */
    fun updatePlaylist(playlistId: Long) {
        launchWithFlag {
            val selectedIds = selectedGenres.map { it.genre.id }
            playlistsService.setGenres(selectedIds, playlistId)

            playlistGenres = mapSongs(selectedGenres.map { it.genre })

            // Clearing genreItems in place also empties displayedGenres while it holds this same
            // list, until the first page comes back.
            if (isLoggedIn()) {
                // Reset pagination
                songPageCount = 0
                genreItems.clear()

                fetchNextSongPage(playlistId)
            }

            val group = playlistsService.getFilters(playlistId)
            applyPlaylistTracks(group)

            postUiEvent(LoadMoreEvent)
        }
    }
    // </editor-fold>

    private fun mapSongs(list: List<Genre>): List<PlaylistGenreItem> {
        // Colors are assigned in turn, starting over after the last one
        var colorIndex = -1
        // Colors cycle through genreGradients: with 3 gradients, genres 1 to 4 get colors 0, 1, 2,
        // 0. Numbering starts over on each call, so it does not run on across pages.
        return list.map { genre ->
            colorIndex = if (colorIndex == playlistsService.genreGradients.size - 1) 0 else colorIndex + 1
            PlaylistGenreItem(genre, playlistsService.genreGradients[colorIndex])
        }
    }

    fun reloadTracks() {
        loadedSuggestions.clear()
        pageOffset = 0
        loadTracks()
    }

    /**
     * onLoaded runs only after every field has been filled and PlaylistLoaded has been posted; if
     * a load fails, it is never called.
     */
    fun loadPlaylist(playlistId: Long, onLoaded: (() -> Unit)? = null) {
        launchCounted {
            // Starts from the cached playlist, but the parallel fetch below always writes over it,
            // so the cache only matters until that fetch returns.
            var playlist = playlists.find { it.id == playlistId }
            var genres: List<Genre> = emptyList()
            var songs: List<Song> = emptyList()

            loadCount = 0

            // A short wait before the requests start.
            delay(150)

            // All three requests run together; if any one fails, awaitAll fails and the rest of
            // this load is skipped.
            awaitAll(
                async { playlist = loadPlaylistRef(playlistId) },
                async { genres = loadGenres(playlistId) },
                async { songs = loadPlaylistSongs(playlistId) }
            )

            loadCount++

            val currentPlaylist = playlist ?: throw IllegalStateException()

            // A full page is 20 songs; fewer means the last page has been reached, for example 20
            // gives true and 17 gives false.
            hasMoreTracks = songs.size == 20
            songsCount = currentPlaylist.songCount
            softSuggestions = currentPlaylist.softSuggestions

            // The playlist's own sync links, unlike youtubeConnected and spotifyConnected, which
            // come from the user's account.
            val youtubePlaylist = currentPlaylist.syncPlatforms.map { it.platform }.contains(Platform.YOUTUBE)
            val spotifyPlaylist = currentPlaylist.syncPlatforms.map { it.platform }.contains(Platform.SPOTIFY)

            syncPlatforms = listOf(
                SyncPlatformSettingsViewModel(context, Platform.SPOTIFY, spotifyPlaylist),
                SyncPlatformSettingsViewModel(context, Platform.YOUTUBE, youtubePlaylist)
            )
            youtubeSynced = youtubePlaylist
            spotifySynced = spotifyPlaylist

            notifyPropertyChanged(BR.syncPlatforms)

            // appendOptions index 1 is used when appendingSongs is true, otherwise index 0.
            // youtubeSorted is true only for a null appendingSongs.
            selectedAppendOptionIndex = if (currentPlaylist.appendingSongs.isTrue) 1 else 0
            youtubeSorted = currentPlaylist.appendingSongs == null

            val details = PlaylistDetails(
                playlistId,
                currentPlaylist.name,
                songs,
                currentPlaylist.thumbnail,
                genres,
                emptyList(),
                emptyList(),
                currentPlaylist.lastUpdated,
                currentPlaylist.softSuggestions,
                currentPlaylist.appCreated,
                currentPlaylist.appendingSongs,
                currentPlaylist.syncPlatforms
            )

            // Set before the genre and song lists are built, so code that reads playlistDetails
            // while the rest fills in already sees the new playlist.
            playlistDetails = PlaylistDetailsItemViewModel(details)

            timestamp = context.getString(
                R.string.playlist_settings_last_updated,
                formatLastUpdated(details.lastUpdated)
            )

            playlistTitle = details.name
            // After clearing, each fresh item goes through toggleGenre, which flips its flag and
            // adds it to selectedGenres when the flip leaves it selected.
            playlistGenres = mapSongs(details.genres)
            selectedGenres.clear()
            playlistGenres.forEach { item ->
                toggleGenre(item)
            }

            val songItems = mutableListOf<PlaylistSongItemViewModel>()
            songs.forEach { s ->
                songItems.add(PlaylistSongItemViewModel(context, s))
            }

            // Counts Spotify items for the header and for unavailableSongs; only the YouTube items
            // below are listed.
            val spotifySongs = songItems.filter { it.platformType == Platform.SPOTIFY }.size
            val youtubeSongs = songItems.filter { it.platformType == Platform.YOUTUBE }

            unavailableSongs = spotifySongs
            displayedSongs.clear()
            loadedTracks.clear()
            displayedSongs.add(
                PlaylistHeaderItemViewModel(
                    context,
                    details,
                    spotifySongs
                )
            )

            // The header is always at index 0 and is followed only by YouTube songs; loadedTracks
            // keeps every song for lookups by id.
            displayedSongs.addAll(youtubeSongs)
            loadedTracks.addAll(songItems)

            displayedSongs.forEach { item ->
                if (item is PlaylistHeaderItemViewModel) {
                    item.updateSyncStatus(
                        youtubePlaylist,
                        spotifyPlaylist,
                    )
                }
            }

            postUiEvent(PlaylistLoaded(currentPlaylist))

            notifyPropertyChanged(BR.displayedSongs)

            onLoaded?.invoke()
        }
    }

    /**
     * Pages of 20: a full page keeps hasMoreSongs true, while a short one such as 13 ends paging.
     * Pages are added to genreItems, which displayedGenres shares.
     */
    fun fetchNextSongPage(playlistId: Long) {
        launch {
            try {
                val playlist = playlistsService.getGenres(playlistId, songPageCount, 20)

                songPageCount++
                hasMoreSongs = playlist.size == 20

                // The new page is colored on its own, so its colors start again from the first
                // gradient.
                genreItems.addAll(mapSongs(playlist))
                displayedGenres = genreItems

                updateSelectedFlags()
            } catch (ex: Exception) {
                hasMoreSongs = true
                handleException(ex)
            }
        }
    }

    /**
     * Packs the playlist, the song id as a Long and an optional target playlist into one signal
     * for the collector started in init.
     */
    fun emitSongEvent(playlistId: Long, song: PlaylistSongItemViewModel, targetPlaylistId: Long?) {
        val event = ReorderSongInfo(
            playlistId,
            song.songId.toLong(),
            targetPlaylistId
        )

        refreshSignal.tryEmit(event)
    }

    /**
     * Uses the default locale for the month name: an abbreviated month, a two-digit day and a
     * four-digit year.
     */
    fun formatLastUpdated(date: TemporalAccessor): String {
        val lastUpdatedFormat = "MMM dd, yyyy"
        return DateTimeFormatter.ofPattern(lastUpdatedFormat).format(date)
    }

    /**
     * Enabling sends the platform's API name; disabling sends null, which clears the sync link.
     * Either way the call runs only when a playlist is loaded.
     */
    fun setPlatformSyncEnabled(platformType: Platform, enable: Boolean) {
        GlobalScope.launch {
            playlistDetails?.let { details ->
                try {
                    if (enable) {
                        playlistsService.setSyncPlatform(
                            playlistId = details.playlistId,
                            platform = platformType.apiName
                        )

                        return@launch
                    }

                    // Отключаем синхрон с этой платформой
                    playlistsService.setSyncPlatform(
                        playlistId = details.playlistId,
                        platform = null
                    )
                } catch (ex: Exception) {
                    // Timeouts are not shown to the user, but every failure, timeouts included, is
                    // logged when logging is on.
                    if (ex !is SocketTimeoutException) {
                        handleException(ex)
                    }

                    val logger = LogHolder.LOGGER
                    if (LogDispatcher.enabled) {
                        logger.log(6, ex.toString(), null)
                    }
                }
            }
        }
    }

    /**
     * Builds the summary from the edited title and song count, plus the stored playlist's other
     * fields, and only posts it; nothing is sent to the repository here.
     */
    fun saveSongOrder() {
        val detailsItem = playlistDetails ?: return
        val details = detailsItem.playlist

        val summary = Playlist2(
            details.id,
            playlistTitle,
            songsCount,
            details.thumbnail,
            details.lastUpdated,
            details.softSuggestions,
            details.appCreated,
            details.appendingSongs,
            details.syncPlatforms
        )

        postUiEvent(PlaylistUpdated(summary))
    }

    // Members the playlist screens read, under the names they use.
    val lastPageFull get() = hasMoreTracks
    /**
     * These three are plain state for the screens and are not read by the other methods here.
     */
    var currentPage = 0
    var requestNestedScroll = false
    var deleteSongId = 0L

    fun deleteSong(song: PlaylistSongItemViewModel, playlistId: Long) {
        // Kept under the Long song id until the delete runs, so undo can cancel it.
        itemsById[song.song.songId] = launch { removeItemAfterDelay(song, playlistId) }
    }

    /**
     * Runs outside the view model's scope, so the deletion keeps going after the view model is
     * cleared.
     */
    fun deleteSongs(ids: List<Long>, playlistId: Long) {
        // Flushed when the screen is left, so it must outlive this view model.
        GlobalScope.launch { forEachPlaylistIdJob(ids, playlistId) }
    }
    // </editor-fold>

    // The genre editor's names for the two filter lists and for saving the genres.
    val mainFilterGroups get() = includedFilters
    /**
     * Plain getters, so each read gives the current list, not a copy taken at setup.
     */
    val otherFilterGroups get() = excludedFilters
    /**
     * Saving from the genre editor is the same as updatePlaylist.
     */
    fun saveGenres(playlistId: Long) = updatePlaylist(playlistId)
    /** Whether songs outside the playlist's genres are suggested too (the settings switch). */
    val isAddAnotherClicked get() = softSuggestions
    suspend fun setOtherSuggestionsEnabled(enabled: Boolean) = SyncAndRefreshJob(this, enabled).run()
    /**
     * Both are read from BaseViewModel's loading state each time they are accessed.
     */
    val loading get() = isLoading
    val isLocked get() = isBusy
    /** The genres picked so far; the save button shows while this is not empty. */
    fun searchResults(): List<PlaylistGenreItem> = selectedGenres
    /** Platform sync is offered to active users only. */
    val syncAvailable get() = userActive

    /** Hands an event to the screens' listeners. */
    fun triggerEvent(event: BaseAbstractEvent) = notifyValue(event)

    /** The loaded playlist as the details header reads it. */
    fun currentState() = playlistDetails

    /** Shows the loaded playlist again on a newly created discover view; before the load, the load posts it. */
    fun openPlaylistEditor() {
        // Before a load there is nothing to post; once loadPlaylist finishes, this sends the same
        // playlist again as a PlaylistLoaded event.
        val details = playlistDetails ?: return
        postUiEvent(PlaylistLoaded(mapping.PlaylistMapper.toPlaylist(details.playlist)))
    }

    /**
     * The two tag aliases lead to the same in-place flag change, sending of both lists and rebuild
     * from the reply as the methods they call.
     */
    fun selectTag(tag: FilterItem, isIncluded: Boolean) = addFilterTag(tag, isIncluded)
    fun deselectTag(tag: FilterItem, isIncluded: Boolean) = removeFilterTag(tag, isIncluded)

    /** Clears every included and excluded tag and sends the empty selection. */
    fun resetFilters() {
        // Every flag on both sides is cleared before both lists are sent, so the server gets an
        // empty selection, and its reply rebuilds the groups.
        launchWithFlag {
            playlistDetails?.let { details ->
                filtersRefreshing = true
                (includedFilters + excludedFilters).forEach { group -> group.items.forEach { it.selected = false } }
                val group = playlistsService.updateFilters(
                    playlistId = details.playlistId,
                    includedTags = includedFilters,
                    excludedTags = excludedFilters
                )
                applyPlaylistTracks(group)
            }
        }
    }
}
