/*
 * Click listener for the set-password submit action; any action other than 0 navigates up from
 * ImportPlaylistsFragment. Action 0 runs a chain of checks on SetPasswordFragment's fields and
 * calls the view model's setPassword only when every check passes. The fragment must be the type
 * the action expects, or the cast throws.
 */
package app.ui.handlers

import android.view.View
import base.BaseFragment
import com.muzal.app.R
import com.renrerel.app.ui.account.changepassword.SetPasswordFragment
import com.renrerel.app.ui.sync.ImportPlaylistsFragment
import androidx.navigation.fragment.NavHostFragment
import util.HelperUtils

class SetPasswordSubmitListener(fragment : BaseFragment<*, *>, action:Int) : View.OnClickListener{
    val type = action
    val target= fragment
    override fun onClick(v: View?) {
        when(type){
            0 -> {
            val frag=(target as SetPasswordFragment)
                   // etPasswordNew is checked first. On failure only its layout shows an error,
                   // and the second field is left untouched.
                   if(!frag.binding.etPasswordNew.validate()){
                   frag.binding.passwordLayout.error = frag.getString(R.string.login_error_password)
                   } else {
                       frag.binding.passwordLayout.isErrorEnabled = false
                      if( !frag.binding.emailField.validate()){
                               frag.binding.emailLayout.error = frag.getString(R.string.login_error_password)
                          } else {
                           frag.binding.emailLayout.isErrorEnabled = false
                           // emailField serves as the confirmation here: it must validate and hold
                           // the same value as etPasswordNew, otherwise the mismatch error goes on
                           // emailLayout.
                           if (frag.binding.etPasswordNew.value != frag.binding.emailField.value) {
                                   frag.binding.emailLayout.error = frag.getString(R.string.change_password_error_not_matching)
                               } else {
                                   frag.analytics.logEvent("SetPassword_Save", null)
                                   HelperUtils.hideKeyboard(frag, frag.view)
                                   frag.viewModel.setPassword(frag.binding.etPasswordNew.value)
                               }
                       }
               }

            }
            else -> NavHostFragment.findNavController(target as ImportPlaylistsFragment).navigateUp()
        }
    }
}
