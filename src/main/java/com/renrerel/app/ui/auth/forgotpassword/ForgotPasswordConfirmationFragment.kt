/*
 * Shows the confirmation after a password reset request. It takes the email from its navigation
 * arguments and copies it into the observable email property. It also overrides back handling so
 * that leaving this screen returns straight to the login destination.
 */
package com.renrerel.app.ui.auth.forgotpassword

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.navArgs
import base.BaseFragment
import base.BaseViewModel2
import com.muzal.app.R
import app.databinding.FragmentForgotPasswordConfirmationBinding
import app.delegates.ObservableDelegate
import app.ui.actions.DialogClickListener
import forgotpassword.ForgotPasswordConfirmationArgs
import androidx.navigation.fragment.NavHostFragment

class ForgotPasswordConfirmationFragment :
    BaseFragment<FragmentForgotPasswordConfirmationBinding, BaseViewModel2>(
        R.layout.fragment_forgot_password_confirmation
    ) {

    private val navArgs by navArgs<ForgotPasswordConfirmationArgs>()

    var email by ObservableDelegate("")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        screenTracker.setScreen(requireActivity(), "ForgotPasswordConfirmationScreen")

        binding.toolbar.setNavigationOnClickListener(
            DialogClickListener(this, 0)
        )

        // navArgs is lazy and reads the fragment's arguments here, once the view exists, rather
        // than at construction.
        email = navArgs.email
    }
    override fun onBackPressed(): Boolean {
        // Passing false keeps loginFragment on the back stack and pops every destination above it,
        // including this one.
        NavHostFragment.findNavController(this).popBackStack(R.id.loginFragment, false)
        return true
    }
}
