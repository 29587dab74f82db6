package com.renrerel.app.ui.menu

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import androidx.savedstate.e_2
import base.BaseFragment
import com.muzal.app.R
import app.databinding.AbstractMenuBinding
import dialog.showEmailDialog
import menu.MenuEvent
import menu.MenuViewModel
import menu.VerifyEmail

class MenuFragment : BaseFragment<AbstractMenuBinding, MenuViewModel>(
    R.layout.fragment_menu
) {

    override fun onViewCreated(view: View, state: Bundle?) {
        super.onViewCreated(view, state)
        screenTracker.setScreen(requireActivity(), "MenuScreen")

        // Same handling as the dashboard: only VerifyEmail opens the email dialog, and other
        // MenuEvents are ignored.
        viewModel.valueListener<MenuEvent>(this) { event ->
            when (event) {
                VerifyEmail -> {
                    requireContext().apply {
                        // Needs a user with a non-null email; otherwise the !! throws.
                        showEmailDialog(
                            drawable = e_2.b(requireContext(), R.drawable.illustration_email),
                            title = getString(R.string.validate_email_sent_title),
                            message = getString(R.string.dialog_validate_email_message),
                            email = viewModel.getUser()?.email!!
                        )
                    }
                }
                else -> {}
            }
        }

        binding.toolbar.setNavigationOnClickListener {
        }

        binding.textFive.setOnClickListener {
        }

        binding.textTwo.setOnClickListener {
        }

        binding.textOne.setOnClickListener {
        }

        binding.textFour.setOnClickListener {
            // Both this item and textZero lead to SettingsDestination.
            findNavController().navigate(SettingsDestination)
        }

        binding.textThree.setOnClickListener {
        }

        binding.textZero.setOnClickListener {
            findNavController().navigate(SettingsDestination)
        }

        binding.includedOther.actionView.setOnClickListener {
        }

        binding.includedResendEmail.actionView.setOnClickListener {
        }

        binding.includedProfile.actionView.setOnClickListener {
        }
    }
}
