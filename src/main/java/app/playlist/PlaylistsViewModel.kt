/*
 * Backs a playlists list screen. It mirrors the repository's playlists state into two lists of
 * item view models, and the account manager's session state into profile and verification fields.
 * Both flows are collected in child coroutines started from init, so these fields change as new
 * states arrive. refreshIfDirty() starts a page sync at most once per state that reports more
 * pages. getSuggestions() runs a search loader and replaces any earlier loader.
 */
package app.playlist

import app.playlist3.AccountManager
import app.playlist3.PlaylistRepository
import app.playlist3.UserLoaded
import app.binding.BaseViewModel
import binding.ObservableDelegate
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import loading.Loadable
import music.model.GroupStatus
import music.model.User

class PlaylistsViewModel(
    val playlistsService: PlaylistRepository,
    val userService: AccountManager
) : BaseViewModel<BaseAbstractItem>(), Loadable {

    /**
     * Read once at construction; isLoggedIn reports this value and does not follow later session
     * changes.
     */
    private var startedLoggedIn = userService.isLoggedIn()
    private var syncState: User? = null
    /**
     * True when the loaded user's groups include GroupStatus.ACTIVE; it is exposed as
     * isEmailVerified.
     */
    private var anyActive = false
    // Whether more pages exist, from the latest playlists state; refreshIfDirty() only starts a sync while it is set
    private var loggedIn = false
    var displayedPlaylists: MutableList<PlaylistItemViewModel> by ObservableDelegate<MutableList<PlaylistItemViewModel>>(ArrayList())
    var hasPlaylists: Boolean by ObservableDelegate(true)
    var searchActive: Boolean by ObservableDelegate(false)

    /**
     * Holds the full list from the latest state; both playlists and playlistItems return it.
     */
    var _allPlaylists: MutableList<PlaylistItemViewModel> = ArrayList()
    var _job: Job? = null

    init {
        launch {
            userService.sessionState.onEach { state ->
                if (state is UserLoaded) {
                    syncState = state.user
                    val override = state.user.groups
                    val active = override.any { it == GroupStatus.ACTIVE }
                    anyActive = active
                }
            }.launchIn(this)

            playlistsService.playlistsState.onEach { state ->
                loggedIn = state.hasMorePages
                // Both lists are cleared before the null check, so a state with null playlists
                // empties them and leaves hasPlaylists unchanged.
                _allPlaylists.clear()
                displayedPlaylists.clear()
                state.playlists?.let { playlists ->
                    _allPlaylists.addAll(playlists.map { PlaylistItemViewModel(it) })
                    // Mapped separately, so the two lists hold distinct PlaylistItemViewModel
                    // instances.
                    displayedPlaylists.addAll(playlists.map { PlaylistItemViewModel(it) })
                    hasPlaylists = _allPlaylists.isNotEmpty()
                    notifyPropertyChanged(15)
                }
            }.launchIn(this)
        }
    }

    override fun refreshIfDirty() {
        if (loggedIn) {
            if (!searchActive) {
                // The flag is cleared before launching, so repeated calls start no second sync
                // until a new state sets it again. No sync starts while a search is active.
                loggedIn = false
                launch {
                    playlistsService.syncPlaylistPages()
                }
            }
        }
    }

    override fun isDirty() = loggedIn

    val isLoggedIn get() = startedLoggedIn
    val playlists: List<PlaylistItemViewModel> get() = _allPlaylists
    val playlistItems: List<PlaylistItemViewModel> get() = _allPlaylists
    val isEmailVerified get() = anyActive
    val userProfile get() = syncState
    // Names the list binding reads (BR busy, working, searchActive).
    val isRefreshing get() = isBusy
    val isListLoading get() = loadingCounter.isWorking
    val isSearchActive get() = searchActive

    fun getSuggestions(query: String) {
        // An empty query marks search as inactive, which lets refreshIfDirty() sync again.
        searchActive = query.isNotEmpty()
        // A new query cancels the one still waiting, so only the last one within 500 ms runs.
        _job?.cancel()
        _job = launch { SearchSuggestionsLoader(this@PlaylistsViewModel, query).run() }
    }
}
