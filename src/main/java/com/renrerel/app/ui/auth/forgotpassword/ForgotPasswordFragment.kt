/*
 * Collects an email for a password reset and sets ForgotPasswordSubmitListener on the reset
 * button. It reacts to the view model's ResetState: on success it navigates to the confirmation
 * screen carrying the email, and on failure it shows a cancelable error dialog. Any edit to the
 * email field turns off that field's error display. The toolbar's navigation icon uses
 * ForgotPasswordClickListener.
 */
package com.renrerel.app.ui.auth.forgotpassword

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import base.BaseFragment
import com.muzal.app.R
import app.databinding.ForgotPasswordBaseBinding
import app.dialog.showGeneralDialog
import app.ui.actions.ForgotPasswordClickListener
import app.ui.actions.ForgotPasswordDirections
import app.ui.actions.ForgotPasswordSubmitListener
import app.ui.actions.ForgotPasswordViewModel
import app.ui.actions.ResetFailed
import app.ui.actions.ResetState
import app.ui.actions.ResetSucceeded
import androidx.navigation.fragment.NavHostFragment
import navigation.NavHelper

class ForgotPasswordFragment :
    BaseFragment<ForgotPasswordBaseBinding, ForgotPasswordViewModel>(R.layout.fragment_forgot_password) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        screenTracker.setScreen(requireActivity(), "ForgotPasswordScreen")

        // Reacts to the reset request result while the fragment is still attached
        viewModel.valueListeners[this] = { value: ResetState ->
            if (isAdded) {
                // The listener map is keyed by this fragment. The isAdded check keeps
                // requireContext and navigation from running after detachment, and states other
                // than ResetSucceeded and ResetFailed are ignored.
                when (value) {
                    ResetSucceeded -> {
                        // The email is read from the field when the result arrives, not when the
                        // request was sent. This current text becomes the email argument that the
                        // confirmation fragment reads as navArgs.email.
                        NavHelper.navigate(
                            NavHostFragment.findNavController(this@ForgotPasswordFragment),
                            ForgotPasswordDirections.actionForgotPasswordToForgotPasswordConfirmation(
                                binding.etEmail.text.toString()
                            )
                        )
                    }

                    ResetFailed -> {
                        requireContext().showGeneralDialog(cancelable = true, message = getString(R.string.forgot_password_confirmation_error))
                    }
                    else -> Unit
                }
            }
        }

        binding.toolbar.setNavigationOnClickListener(
            ForgotPasswordClickListener(this, 0)
        )

        binding.etEmail.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Turning error display off on every keystroke removes any error shown on the
                // email layout as soon as the user starts correcting it.
                binding.textInputLayoutEmail.isErrorEnabled = false
            }
        })

        binding.btnReset.setOnClickListener(ForgotPasswordSubmitListener(this, 0))
    }
    companion object
}
