package app.dashboard.models

/** The row of recently played playlists, ending with the "all recent" tile. */
data class RecentPlaylistsWidget(val items: List<SuggestionItem>) : DashboardWidget()
