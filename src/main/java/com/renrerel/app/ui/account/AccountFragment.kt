/*
 * Shows the account settings screen. It registers the screen with the tracker, keeps the logout
 * button's bottom margin in step with connectivity, and routes view-model state changes to
 * AccountNavigationHandler. It also attaches one click listener to each action view.
 */
package com.renrerel.app.ui.account

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import kotlinx.coroutines.isActive
import app.databinding.AccountBaseBinding
import app.errors.observeConnection
import app.ui.actions3.AccountSettingsViewModel
import app.ui.actions3.ChangePasswordClickListener
import app.ui.actions3.DeleteAccountClickListener
import app.ui.actions3.EditFieldClickListener
import app.ui.actions3.LogoutClickListener
import app.ui.actions3.NavigationClickListener
import app.ui.actions3.SetPasswordClickListener
import base.BaseFragment
import com.muzal.app.R
import app.util.DimensionUtils

class AccountFragment : BaseFragment<AccountBaseBinding, AccountSettingsViewModel>(R.layout.fragment_account) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        screenTracker.setScreen(requireActivity(), "AccountScreen")

        // Move the logout button up while the connection banner is shown
        observeConnection { isAvailable ->
            if (this@AccountFragment.isActive) {
                (binding.btnLogout.layoutParams as ViewGroup.MarginLayoutParams).apply {
                    // The bottom margin is 100 dp while the connection is available and 40 dp
                    // otherwise; the left, top and right margins stay as they are.
                    if (isAvailable) {
                        setMargins(leftMargin, topMargin, rightMargin,
                            DimensionUtils.dpToPx(this@AccountFragment, 100))
                    } else {
                        setMargins(leftMargin, topMargin, rightMargin,
                            DimensionUtils.dpToPx(this@AccountFragment, 40))
                    }
                }

                // Changing margins on the existing params object does not relayout the view on its
                // own. Assigning the params back makes the view request a new layout.
                binding.btnLogout.layoutParams = binding.btnLogout.layoutParams
            }
        }

        with (viewModel) {
            // Keyed by this fragment. The handler gets the fragment twice: once as a
            // BindingFragment for its isAdded check, and once as AccountFragment for context and
            // navigation.
            valueListeners[this@AccountFragment] = AccountNavigationHandler(this@AccountFragment, this@AccountFragment)
        }

        // Each listener gets this fragment and 0, so the view-to-listener pairing below alone
        // decides which action a tap starts.
        binding.toolbar.setNavigationOnClickListener(NavigationClickListener(this, 0))

        binding.btnAccountDetails.setOnClickListener(EditFieldClickListener(this, 0))

        binding.emailLabel.setOnClickListener(ChangePasswordClickListener(this, 0))

        binding.phoneLabel.setOnClickListener(SetPasswordClickListener(this, 0))

        binding.btnDelete.setOnClickListener(DeleteAccountClickListener(this, 0))

        binding.btnLogout.setOnClickListener(LogoutClickListener(this, 0))

    }
}
