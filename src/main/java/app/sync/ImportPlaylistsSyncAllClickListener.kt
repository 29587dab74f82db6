/*
 * Handles the sync-all tap on the playlist import screen. It logs an event named for the platform,
 * and any platform other than SPOTIFY is logged under the YouTube name. It then builds a dialog
 * with an illustration, a title, a message and close text, and stores it on the fragment as the
 * active dialog. Last, it shows the dialog and asks the fragment's view model to sync playlists
 * for that platform.
 */
package app.sync

import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import app.dialog.GeneralDialog
import com.muzal.app.R
import com.renrerel.app.ui.sync.ImportPlaylistsFragment
import androidx.navigation.fragment.NavHostFragment
import music.model.Platform

internal class ImportPlaylistsSyncAllClickListener(private val fragment: ImportPlaylistsFragment, private val platformType: Platform) : View.OnClickListener {
    override fun onClick(v: View?) {
        // The logged event names the platform.
        fragment.screenTracker.logEvent(if (platformType == Platform.SPOTIFY) "SpotifyImportPlaylists_SyncAll" else "YouTubeImportPlaylists_SyncAll")

        val context = fragment.requireContext()
        val icon = AppCompatResources.getDrawable(fragment.requireContext(), R.drawable.illustration_sync)
        val title = fragment.getString(R.string.import_playlists_dialog_title)
        val message = fragment.getString(R.string.import_playlists_dialog_message)
        var neutralButtonText = fragment.getString(R.string.import_playlists_dialog_close)
        val dialog =
            GeneralDialog(
                context,
                icon,
                title,
                message,
                neutralButtonText,
                null,
                null,
                null,
                false,
                {
                    // The first callback returns to the previous destination of the fragment's
                    // navigation controller.
                    NavHostFragment.findNavController(fragment).navigateUp()
                },
                {},
                {}, {})
        // The dialog is stored on the fragment before it is shown, so the fragment already holds
        // it while it is visible.
        fragment.activeDialog = dialog
        dialog.show()
        // The sync starts as soon as the dialog is shown and does not wait for any button tap.
        fragment.viewModel.syncPlaylists(platformType)
    }
}
