/*
 * Routes one click to a screen-specific handler picked by the integer action fixed at
 * construction, casting the untyped target to the class that handler needs. Actions 0, 1 and 2
 * cover intro registration, dialog confirmation and play-all, and every other value falls through
 * to the sync screen's ignore path.
 */
package app.auth.flow

import android.view.View
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import app.dialog.GeneralDialog
import app.playlist2.PlaylistDetailsFragment
import app.sync.SyncPlaylistFragmentDirections
import com.muzal.app.R
import com.renrerel.app.ui.auth.intro.IntroFragment
import com.renrerel.app.ui.sync.SyncPlaylistFragment
import navigation.navigateSafe

/**
 * Click handlers for navigation actions, chosen by [action].
 */
class ActionClickListener(
    private val target: Any,
    private val action: Int
) : View.OnClickListener {

    /**
     * Action codes matched in onClick. If a code is paired with a target of another class, the
     * cast in that branch throws ClassCastException.
     */
    companion object {
        private const val INTRO_SIGN_UP_EMAIL = 0

        private const val DIALOG_CONFIRM = 1

        private const val PLAYLIST_DETAILS_PLAY_ALL = 2
    }

    override fun onClick(view: View) {
        when (action) {
            INTRO_SIGN_UP_EMAIL -> {
                val fragment = target as IntroFragment
                fragment.analytics.logEvent("Auth_SignUp_Email", null)
                // Action-only directions carry no arguments, just the action id.
                val directions = ActionOnlyNavDirections(R.id.action_intro_to_register)
                fragment.findNavController().navigateSafe(directions)
            }

            DIALOG_CONFIRM -> {
                val dialog = target as GeneralDialog
                // The dialog is dismissed before onPositiveBtnClicked runs, so it is already closed even if
                // the callback throws.
                dialog.dismiss()
                dialog.onPositiveBtnClicked.invoke()
            }

            PLAYLIST_DETAILS_PLAY_ALL -> {
                val fragment = target as PlaylistDetailsFragment
                fragment.playAll()
            }

            else -> {
                // SyncPlaylistFragment ignore button
                val fragment = target as SyncPlaylistFragment
                fragment.analytics.logEvent("SyncCreatedPlaylist_Ignore", null)
                val navController = fragment.findNavController()
                // The three arguments this screen received are passed on unchanged to the playlist
                // host action, in its constructor order: playlistId, navigationAction, popTo.
                val popTo = fragment.args.popTo
                val playlistId = fragment.args.playlistId
                val navigationAction = fragment.args.navigationAction
                navController.navigateSafe(
                    SyncPlaylistFragmentDirections.ActionSyncPlaylistToPlaylistHost(playlistId, navigationAction, popTo)
                )
            }
        }
    }
}
