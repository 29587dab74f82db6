package com.renrerel.app.ui.dashboard

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.emoji2.text.l_2
import androidx.navigation.fragment.findNavController
import androidx.savedstate.e_2
import base.BaseFragment
import com.muzal.app.R
import connectivity.observeConnection
import dashboard.DashboardAdapters
import dashboard.DashboardEvent
import dashboard.DashboardStates
import app.dashboard.models.DashboardViewModel
import app.databinding.AbstractDashboardBinding
import dialog.showEmailDialog
import app.util.dpToPx

class DashboardFragment : BaseFragment<AbstractDashboardBinding, DashboardViewModel>(
    R.layout.fragment_dashboard
) {

    private val uiDispatcher = DashboardAdapters

    private val stateHolder = DashboardStates

    override fun onViewCreated(view: View, state: Bundle?) {
        super.onViewCreated(view, state)
        screenTracker.setScreen(requireActivity(), "DashboardScreen")

        // Only VerifyEmail is handled here; every other DashboardEvent is ignored by this screen.
        viewModel.valueListener<DashboardEvent>(this) { event ->
            when (event) {
                DashboardEvent.VerifyEmail -> {
                    requireContext().apply {
                        // Requires a loaded user with an email; if either is null, the !! throws.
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

        observeConnection {
            if (l_2.d(this)) {
                val layoutParams =
                    binding.buttonFirst.layoutParams as ViewGroup.MarginLayoutParams
                // In both states the list's bottom padding is larger than the button's bottom
                // margin: with a connection it is 152dp vs 96dp, without one it is 96dp vs 36dp.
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
                // The params object is assigned back so the margin change triggers a new layout
                // pass.
                binding.buttonFirst.layoutParams = layoutParams
                binding.recyclerView.setPadding(0, 0, 0, pixels)
            }
        }

        // Without this, the fragment's options menu callbacks are not invoked.
        setHasOptionsMenu(true)

        binding.buttonFirst.setOnClickListener { binding.drawer.toggleDrawer() }

        binding.includedHeader.actionView.setOnClickListener {
            // The header action goes to the view model and does not open the dialog itself. The
            // dialog appears only when VerifyEmail arrives through the listener above.
            viewModel.invokeAction(DashboardEvent.VerifyEmail)
        }

        binding.includedCard.actionView.setOnClickListener {
        }

        binding.buttonThird.setOnClickListener { findNavController().navigate(SearchDestination) }
        binding.buttonSecond.setOnClickListener { findNavController().navigate(SavedDestination) }

        binding.swipeRefresh.setOnRefreshListener {
            viewModel.refreshApp()
        }
    }
}
