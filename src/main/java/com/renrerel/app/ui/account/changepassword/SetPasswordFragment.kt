/*
 * Runs the set-password screen with the same pattern as the change-password screen, bound through
 * LoginBinding. The submit button hands the work to SetPasswordSubmitListener, and the view model
 * reports back through a callback registered under this fragment. On success a dialog's positive
 * button navigates to accountFragment instead of navigating up. Editing either field clears that
 * field's own error state.
 */
package com.renrerel.app.ui.account.changepassword

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.core.content.ContextCompat
import base.BaseFragment
import com.muzal.app.R
import app.databinding.LoginBinding
import app.dialog.showGeneralDialog
import app.ui.handlers.SetPasswordState
import app.ui.handlers.SetPasswordSubmitListener
import androidx.navigation.fragment.NavHostFragment
import app.ui.handlers.SetPasswordFailure
import app.ui.handlers.SetPasswordSuccess
import app.ui.handlers.SetPasswordViewModel

class SetPasswordFragment : BaseFragment<LoginBinding, SetPasswordViewModel>(R.layout.fragment_set_password) {

    override fun onDestroyView() {
        super.onDestroyView()

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        screenTracker.setScreen(requireActivity(), "SetPasswordScreen")

        // The isAdded check keeps requireContext and getString from running after the fragment is
        // detached.
        viewModel.valueListeners[this] = { state: SetPasswordState ->
            if (isAdded) {
                when (state) {
                    // Navigating to accountFragment happens only after the dialog's positive
                    // button is pressed.
                    SetPasswordSuccess -> {
                        requireContext().showGeneralDialog(
                            icon = ContextCompat.getDrawable(requireContext(), R.drawable.illustration_firstplaylist),
                            title = getString(R.string.set_password_dialog_title),
                            message = getString(R.string.set_password_dialog_message),
                            note = getString(R.string.set_password_dialog_positive),
                            onPositiveBtnClicked = { NavHostFragment.findNavController(this).navigate(R.id.accountFragment) }
                        )
                    }
                    // This screen shows nothing on failure.
                    SetPasswordFailure -> {}
                }
            }
        }
        binding.toolbar.setNavigationOnClickListener { requireActivity().onBackPressed() }
        // Checks both fields and that they match, then sends the password.
        binding.submitButton.setOnClickListener(SetPasswordSubmitListener(this, 0))
        // Clears passwordLayout's error when etPasswordNew changes and leaves emailLayout's error
        // as it is.
        binding.etPasswordNew.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            override fun onTextChanged(query: CharSequence?, p1: Int, p2: Int, p3: Int) {
                binding.passwordLayout.isErrorEnabled = false
            }
            override fun afterTextChanged(p0: Editable?) {}
        })
        // Clears emailLayout's error when emailField changes, on the same pattern as the other
        // watcher.
        binding.emailField.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            override fun onTextChanged(query: CharSequence?, p1: Int, p2: Int, p3: Int) {
                binding.emailLayout.isErrorEnabled = false
            }
            override fun afterTextChanged(p0: Editable?) {}
        })
    }

    companion object {
    }
}
