package app.ui.genres

/**
 * Logs a save event and then updates the playlist with the given genreId.
 */
class EditGenresSaveAction(val owner: EditGenresFragment, val genreId: Long) : () -> Unit {
    override fun invoke() {
        owner.screenTracker.logEvent("EditGenresDialog_Save")
        owner.viewModel.updatePlaylist(genreId)
    }
}
