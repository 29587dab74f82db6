/*
 * Handles the confirming click for two screens, chosen by kind. Kind 0 closes a
 * DeletePlaylistDialog and passes it the states of the binding's two checkboxes. Any other kind
 * logs an analytics event on an ImportPlaylistsFragment, shows a GeneralDialog that it stores as
 * the fragment's activeDialog, and starts syncing all playlists of the given platform.
 */
package app.dialog

import android.view.View
import androidx.core.content.ContextCompat
import app.databinding.ConfirmDialogBinding
import app.sync.ImportPlaylistsDismissAction
import app.sync.NoOpUnitAction
import app.sync.NoOpUnitCallback
import app.sync.NoOpUnitLambda
import com.muzal.app.R
import com.renrerel.app.ui.sync.ImportPlaylistsFragment
import music.model.Platform

/**
 * handler and binding are typed Any and cast in onClick, so they must match kind; a mismatch
 * throws ClassCastException on the first click.
 */
class ConfirmClickListener(
    val handler: Any,
    val binding: Any,
    val kind: Int,
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                // DeletePlaylistDialog: positive closes then calls handler with checkbox states
                val dialog = handler as DeletePlaylistDialog
                val dialogBinding = binding as ConfirmDialogBinding
                // Dismissing first means the dialog is already closed when the callback runs.
                dialog.dismiss()
                // cb2 is passed first and cb1 second, so swapping them changes which flag the
                // callback receives.
                dialog.onPositiveBtnClicked(
                    dialogBinding.cb2.isChecked,
                    dialogBinding.cb1.isChecked,
                )
            }

            else -> {
                // ImportPlaylistsFragment: "sync all" platform selected
                val fragment = handler as ImportPlaylistsFragment
                val platform = binding as Platform

                fragment.analytics.logEvent("SpotifyImportPlaylists_SyncAll", null)

                // Only the note slot gets a label, so in GeneralDialog buttonPrev alone stays
                // visible while the three null labels hide buttonPlay, buttonShuffle and
                // buttonNext.
                GeneralDialog(
                    fragment.requireContext(),
                    ContextCompat.getDrawable(fragment.requireContext(), R.drawable.illustration_sync),
                    fragment.getString(R.string.import_playlists_dialog_title),
                    fragment.getString(R.string.import_playlists_dialog_message),
                    fragment.getString(R.string.import_playlists_dialog_close),
                    null,
                    null,
                    null,
                    false,
                    ImportPlaylistsDismissAction(fragment),
                    NoOpUnitAction,
                    NoOpUnitLambda,
                    NoOpUnitCallback,
                ).also { fragment.activeDialog = it }.show()

                fragment.viewModel.syncAll(platform)
            }
        }
    }
}
