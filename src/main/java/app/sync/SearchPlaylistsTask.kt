package app.sync

import java.util.Locale
import kotlinx.coroutines.delay

class SearchPlaylistsTask(private val viewModel: ImportViewModel, private val query: String) : SafeFun {
    override suspend fun run() {
        // Waits 500 ms before the displayed list changes.
        delay(500)
        viewModel.displayedPlaylists4.clear()

        // Queries shorter than 2 characters show the full list and post no search event.
        if (query.length < 2) {
            viewModel.displayedPlaylists4.addAll(viewModel.playlists2)
        } else if (query.length >= 2) {
            // Case-insensitive substring match on externalId, using the default locale.
            viewModel.displayedPlaylists4.addAll(viewModel.playlists2.filter {
                it.externalId.lowercase(Locale.getDefault())
                    .contains(query.lowercase(Locale.getDefault()))
            })
            viewModel.mainHandler.post(app.binding.ListenerNotifier(ImportPlaylistSearchEvent(query)))
        }
        viewModel.propertyRegistry.notifyChange(viewModel, 15, null)
    }
}
