/*
 * Collects an e-mail and a password for e-mail sign-up. When the view model reports
 * RegisterSucceededEvent, it moves to account set-up with the current field values. Each save tap
 * builds a new ClickHandler with this fragment and index 1. The two text watchers just clear each
 * field's error as it is edited.
 */
package com.renrerel.app.ui.auth.register

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.navigation.fragment.findNavController
import base.BaseFragment
import com.muzal.app.R
import app.databinding.EditProfileBaseBinding
import app.dialog.showGeneralDialog
import app.errors.ClickHandler
import navigation.navigateSafe
import app.ui.actions2.EditProfileViewModel
import register.RegisterAction
import register.RegisterFragmentDirections
import register.RegisterSucceededEvent

class RegisterFragment :
    BaseFragment<EditProfileBaseBinding, EditProfileViewModel>(
        layoutId = R.layout.fragment_register
    ) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        screenTracker.setScreen(requireActivity(), "RegisterScreen")
        // While the fragment is not added, each action is dropped.
        viewModel.valueListeners[this] = handler@{ action: RegisterAction ->
            if (!isAdded) return@handler
            // Only RegisterSucceededEvent is handled, and nothing runs while the fragment is not
            // added.
            when (action) {
                RegisterSucceededEvent -> {
                    // The account type is always the literal "email" on this path; the typed e-mail
                    // and password go on as the set-up screen's e-mail and token.
                    val action = RegisterFragmentDirections.actionRegisterToSetupAccount(
                        "email", email = binding.etEmail.value, token = binding.etPassword.value
                    )
                    findNavController().navigateSafe(action)
                }
            }
        }
        binding.toolbar.setNavigationOnClickListener {
            // The toolbar only navigates up, and the typed fields are left as they are.
            findNavController().navigateUp()
        }

        binding.etPassword.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
                    // Editing the password drops its error; the e-mail watcher below does the same
                    // for the e-mail layout.
                    binding.passwordLayout.isErrorEnabled = false
                }

                override fun afterTextChanged(editable: Editable?) {
                }
            }
        )
        binding.etEmail.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
                    binding.emailLayout.isErrorEnabled = false
                }

                override fun afterTextChanged(editable: Editable?) {
                }
            }
        )
        binding.saveButton.setOnClickListener {
            // A new ClickHandler is built for each tap and receives the clicked view.
            ClickHandler(this, 1).onClick(it)
        }
    }

    override fun showError(error: Throwable) {
        // Unlike the login screen, the dialog body is the error's own message, which may be null.
        requireContext().showGeneralDialog(
            message = error.message,
            note = requireContext().getString(R.string.dialog_positive_text),
            cancelable = true
        )
    }
}
