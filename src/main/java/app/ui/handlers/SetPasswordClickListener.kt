/*
 * Click listener whose action integer picks the screen. Action 0 navigates up from
 * SetPasswordFragment, and any other value empties clearTokenBut in ImportPlaylistsFragment's app
 * bar. The fragment passed must be the type the action expects, or the cast throws.
 */
package app.ui.handlers

import android.view.View
import base.BaseFragment
import com.renrerel.app.ui.account.changepassword.SetPasswordFragment
import com.renrerel.app.ui.sync.ImportPlaylistsFragment
import androidx.navigation.fragment.NavHostFragment

class SetPasswordClickListener(fragment : BaseFragment<*, *>, action:Int) : View.OnClickListener{
    val type = action
    val target= fragment
    override fun onClick(v: View?) {
        when(type){

          0 -> NavHostFragment.findNavController(target as SetPasswordFragment).navigateUp()
            else -> (target as ImportPlaylistsFragment).binding.appBar.clearTokenBut.setText("")
        }
    }
}
