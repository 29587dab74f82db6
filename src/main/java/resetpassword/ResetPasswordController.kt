package resetpassword

import app.binding.BaseViewModel
import app.playlist3.AccountManager
import com.muzal.app.R
import com.renrerel.app.ui.auth.resetpassword.ResetPasswordFragment

/**
 * Emits BaseArgs values; a completed reset is signalled with NoArgs.
 */
class ResetPasswordController(
    val userService: AccountManager,
) : BaseViewModel<BaseArgs>() {

    /**
     * Reset button: the new password must pass the field's check and match the confirmation, then
     * the link's code and the new password go to the server.
     */
    fun onClick(fragment: ResetPasswordFragment) {
        val binding = fragment.binding
        val password = binding.etPassword.value
        when {
            !binding.etPassword.validate() ->
                binding.newPasswordLayout.error = fragment.getString(R.string.login_error_password)
            password != binding.etPasswordConfirm.value ->
                binding.confirmPasswordLayout.error = fragment.getString(R.string.change_password_error_not_matching)
            else -> launchWithFlag(flag = true) { resetPassword(fragment.args.code, password) }
        }
    }
}
