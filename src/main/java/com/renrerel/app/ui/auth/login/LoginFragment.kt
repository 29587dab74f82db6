/*
 * Signs a user in and routes the result. The view model reports events through a listener keyed by
 * this fragment. Success replaces the screen with MainActivity, and failure sends the user to
 * account set-up with the provider and token from the event. Button taps go to separate listener
 * classes that each get this fragment and an index. The text watchers only clear field errors.
 */
package com.renrerel.app.ui.auth.login

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.navigation.fragment.findNavController
import androidx.core.content.ContextCompat
import base.BaseFragment
import com.muzal.app.R
import com.renrerel.app.ui.MainActivity
import app.databinding.LoginLayoutBinding
import app.dialog.showGeneralDialog
import app.auth.LoginEvent
import app.auth.LoginFailedEvent
import app.auth.LoginFragmentDirections
import app.auth.LoginResultHandler
import app.auth.DialogClickListener
import app.auth.FacebookLoginClickListener
import app.auth.GoogleLoginClickListener
import app.auth.LoginButtonClickListener
import app.discovery.DiscoveryActionClickListener
import app.discovery.LikeLoginClickListener
import app.auth.LoginSucceededEvent
import app.auth.LoginViewModel
import navigation.navigateSafe

class LoginFragment :
    BaseFragment<LoginLayoutBinding, LoginViewModel>(
        layoutId = R.layout.fragment_login
    ) {
    /**
     * Name and e-mail passed on to account set-up after a failed login; if still null they go on
     * as empty strings.
     */
    var userName: String? = null
    var userEmail: String? = null
    var savedToken: String? = null

    /**
     * registerForActivityResult must run before the fragment is created, which is why this is a
     * field initializer and not a call in onViewCreated; results go to LoginResultHandler.
     */
    val loginLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), LoginResultHandler(this))

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        screenTracker.setScreen(requireActivity(), "LoginScreen")

        // While the fragment is not added, each action is dropped and not queued.
        viewModel.valueListeners[this] = handler@{ action: LoginEvent ->
            if (!isAdded) return@handler
            when (action) {
                // CLEAR_TOP with SINGLE_TOP brings an existing MainActivity in this task to the
                // front and drops the activities above it. Finishing the host activity then keeps
                // login off the back stack.
                LoginSucceededEvent -> startActivity(
                    Intent(requireContext(), MainActivity::class.java)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                ).also {
                    requireActivity().finish()
                }
                is LoginFailedEvent -> {
                    // Inside its own initializer the new name does not yet shadow the event, so
                    // action.provider and action.token still read the LoginFailedEvent.
                    val action = LoginFragmentDirections.actionLoginToSetupAccount(
                        userName ?: "",
                        userEmail ?: "",
                        action.provider,
                        action.token
                    )
                    findNavController().navigateSafe(action)
                }
            }
        }

        // Hides the keyboard, then goes back.
        binding.toolbar.setNavigationOnClickListener(DialogClickListener(this, 0))
        // Checks both fields, then logs in with e-mail and password.
        binding.btnLogin.setOnClickListener(LikeLoginClickListener(this, 1))

        binding.btnForgotPassword.setOnClickListener(DiscoveryActionClickListener(this, 1))
        binding.etEmail.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
                    // Any edit to the e-mail field drops the error shown on its layout; the
                    // password watcher below does the same for its own layout.
                    binding.textInputLayoutEmail.isErrorEnabled = false
                }

                override fun afterTextChanged(editable: Editable?) {
                }
            }
        )
        binding.etPassword.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
                    binding.textInputLayoutPassword.isErrorEnabled = false
                }

                override fun afterTextChanged(editable: Editable?) {
                }
            }
        )
        binding.btnFacebook.setOnClickListener(FacebookLoginClickListener(this, 0))
        binding.btnGoogle.setOnClickListener(GoogleLoginClickListener(this, 0))
        binding.btnApple.setOnClickListener(LoginButtonClickListener(this, 0))
    }

    override fun showError(error: Throwable) {
        // Title and message come from fixed string resources, so the thrown error's own text is
        // never shown in this dialog.
        requireContext().showGeneralDialog(
            ContextCompat.getDrawable(requireContext(), R.drawable.ic_warning),
            getString(R.string.login_error_dialog_title),
            getString(R.string.login_error_dialog_message),
            note = requireContext().getString(R.string.dialog_positive_text),
            cancelable = true
        )
    }
}
