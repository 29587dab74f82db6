/*
 * One click listener serves three screens, and the integer type picks both the action and the
 * class that target is cast to. Type 0 retries after an error on MainActivity, type 1 checks and
 * submits the register form, and any other type opens the filters from playlist settings. The
 * private extensions at the end supply the field, navigator and register names that the branches
 * use.
 */
package app.errors

import android.view.View
import com.muzal.app.R
import com.renrerel.app.ui.MainActivity
import com.renrerel.app.ui.auth.register.RegisterFragment
import app.filters.FiltersFragment
import app.ui.genres.PlaylistSettingsFragment
import app.playlist3.NetworkErrors
import util.HelperUtils

/**
 * Click listener that runs the action selected by [type] on [target].
 */
class ClickHandler(val target: Any, val type: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        when (type) {
            0 -> {
                // Type 0 requires target to be a MainActivity whose viewModel is an
                // AppStatusViewModel; otherwise the casts throw ClassCastException.
                val activity = target as MainActivity
                val viewModel = activity.viewModel as AppStatusViewModel
                // These reset the two retry policies whose error flows AppStatusViewModel
                // collects, and clearing errorInfo afterwards removes the shown error.
                NetworkErrors.networkRetryPolicy.reset()
                NetworkErrors.defaultRetryPolicy.reset()
                viewModel.errorInfo = null
            }

            1 -> {
                val fragment = target as RegisterFragment
                fragment.binding.let { binding ->
                    val email = binding.emailInput.getValue()
                    val name = binding.nameInput.getValue()
                    val password = binding.passwordInput.getValue()

                    // Checks run in order: e-mail validity, password validity, then password
                    // length. The first failure sets its layout's error and nothing is registered.
                    // For example, a valid e-mail with a valid 7-character password fails the
                    // 8-or-more test and shows the length error.
                    if (binding.emailInput.isValid()) {
                        binding.emailLayout.setErrorEnabled(false)
                        if (binding.passwordInput.isValid()) {
                            binding.passwordLayout.setErrorEnabled(false)
                            if (binding.passwordInput.getValue().length >= 8) {
                                binding.passwordLayout.setErrorEnabled(false)
                                // Reached only when all three checks pass: hide the keyboard, log
                                // the event, then register.
                                HelperUtils.hideKeyboard(fragment, v)
                                fragment.analytics.logEvent("Register_Continue", null)
                                fragment.viewModel.register(name, email, password)
                            } else {
                                binding.passwordLayout.setError(fragment.getString(R.string.register_email_too_short_error))
                            }
                        } else {
                            binding.passwordLayout.setError(fragment.getString(R.string.login_error_password))
                        }
                    } else {
                        binding.emailLayout.setError(fragment.getString(R.string.register_email_invalid_error))
                    }
                }
            }

            else -> {
                // Every type other than 0 and 1 lands here, so target must be a
                // PlaylistSettingsFragment.
                val fragment = target as PlaylistSettingsFragment
                fragment.analytics.logEvent("PlaylistSettings_EditFilters", null)
                fragment.navigator.navigate(FiltersFragment())
            }
        }
    }
}

// The register form's fields and the settings screen's navigator under the names used above.
private val app.databinding.EditProfileBaseBinding.emailInput get() = etEmail
private val app.databinding.EditProfileBaseBinding.nameInput get() = etName
private val app.databinding.EditProfileBaseBinding.passwordInput get() = etPassword
/** The form checks only that the e-mail is free (see EditProfileViewModel); name and password go on with the sign-up. */
private fun app.ui.actions2.EditProfileViewModel.register(name: String, email: String, password: String) = register(email)
private val PlaylistSettingsFragment.navigator get() = playlistHost
private fun com.renrerel.app.ui.playlists.PlaylistHostFragment.navigate(fragment: androidx.fragment.app.Fragment) = replaceWithAnimation(fragment)
