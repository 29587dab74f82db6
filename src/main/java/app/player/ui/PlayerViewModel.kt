package app.player.ui

import app.base.BaseViewModel
import app.delegates.ObservableDelegate
import app.playlist3.AccountManager
import app.playlist3.PlaylistRepository
import kotlinx.coroutines.launch
import music.model.Song

class PlayerViewModel(val userService: AccountManager,
                      val playlistsService: PlaylistRepository) : BaseViewModel<PlayerEvent>() {

    var currentSong: Song? = null

    var songs: List<Song> by ObservableDelegate(emptyList())

    var playlistTitle: String by ObservableDelegate("")

    var playerError: Boolean by ObservableDelegate(false)

    fun setPlayback(value: Boolean) {
        // The value is stored in playlistsService.isLoggedInState. The collector in init copies it
        // into playerError.
        playlistsService.isLoggedInState.value = value
    }

    init {
        // Every value the state emits overwrites playerError for as long as this collection runs.
        launch {
            playlistsService.isLoggedInState.collect { playerError = it }
        }
    }

}
