/*
 * ViewEvent subclass carrying one Playlist2, with value equality from the data class.
 */
package app.playlist

import music.model.Playlist2

data class PlaylistCreatedEvent(val playlist: Playlist2) : ViewEvent()
