/*
 * Sets up the menu screen. It reports the screen name, listens for MenuItem events from the view
 * model and shows the email dialog only for EmptyMenuItem. It attaches a separate listener object
 * to the toolbar's navigation icon, to each of the six text rows and to the three included cards.
 * Each listener is built from this fragment and a small number, which here is 0, 1 or 2. What a
 * tap does is decided inside those listener classes, not in this fragment.
 */
package com.renrerel.app.ui.menu

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import androidx.core.content.ContextCompat
import base.BaseFragment
import com.muzal.app.R
import app.databinding.AbstractMenuBinding
import dialog.showEmailDialog
import menu.MenuItem
import menu.MenuViewModel
import menu.EmptyMenuItem
import menu.AccountGenresClickListener
import menu.TermsNextClickListener
import menu.VerifyEmailClickListener
import app.discovery.PlayerControlClickListener
import app.discovery.PlayerPauseClickListener
import app.ui.actions2.BirthdayMenuEditClickListener
import app.ui.actions2.BirthdayMenuPlayerClickListener
import app.ui.actions2.ButtonClickListener
import app.ui.actions2.DialogClickListener
import app.ui.actions2.SettingsClickListener

class MenuFragment : BaseFragment<AbstractMenuBinding, MenuViewModel>(
    R.layout.fragment_menu
) {

    override fun onViewCreated(view: View, state: Bundle?) {
        super.onViewCreated(view, state)
        screenTracker.setScreen(requireActivity(), "MenuScreen")

        // Same handling as the dashboard: only EmptyMenuItem (activation e-mail resent) opens the
        // email dialog, and other MenuItems are ignored.
        viewModel.valueListeners[this] = { event: MenuItem ->
            when (event) {
                EmptyMenuItem -> {
                    requireContext().apply {
                        // The !! throws a NullPointerException if the user or its email is null,
                        // so this branch needs a loaded user with an email.
                        showEmailDialog(
                            drawable = ContextCompat.getDrawable(requireContext(), R.drawable.illustration_email),
                            title = getString(R.string.validate_email_sent_title),
                            message = getString(R.string.dialog_validate_email_message),
                            email = viewModel.user?.email!!
                        )
                    }
                }
                else -> {}
            }
        }

        // The navigation icon is handled by a listener object rather than a direct navigateUp
        // call.
        binding.toolbar.setNavigationOnClickListener(PlayerControlClickListener(this, 2))

        binding.textFive.setOnClickListener(DialogClickListener(this, 1))

        binding.textTwo.setOnClickListener(PlayerPauseClickListener(this, 2))

        binding.textOne.setOnClickListener(BirthdayMenuEditClickListener(this, 1))

        // Settings: the login check first, then action_menu_to_settings.
        binding.textFour.setOnClickListener(SettingsClickListener(this, 1))

        binding.textThree.setOnClickListener(BirthdayMenuPlayerClickListener(this, 1))

        // textSix, like the anonymous and profile cards below, gets 0 as its second argument; the
        // other rows get 1 or 2.
        binding.textSix.setOnClickListener(TermsNextClickListener(this, 0))

        // The login card (guest), the verify-e-mail card and the profile card.
        binding.includedCard.root.setOnClickListener(ButtonClickListener(this, 1))

        binding.includedAnonymous.root.setOnClickListener(VerifyEmailClickListener(this, 0))

        binding.includedProfile.root.setOnClickListener(AccountGenresClickListener(this, 0))
    }
}
