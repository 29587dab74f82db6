/*
 * Logs an analytics event when the edit-genres dialog is cancelled.
 */
package app.ui.genres

class EditGenresCancelAction(val owner: EditGenresFragment) : () -> Unit {
    override fun invoke() {
        owner.screenTracker.logEvent("EditGenresDialog_Cancel")
    }
}
