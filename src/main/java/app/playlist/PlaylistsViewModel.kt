package app.playlist

import app.playlist3.AccountManager
import app.playlist3.PlaylistRepository
import app.playlist3.UserLoaded
import base.BaseViewModel
import binding.ObservableDelegate
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import loading.Loadable
import music.model.GroupStatus
import menu.UserProfile

class PlaylistsViewModel(
    val playlistsService: PlaylistRepository,
    val userService: AccountManager
) : BaseViewModel<PlaylistsEvent>(), Loadable {

    /**
     * Read once at construction; later session changes do not update it.
     */
    private var startedLoggedIn = userService.isLoggedIn()
    private var syncState: UserProfile? = null
    private var anyActive = false
    // Taken from the latest playlists state; refresh() only starts a sync while it is set
    private var loggedIn = false
    var displayedPlaylists: MutableList<PlaylistSearchItem> by ObservableDelegate<MutableList<PlaylistSearchItem>>(ArrayList())
    private var hasPlaylists: Boolean by ObservableDelegate(true)
    var searchActive: Boolean by ObservableDelegate(false)

    var _allPlaylists: MutableList<PlaylistSearchItem> = ArrayList()
    var _job: Job? = null

    init {
        launch {
            userService.sessionState.onEach { state ->
                if (state is UserLoaded) {
                    syncState = UserProfile(state.user)
                    val override = state.user.groups
                    val active = override.any { it == GroupStatus.ACTIVE }
                    anyActive = active
                }
            }.launchIn(this)

            // Every emission rebuilds both lists from scratch, so stale items never survive a new
            // state.
            playlistsService.playlistsState.onEach { state ->
                loggedIn = state.hasMorePages
                _allPlaylists.clear()
                displayedPlaylists.clear()
                // When playlists is null both lists stay empty, hasPlaylists keeps its previous
                // value and no change is notified.
                state.playlists?.let { playlists ->
                    _allPlaylists.addAll(playlists.map { PlaylistSearchItem(it) })
                    // Mapped separately, so the two lists hold distinct PlaylistSearchItem
                    // instances.
                    displayedPlaylists.addAll(playlists.map { PlaylistSearchItem(it) })
                    hasPlaylists = _allPlaylists.isNotEmpty()
                    notifyPropertyChanged(15)
                }
            }.launchIn(this)
        }
    }

    override fun refresh() {
        if (loggedIn) {
            if (!searchActive) {
                // Cleared before launching so repeated refresh calls start one sync until a new
                // state sets it again.
                loggedIn = false
                launch {
                    playlistsService.syncPlaylistPages()
                }
            }
        }
    }

    override fun isLoggedIn() = loggedIn
}
