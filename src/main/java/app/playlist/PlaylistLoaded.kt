/*
 * BaseAbstractEvent carrying a loaded Playlist2, compared by value as a data class.
 */
package app.playlist

import music.model.Playlist2

internal data class PlaylistLoaded(val playlist: Playlist2) : BaseAbstractEvent()
