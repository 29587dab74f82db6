package com.renrerel.app.ui.auth.login

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.navigation.fragment.findNavController
import androidx.savedstate.e_2
import base.BaseFragment
import com.muzal.app.R
import com.renrerel.app.ui.MainActivity
import app.databinding.LoginLayoutBinding
import app.dialog.showGeneralDialog
import login.LoginAction
import app.auth.LoginFailedEvent
import app.auth.LoginFragmentDirections
import login.LoginResultHandler
import app.auth.LoginSucceededEvent
import app.auth.LoginViewModel
import navigation.navigateSafe

class LoginFragment :
    BaseFragment<LoginLayoutBinding, LoginViewModel>(
        layoutId = R.layout.fragment_login
    ) {
    /**
     * Null is sent on as an empty string to the setup-account route, so that route never gets null
     * for these.
     */
    var userName: String? = null
    var userEmail: String? = null
    var savedToken: String? = null

    /**
     * Registered as a property initializer because AndroidX requires activity-result launchers to
     * be registered before the fragment reaches STARTED. Registering later in a click listener
     * would throw.
     */
    private val intentLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), LoginResultHandler(this))

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        screenTracker.setScreen(requireActivity(), "LoginScreen")

        // While M() is false, each action is dropped and not queued.
        viewModel.onReceive(this) { action: LoginAction ->
            if (!M()) return@onReceive
            when (action) {
                // CLEAR_TOP plus finish() keeps the login screen off the back stack once login
                // succeeds.
                LoginSucceededEvent -> startActivity(
                    Intent(requireContext(), MainActivity::class.java)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                ).also {
                    requireActivity().finish()
                }
                is LoginFailedEvent -> {
                    // The new val shadows the event only after this line. Inside the call,
                    // `action.accountType` and `action.token` still read the LoginFailedEvent.
                    val action = LoginFragmentDirections.actionLoginToSetupAccount(
                        userName ?: "",
                        userEmail ?: "",
                        action.accountType,
                        action.token
                    )
                    findNavController().navigateSafe(action)
                }
            }
        }

        binding.toolbar.setNavigationOnClickListener {
            findNavController().k()
        }
        binding.loginButton.setOnClickListener {
            // Disabled before the request so a second tap cannot send another login while the
            // first is pending.
            binding.loginButton.isEnabled = false
            val email = binding.etEmail.text.toString()
            val password = binding.etPassword.text.toString()
            viewModel.login(email = email, password = password)
        }

        binding.forgotPasswordButton.setOnClickListener {
        }
        binding.etEmail.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {
                }

                // Any edit clears the field's error state, so a stale error goes away as the user
                // types.
                override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
                    binding.emailLayout.isErrorEnabled = false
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
                    binding.passwordLayout.isErrorEnabled = false
                }

                override fun afterTextChanged(editable: Editable?) {
                }
            }
        )
        // All three providers share one launcher, so every result goes through the same
        // LoginResultHandler.
        binding.facebookCard.setOnClickListener { FacebookAuth.authenticate(this, intentLauncher) }
        binding.googleCard.setOnClickListener { GoogleAuth.authenticate(this, intentLauncher) }
        binding.appleCard.setOnClickListener { AppleAuth.authenticate(this, intentLauncher) }
    }

    /**
     * The error itself is ignored here. Every failure shows the same fixed title and message.
     */
    override fun showError(error: Throwable) {
        requireContext().showGeneralDialog(
            e_2.b(requireContext(), R.drawable.ic_warning),
            getString(R.string.login_error_dialog_title),
            getString(R.string.login_error_dialog_message),
            requireContext().getString(R.string.dialog_positive_text),
            cancelable = true
        )
    }
}
