/*
 * Fills the account setup form from navigation arguments and wires its buttons. On view creation
 * it records the screen for analytics and derives two flags from the e-mail and name arguments. It
 * then copies both values into the form's text fields, sets the toolbar to pop the back stack and
 * hands the continue button to a SetupOnboardingClickListener.
 */
package com.renrerel.app.ui.auth.register

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.muzal.app.R
import app.ui.actions2.SetupAccountArgs
import app.ui.actions2.SetupAccountViewModel
import hc.BaseFragment
import app.databinding.AbstractSetupAccountBinding
import app.delegates.ObservableDelegate
import app.ui.actions2.SetupOnboardingClickListener

class SetupAccountFragment :
    BaseFragment<AbstractSetupAccountBinding, SetupAccountViewModel>(R.layout.fragment_setup_account) {

    val args: SetupAccountArgs by navArgs()

    /**
     * Both flags keep these defaults only until onViewCreated overwrites them from args; for
     * example, an empty name makes nameSet false.
     */
    var emailVisible by ObservableDelegate(false)
    var nameSet by ObservableDelegate(true)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        analytics.setScreen(requireActivity(), "SetupAccountScreen")

        with (args) {
            // An address on the app's own domain does not count as a visible e-mail
            emailVisible = email.isNotEmpty() && !email.contains("app.musicservice.example")
            nameSet = name.isNotEmpty()
            binding.etName.setText(email)
            binding.etSecond.setText(name)
        }

        with (binding) {
            toolbar.setNavigationOnClickListener { findNavController().popBackStack() }
            btnContinue.setOnClickListener(SetupOnboardingClickListener(this@SetupAccountFragment, 0))
        }
    }
}
