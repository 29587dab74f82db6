/*
 * Click listener whose action integer picks the work: navigate up from the change-password or
 * settings screen, or start playback from a playlist header. The owner must match the action, or
 * the cast throws.
 */
package app.ui.handlers

import android.view.View
import com.renrerel.app.ui.account.changepassword.ChangePasswordFragment
import com.renrerel.app.ui.settings.SettingsFragment
import androidx.navigation.fragment.NavHostFragment
import app.playlist.PlaylistDetailsAdapter

// type picks the screen this listener was created for
class NavigateUpClickListener(owner: Any, action: Int) : View.OnClickListener{
    val type = action
    val target= owner
    override fun onClick(v: View?) {
        when(type){
            0 -> NavHostFragment.findNavController(target as ChangePasswordFragment).navigateUp()
            // Type 1 does not navigate; it calls playAll on the header's placeHolder.
            1 -> (target as PlaylistDetailsAdapter.HeaderViewHolder2).placeHolder.playAll()
            else -> NavHostFragment.findNavController(target as SettingsFragment).navigateUp()
        }
    }
}
