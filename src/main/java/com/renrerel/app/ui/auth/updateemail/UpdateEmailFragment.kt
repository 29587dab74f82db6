package com.renrerel.app.ui.auth.updateemail

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.widget.doOnTextChanged
import androidx.navigation.fragment.findNavController
import base.BaseFragment
import com.muzal.app.R
import com.renrerel.app.ui.MainActivity
import app.databinding.EmailFormBaseBinding
import app.auth.UpdateEmailViewModel
import logging2.IntentUtils
import util.HelperUtils.Companion.toggleKeyboard

/**
 * Screen for entering a new email; on the view model's Unit result it restarts at MainActivity and
 * closes the current activity.
 */
class UpdateEmailFragment :
    BaseFragment<EmailFormBaseBinding, UpdateEmailViewModel>(R.layout.fragment_update_email) {

    override fun onViewCreated(view: View, state: Bundle?) {
        super.onViewCreated(view, state)
        screenTracker.setScreen(requireActivity(), "UpdateEmailScreen")

        // Open the main screen and close this one when the view model reports back
        viewModel.valueListeners[this] = {
            val intent = Intent(requireContext(), MainActivity::class.java)
            IntentUtils.fillIntentArguments(intent, emptyArray())
            startActivity(intent)
            // Finishing the current activity means Back from MainActivity does not return to this
            // form.
            requireActivity().finish()
        }

        // Focus must land on the email field before the keyboard is toggled, so typing goes
        // straight into it.
        binding.emailField.requestFocus()
        this.toggleKeyboard()

        // Set up toolbar navigation
        binding.toolbar.setNavigationOnClickListener { findNavController().navigateUp() }

        // Reset error when edit text value changed
        binding.emailField.doOnTextChanged { _, _, _, _ ->
            binding.emailLayout.isErrorEnabled = false
        }

        // A well-formed address goes to the server; otherwise the field shows the error.
        binding.saveButton.setOnClickListener {
            if (binding.emailField.validate()) {
                viewModel.changeEmail(binding.emailField.value)
            } else {
                binding.emailLayout.error = getString(R.string.register_email_invalid_error)
            }
        }
    }
}
