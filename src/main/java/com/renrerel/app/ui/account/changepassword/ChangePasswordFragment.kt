/*
 * Runs the change-password screen. The change button hands validation and sending to
 * ActionClickListener, and the view model reports the outcome through a callback registered under
 * this fragment. On success a dialog appears whose positive button navigates up. Failure does
 * nothing here, and errors reach the user through showError. Typing in any of the three password
 * fields clears only that field's own error state.
 */
package com.renrerel.app.ui.account.changepassword

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.core.content.ContextCompat
import base.BaseFragment
import com.muzal.app.R
import app.databinding.ChangePasswordBinding
import app.dialog.showGeneralDialog
import app.ui.handlers.ActionClickListener
import app.ui.handlers.PasswordChangeState
import androidx.navigation.fragment.NavHostFragment
import app.ui.handlers.ChangePasswordViewModel
import app.ui.handlers.PasswordChangeFailure
import app.ui.handlers.PasswordChangeSuccess

class ChangePasswordFragment : BaseFragment<ChangePasswordBinding, ChangePasswordViewModel>(R.layout.fragment_change_password) {

    /**
     * Shows the throwable's message in a dialog the user can cancel, with no icon or title passed.
     */
    override fun showError(e: Throwable) {
        requireContext().showGeneralDialog(
            message = e.message,
            cancelable = true
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        screenTracker.setScreen(requireActivity(), "ChangePasswordScreen")

        // The isAdded guard stops dialogs and string lookups after the fragment is detached, since
        // requireContext would throw then.
        viewModel.valueListeners[this] = { state: PasswordChangeState ->
            if (isAdded) {
                when (state) {
                    // Navigating up happens only when the user presses the dialog's positive
                    // button, not as soon as success arrives.
                    PasswordChangeSuccess -> {
                        requireContext().showGeneralDialog(
                            icon = ContextCompat.getDrawable(requireContext(), R.drawable.illustration_firstplaylist),
                            title = getString(R.string.change_password_dialog_title),
                            message = getString(R.string.change_password_dialog_message),
                            note = getString(R.string.change_password_dialog_positive),
                            onPositiveBtnClicked = { NavHostFragment.findNavController(this).navigateUp() }
                        )
                    }
                    // Nothing is shown on this state; any error message comes through showError.
                    PasswordChangeFailure -> {}
                }
            }
        }
        binding.toolbar.setNavigationOnClickListener { requireActivity().onBackPressed() }
        // Checks the current, new and confirmed passwords, then sends the change.
        binding.changeButton.setOnClickListener(ActionClickListener(this, 0))
        // Each watcher switches off only its own layout's error, so a message shown on another
        // field stays until that field is edited.
        binding.currentPasswordField.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            override fun onTextChanged(query: CharSequence?, p1: Int, p2: Int, p3: Int) {
                binding.currentPasswordLayout.isErrorEnabled = false
            }
            override fun afterTextChanged(p0: Editable?) {}
        })
        binding.confirmPasswordField.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            override fun onTextChanged(query: CharSequence?, p1: Int, p2: Int, p3: Int) {
                binding.confirmPasswordLayout.isErrorEnabled = false
            }
            override fun afterTextChanged(p0: Editable?) {}
        })
        binding.newPasswordField.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            override fun onTextChanged(query: CharSequence?, p1: Int, p2: Int, p3: Int) {
                binding.newPasswordLayout.isErrorEnabled = false
            }
            override fun afterTextChanged(p0: Editable?) {}
        })
    }

    companion object {
    }
}
