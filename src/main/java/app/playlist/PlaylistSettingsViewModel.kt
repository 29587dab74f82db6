/*
 * Holds the playlist settings screen state: the genres shown, the genres the user picked, and the
 * title fields. On construction it watches three flows: the playlist list is cached, each page
 * state rebuilds the genre items and posts Dismissed, and session events set userActive.
 * Selections survive a rebuild because they are matched by genre id. refreshIfDirty asks the
 * repository for another page only while more pages exist and no search is active. Creating a
 * playlist hands the title and genre ids to LoadSongsJob under launchWithFlag.
 */
package app.playlist

import com.renrerel.app.BR
import android.content.Context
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
import music.model.DraftGenre
import music.model.GroupStatus
import music.model.Playlist2

class PlaylistSettingsViewModel(
    context: Context,
    val userService: AccountManager,
    internal val playlistsService: PlaylistRepository,
) :
    BaseViewModel<ViewEvent>(), Loadable {

    val isLoggedIn = userService.isLoggedIn()

    var displayedGenres: List<PlaylistGenreItem> by ObservableDelegate(emptyList())

    var selectedGenres: MutableList<PlaylistGenreItem> by ObservableDelegate(mutableListOf())

    var playlistTitle: String by ObservableDelegate("")

    var customTitle: String by ObservableDelegate("")

    private var dirty: Boolean = false

    var searchActive: Boolean by ObservableDelegate(false)

    var userActive: Boolean by ObservableDelegate(false)

    var displayedItems = emptyList<PlaylistGenreItem>()
    private var playlists: List<Playlist2> = emptyList()
    var pendingChanges: Job? = null

    init {
        launch {
            playlistsService.playlistsState.onEach {
                playlists = it.playlists ?: emptyList()
            }.launchIn(this)
            playlistsService.playlistPageState.onEach { state ->
                dirty = state.hasMorePages
                displayedItems = state.genres.buildGenreItems()
                this@PlaylistSettingsViewModel.displayedGenres = displayedItems
                notifyValue(Dismissed)
            }.launchIn(this)
            // collect suspends for as long as the flow runs, so it must come after the two
            // launchIn calls. Those calls start their own child coroutines, and placing collect
            // first would stop them from ever starting.
            userService.sessionState.collect { evt ->
                when (evt) {
                    is UserLoaded -> userActive = evt.user.groups.any { it == GroupStatus.ACTIVE }

                    else -> {}
                }
            }
        }
    }

    fun List<DraftGenre>.buildGenreItems(): List<PlaylistGenreItem> {
        var gradientIndex = -1
        val items = map { genre ->
            // Determine the next gradient in the circular sequence.
            gradientIndex = if (gradientIndex == playlistsService.genreGradients.size - 1) {
                0
            } else {
                gradientIndex + 1
            }
            val backgroundGradient = playlistsService.genreGradients[gradientIndex]
            PlaylistGenreItem(
                genre = genre,
                gradient = backgroundGradient,
            )
        }
        // Each page builds new item objects, so earlier picks are matched by genre id rather than
        // by identity. For example, if genre 7 was selected, its new item comes back already
        // marked selected.
        val idValues = selectedGenres.map { it.genre.id }
        items.filter { it.genre.id in idValues }.forEach {
            it.selected = true
        }
        return items
    }

    override fun refreshIfDirty() {
        if (dirty && !searchActive) {
            // dirty is cleared before the load starts so that repeated calls cannot queue more
            // loads. The next page state sets it again from hasMorePages.
            dirty = false
            launch {
                playlistsService.loadPlaylistPage()
            }
        }
    }

    override fun isDirty(): Boolean {
        return dirty
    }

    fun toggleGenre(item: PlaylistGenreItem) {
        item.selected = !item.selected
        if (item.selected) {
            selectedGenres.add(item)
        } else {
            selectedGenres.remove(item)
        }
        // Notify the bindings that the selection changed.
        notifyPropertyChanged(BR.selectedGenres)
    }

    fun updatePlaylistTitle(text: String) {
        playlistTitle = text
    }

    fun createPlaylistCoroutine(title: String, genreIds: List<Long>) = launchWithFlag {
        LoadSongsJob(this@PlaylistSettingsViewModel, title, genreIds).run()
    }
}
