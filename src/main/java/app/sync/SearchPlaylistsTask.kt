/*
 * Filters the import view model's playlists by title after a half-second pause, refilling
 * displayedPlaylists and then notifying the bound view.
 */
package app.sync

import java.util.Locale
import kotlinx.coroutines.delay

class SearchPlaylistsTask(private val viewModel: ImportViewModel, private val query: String) : SafeFun {
    override suspend fun run() {
        delay(500)
        viewModel.displayedPlaylists.clear()

        // Queries under two characters show the full list and post no search event; longer ones
        // also announce the query to listeners.
        if (query.length < 2) {
            viewModel.displayedPlaylists.addAll(viewModel.playlists)
        } else if (query.length >= 2) {
            // Case-insensitive substring match on the title, using the default locale.
            viewModel.displayedPlaylists.addAll(viewModel.playlists.filter {
                it.name.lowercase(Locale.getDefault())
                    .contains(query.lowercase(Locale.getDefault()))
            })
            viewModel.mainHandler.post(app.binding.ListenerNotifier(viewModel, ImportPlaylistSearchEvent(query)))
        }
        viewModel.notifyPropertyChanged(com.renrerel.app.BR.displayedPlaylists)
    }
}
