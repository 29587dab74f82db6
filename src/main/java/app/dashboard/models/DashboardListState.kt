package app.dashboard.models

import app.playlist.PlaylistItemViewModel

/** The user's playlists row. */
data class DashboardListState(val items: List<PlaylistItemViewModel>) : DashboardWidget()
