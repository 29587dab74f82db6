/*
 * Handles a click by kind. Kind 0 dismisses a SongsLimitDialog and runs its onActionBtnClicked;
 * any other kind opens playlist settings from a PlaylistDetailsFragment.
 */
package app.dialog

import android.view.View
import app.playlist2.PlaylistDetailsFragment
import app.ui.genres.PlaylistSettingsFragment

class SettingsClickListener(
    val holder: Any,
    val kind: Int,
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (kind) {
            0 -> (holder as SongsLimitDialog).run {
                dismiss()
                onActionBtnClicked()
            }

            else -> {
                val fragment = holder as PlaylistDetailsFragment
                // When playlistId is null the chain stops, so nothing is logged and no fragment
                // opens; otherwise the id, converted to Long, goes to
                // PlaylistSettingsFragment.newInstance.
                fragment.playlistId
                    ?.toLong()
                    ?.let {
                        fragment.analytics.logEvent("PlaylistDetails_Settings", null)
                        fragment.playlistHost.openFragment(
                            PlaylistSettingsFragment.newInstance(fragment.playlistType, it)
                        )
                    }
            }
        }
    }
}
