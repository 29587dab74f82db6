/*
 * Debounces a playlist search, then fills displayedPlaylists either with all loaded playlists or
 * with the service results, and signals the data binding field.
 */
package app.playlist

import com.renrerel.app.BR
import kotlinx.coroutines.delay

class SearchSuggestionsLoader(private val viewModel: PlaylistsViewModel, private val query: String) {

    suspend fun run() {
        // The 500 ms wait comes before the loading counter starts, so a cancellation during the
        // wait leaves the counter untouched.
        delay(500)
        val c = viewModel.loadingCounter.startWorking()
        try {
            viewModel.displayedPlaylists.clear()
            // Queries shorter than two characters, including an empty one, show the full list and
            // send no search event.
            if (query.length < 2) {
                viewModel.displayedPlaylists.addAll(viewModel.playlistItems)
            } else {
                val r = viewModel.playlistsService.searchPlaylists(query)
                viewModel.displayedPlaylists.addAll(r.map { PlaylistItemViewModel(it) })
                viewModel.notifyValue(PlaylistsSearchEvent(query))
            }
            // data binding field id
            viewModel.notifyPropertyChanged(BR.displayedPlaylists)
        } catch (e: Exception) {
            viewModel.handleException(e)
        } finally {
            viewModel.loadingCounter.finishWorking(c)
        }
    }
}
