/*
 * Sets up the dashboard screen: it reports the screen name to the tracker, handles view model
 * events, adjusts the bottom layout to a connection flag, and wires the buttons, header, card and
 * swipe-to-refresh. The header action sends DashboardEvent.VerifyEmail to the view model, and the
 * listener registered here is the one place that shows the email dialog for that event. Taps on
 * the buttons and card go to listener objects built with this fragment. A pull-to-refresh gesture
 * goes to refreshApp.
 */
package com.renrerel.app.ui.dashboard

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import androidx.appcompat.content.res.AppCompatResources
import base.BaseFragment
import com.muzal.app.R
import app.errors.observeConnection
import app.ui.listeners.CreateClickListener
import app.ui.listeners.LoginClickListener
import app.ui.listeners.SaveClickListener
import app.ui.listeners.SearchClickListener
import dashboard.DashboardAdapters
import dashboard.DashboardEvent
import dashboard.DashboardStates
import app.dashboard.models.DashboardViewModel
import app.databinding.AbstractDashboardBinding
import dialog.showEmailDialog
import kotlinx.coroutines.isActive
import app.util.dpToPx

class DashboardFragment : BaseFragment<AbstractDashboardBinding, DashboardViewModel>(
    R.layout.fragment_dashboard
) {

    private val uiDispatcher = DashboardAdapters

    val stateHolder = DashboardStates

    override fun onViewCreated(view: View, state: Bundle?) {
        super.onViewCreated(view, state)
        screenTracker.setScreen(requireActivity(), "DashboardScreen")

        // Only VerifyEmail is acted on; every other event falls into the empty else branch.
        viewModel.valueListener(this) { event ->
            when (event) {
                DashboardEvent.VerifyEmail -> {
                    // apply makes the context the receiver for getString and showEmailDialog, and
                    // return@apply leaves that block without showing the dialog.
                    requireContext().apply {
                        // Needs a loaded user with an email; before that the tap shows nothing.
                        showEmailDialog(
                            drawable = AppCompatResources.getDrawable(requireContext(), R.drawable.illustration_email),
                            title = getString(R.string.validate_email_sent_title),
                            message = getString(R.string.dialog_validate_email_message),
                            email = viewModel.user?.email ?: return@apply
                        )
                    }
                }
                else -> {}
            }
        }

        observeConnection {
            // isActive is the coroutine scope check, so a cancelled observer leaves the binding
            // untouched.
            if (isActive) {
                val layoutParams =
                    binding.buttonFirst.layoutParams as ViewGroup.MarginLayoutParams
                // When the flag is true, the button gets a 96dp bottom margin and the list a 152dp
                // bottom padding; when false, 36dp and 96dp, so the list bottom always clears the
                // button.
                val pixels = if (it) {
                    layoutParams.setMargins(
                        layoutParams.leftMargin,
                        layoutParams.topMargin,
                        layoutParams.rightMargin,
                        dpToPx(96)
                    )
                    dpToPx(152)
                } else {
                    layoutParams.setMargins(
                        layoutParams.leftMargin,
                        layoutParams.topMargin,
                        layoutParams.rightMargin,
                        dpToPx(36)
                    )
                    dpToPx(96)
                }
                // Assigning layoutParams back is what requests a new layout; setMargins alone only
                // changes the object.
                binding.buttonFirst.layoutParams = layoutParams
                // Left, top and right padding are set to zero here, replacing any values the
                // layout gave them.
                binding.recyclerView.setPadding(0, 0, 0, pixels)
            }
        }

        setHasOptionsMenu(true)

        binding.buttonFirst.setOnClickListener(CreateClickListener(this, 1))

        binding.includedHeader.actionView.setOnClickListener {
            viewModel.invokeAction(DashboardEvent.VerifyEmail)
        }

        binding.includedCard.root.setOnClickListener(LoginClickListener(this, 1))

        binding.buttonThird.setOnClickListener(SearchClickListener(this, 1))
        binding.buttonSecond.setOnClickListener(SaveClickListener(this, 1))

        // Each pull hands the work to refreshApp; this fragment does not change the refresh
        // indicator itself.
        binding.swipeRefresh.setOnRefreshListener {
            viewModel.refreshApp()
        }
    }
}
