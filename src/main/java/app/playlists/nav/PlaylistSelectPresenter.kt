/*
 * Presenter for choosing a playlist: it mirrors the repository's playlist flow into two lists, the
 * unfiltered playlistItems and the displayedPlaylists that the bindings show, and it also tracks
 * page genres and the signed-in user. The collectors started in init run in the presenter's own
 * scope, and each playlist emission rebuilds both lists. Searches and refreshes run as separate
 * lambda classes launched in that same scope. A search replaces displayedPlaylists, while
 * playlistItems keeps the full copy for restoring. refreshIfDirty loads the next page only while
 * more pages exist and no search is active.
 */
package app.playlists.nav

import app.playlist.ClearEffect
import app.playlist.ListItem
import app.playlist.PlaylistGenreItem
import app.playlist.PlaylistItemViewModel
import app.playlist3.AccountManager
import app.playlist3.PlaylistRepository
import app.playlist3.UserLoaded
import binding.DataBindable
import binding.ObservableDelegate
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import music.model.DraftGenre
import music.model.GroupStatus
import music.model.User
import loading.Loadable
import app.binding.BaseViewModel

class PlaylistSelectPresenter
    constructor(
        userService: AccountManager,
        playlistsService: PlaylistRepository,
    ) : BaseViewModel<PlaylistEvent>(), Loadable {
        val playlistService = playlistsService
        var genres: List<DraftGenre> = emptyList()

        var selectedGenres by ObservableDelegate<MutableList<PlaylistGenreItem>>(mutableListOf())

        var genreNames by ObservableDelegate<String?>(null)

        var searchActive by ObservableDelegate<Boolean>(false)
        // Read once at construction; the session collector below does not update it.
        var premium = userService.isLoggedIn()
        var account: User? = null
        var hasActive: Boolean = false
        var pendingJob: Job? = null
        var hasMore = false
        var playlistItems = mutableListOf<ListItem>()

        var displayedPlaylists by ObservableDelegate<MutableList<ListItem>>(mutableListOf())

        var hasPlaylists by ObservableDelegate<Boolean>(true)
        // Loading starts at construction, and every playlists emission finishes it with this same
        // id, so requestId must stay non-null.
        var requestId: Int? = loadingCounter.startLoading()

        override fun isDirty() = hasMore

        override fun refreshIfDirty() {
            if (hasMore && !searchActive) {
                // Cleared before launching, so repeated calls start only one next-page load until
                // the next emission sets it again.
                hasMore = false
                launch { playlistService.loadNextPage() }
            }
        }

        init {
            playlistService.playlistPageState.onEach { state ->
                genres = state.genres
                notifyValue(ResetEvent)
            }.launchIn(this)
            playlistService.playlistsState.onEach { cached ->
                hasMore = cached.hasMorePages
                playlistItems.clear()
                // Both lists are cleared even when playlists is null, which leaves them empty.
                displayedPlaylists.clear()
                val playlists = cached.playlists
                if (playlists != null) {
                    // ClearEffect heads each list, so two playlists give each list three entries.
                    playlistItems.add(ClearEffect)
                    playlistItems.addAll(playlists.map(::PlaylistItemViewModel))
                    displayedPlaylists.add(ClearEffect)
                    displayedPlaylists.addAll(playlists.map(::PlaylistItemViewModel))
                    hasPlaylists = playlists.isNotEmpty()
                    // tell the bindings that the displayed list changed
                    DataBindable.notifyPropertyChanged(this, 15)
                }
                loadingCounter.finishLoading(requestId!!)
            }.launchIn(this)

            userService.sessionState.onEach { sessionState ->
                if (sessionState is UserLoaded) {
                    account = sessionState.user
                    // True when any group is ACTIVE; other session states leave account and
                    // hasActive unchanged.
                    hasActive = sessionState.user.groups.any { it == GroupStatus.ACTIVE }
                }
            }.launchIn(this)
        }

        fun searchPlaylists(query: String) {
            // An empty query ends search mode, which lets refreshIfDirty load pages again.
            searchActive = query.isNotEmpty()
            // A new query cancels the one still waiting, so only the last one within 500 ms runs.
            pendingJob?.cancel()
            pendingJob = launch { SearchPlaylistsLambda(this@PlaylistSelectPresenter, query).invoke(this) }
        }

        fun onScreenShown() {
            launch { RefreshLambda(this@PlaylistSelectPresenter).invoke(this) }
        }

        // Names the update-playlist binding reads.
        val isLoggedIn get() = premium
        /** Only an active account has its email validated. */
        val isEmailValidated get() = hasActive
        val user get() = account
        val selectedItems get() = selectedGenres
    }
