/*
 * Holds the player's state for PlayerFragment: the song list, playlist title and error flag as
 * observable properties, plus the plain currentSong. init loads the songs from PlaylistRepository
 * and then posts SongsLoaded, which starts playback in the fragment. Every set* method writes
 * playerError.
 */
package app.player.ui

import app.binding.BaseViewModel
import app.delegates.ObservableDelegate
import app.playlist3.AccountManager
import app.playlist3.PlaylistRepository
import music.model.Song

class PlayerViewModel(val userService: AccountManager,
                      val playlistsService: PlaylistRepository) : BaseViewModel<PlayerEvent>() {

    /**
     * Not observable; the fragment assigns it after each playSong and uses indexOf on songs to
     * find what comes next.
     */
    var currentSong: Song? = null

    var songs: List<Song> by ObservableDelegate(emptyList())

    var playlistTitle: String by ObservableDelegate("")

    var playerError: Boolean by ObservableDelegate(false)

    fun setPlayback(value: Boolean) {
        playerError = value
    }

    // The player's controls call setPlayback under these names.
    fun setExpanded(value: Boolean) = setPlayback(value)
    fun setSeeking(value: Boolean) = setPlayback(value)
    fun setPlaying(value: Boolean) = setPlayback(value)
    fun setActive(value: Boolean) = setPlayback(value)

    /** Loads the playlist's songs, then tells the player to start. */
    suspend fun init(title: String, playlistId: Long) {
        playlistTitle = title
        songs = playlistsService.getPlaylistSongs(playlistId)
        postEvent(PlayerEvent.SongsLoaded)
    }

}
