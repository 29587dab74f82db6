/*
 * Shows the reset password form, forwards the reset tap to its controller and reacts when the
 * controller reports completion. The fragment registers a listener in the controller's
 * valueListeners map, keyed by itself, and passes itself to the controller's onClick. Only a
 * NoArgs value triggers navigation, and every other BaseArgs value is ignored.
 */
package com.renrerel.app.ui.auth.resetpassword

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.widget.doOnTextChanged
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.muzal.app.R
import com.renrerel.app.ui.MainActivity
import resetpassword.BaseArgs
import resetpassword.NoArgs
import resetpassword.ResetPasswordController
import resetpassword.ResetPasswordFragmentArgs
import hc.BaseFragment
import app.databinding.ResetPasswordBinding

class ResetPasswordFragment :
    BaseFragment<ResetPasswordBinding, ResetPasswordController>(R.layout.fragment_reset_password) {
    val args: ResetPasswordFragmentArgs by navArgs()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        analytics.setScreen(requireActivity(), "ResetPasswordScreen")

        viewModel.valueListeners[this] = handler@{ args: BaseArgs ->
            if (!isAdded) return@handler
            when (args) {
                NoArgs -> {
                    // Without a code in the navigation arguments, the activity is replaced by
                    // MainActivity, and the flags bring an existing MainActivity in the task to
                    // the front instead of stacking a new one; with a code, only this screen is
                    // popped.
                    if (this@ResetPasswordFragment.args.code == null) {
                        val intent = Intent(requireContext(), MainActivity::class.java)
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        startActivity(intent)
                        requireActivity().finish()
                    } else {
                        findNavController().popBackStack()
                    }
                }
                else -> Unit
            }
        }

        with(binding) {
            toolbar.setNavigationOnClickListener { findNavController().popBackStack() }
            resetButton.setOnClickListener { viewModel.onClick(this@ResetPasswordFragment) }
            // Typing in either password field hides that layout's error, so a stale validation
            // message does not stay visible.
            etPassword.doOnTextChanged { text, start, before, count ->
                newPasswordLayout.isErrorEnabled = false
            }
            etPasswordConfirm.doOnTextChanged { text, start, before, count ->
                confirmPasswordLayout.isErrorEnabled = false
            }
        }
    }

    companion object {
        const val initialFlag = 0
    }
}
