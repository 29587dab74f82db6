/*
 * Picks the row layout that a bound list inflates for each dashboard item, covering both the
 * list's own rows and the tiles of nested lists with one stateless selector. Both the list binding
 * and the fragment's dispatcher reach it, the latter under the alias DashboardAdapters.
 * SuggestionsWidget items use the genres row layout.
 */
package dashboard

import app.dashboard.models.AllGenresItem
import app.dashboard.models.AllPlaylistsWidget
import app.dashboard.models.AllRecentPlaylistsItem
import app.dashboard.models.DashboardGenreItem
import app.dashboard.models.DashboardListState
import app.dashboard.models.DashboardPlaylistItem
import app.dashboard.models.RecentPlaylistsWidget
import app.dashboard.models.SuggestionsWidget
import app.dashboard.models.TitleItem
import app.playlist.PlaylistItemViewModel
import com.muzal.app.R
import com.renrerel.app.ui.adapter.BindingRecyclerAdapter

/** The row layout of each dashboard item: the widget rows and the tiles inside them. */
object DashboardStates : BindingRecyclerAdapter {
    /**
     * Branches are checked top to bottom with is, so an item matching more than one listed type
     * gets the first one. Any other item, null included, throws, so a new item type needs a branch
     * here before it reaches a dashboard list.
     */
    override fun getItemLayout(item: Any?): Int = when (item) {
        is TitleItem -> R.layout.item_dashboard_header
        is RecentPlaylistsWidget -> R.layout.item_dashboard_recent_playlists
        is SuggestionsWidget -> R.layout.item_dashboard_genres
        is DashboardListState -> R.layout.item_dashboard_playlists
        is AllPlaylistsWidget -> R.layout.item_dashboard_all_playlists
        is DashboardPlaylistItem -> R.layout.item_dashboard_recent_playlist
        is AllRecentPlaylistsItem -> R.layout.item_dashboard_all_recent_playlists
        is DashboardGenreItem -> R.layout.item_dashboard_genre
        is AllGenresItem -> R.layout.item_all_genres
        is PlaylistItemViewModel -> R.layout.item_playlist
        else -> throw IllegalArgumentException("No dashboard layout for $item")
    }
}

/** The same selector, under the name the fragment's dispatcher uses. */
typealias DashboardAdapters = DashboardStates
