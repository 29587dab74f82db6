package app.playlist

import music.model.Playlist2

// Events of the playlist host's view model.

/** Songs were removed from the details list (a delete went through). */
object ItemRemovedEvent : BaseAbstractEvent()

/** The playlist's filter groups were rebuilt. */
object FiltersUpdated : BaseAbstractEvent()

/** A page of Discover media (songs, with an ad slot every 20). */
data class SongsLoaded(val media: List<app.discovery.DiscoveryItem>) : BaseAbstractEvent()

/** The playlist's summary changed (title, count). */
data class PlaylistUpdated(val playlist: Playlist2) : BaseAbstractEvent()

/** The playlist was renamed. */
object NavigateReload : BaseAbstractEvent()

/** Renaming the playlist failed. */
object ShowDialog : BaseAbstractEvent()
