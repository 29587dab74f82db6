/*
 * Runs the account-edit screen. It wires its buttons to listeners and back navigation, narrows the
 * view model's country list as the user types, and reacts to view-model state and connection
 * changes. Back presses close the countries overlay first and only leave the screen once it is
 * hidden. Connection changes move the save and back buttons by changing their bottom margins, and
 * the keyboard hides the back button while it is open. The view model reaches this screen through
 * a callback registered under this fragment, and IdleState shows a confirmation dialog whose
 * positive button navigates up.
 */
package com.renrerel.app.ui.account.accountdetails

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import kotlinx.coroutines.isActive
import androidx.core.content.ContextCompat
import base.BaseFragment
import base.KeyboardVisibilityObserver
import com.muzal.app.R
import app.databinding.AccountDetailsBaseBinding
import app.delegates.ObservableDelegate
import app.ui.listeners.ClickSupport
import app.ui.listeners.SaveClickListener
import app.ui.listeners.VerifyEmailClickListener
import app.ui.listeners.IdleState
import app.ui.listeners.RegisterViewModel
import app.dialog.showGeneralDialog
import androidx.navigation.fragment.NavHostFragment
import app.errors.observeConnection
import app.util.dpToPx

class AccountDetailsFragment : BaseFragment<AccountDetailsBaseBinding, RegisterViewModel>(R.layout.fragment_account_details) {

    /**
     * Starts false; onBackPressed reads it to choose between closing the overlay and leaving the
     * screen.
     */
    var countriesOverlayVisible by ObservableDelegate(false)
    /**
     * Set true whenever the search text is non-empty and false once it is cleared.
     */
    var searchActive by ObservableDelegate(false)

    override fun onDestroyView() {
        super.onDestroyView()

    }

    /**
     * Returns true in both branches, so this screen always treats the back press as handled.
     */
    override fun onBackPressed(): Boolean {
        if (countriesOverlayVisible) {
            countriesOverlayVisible = false
        } else {
            NavHostFragment.findNavController(this).navigateUp()
        }
        return true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        screenTracker.setScreen(requireActivity(), "EditAccountScreen")

        // The back button shows only while the keyboard is hidden: visible = true gives GONE, and
        // false gives VISIBLE.
        KeyboardVisibilityObserver.observe(this) { visible ->
            binding.btnNavBack.visibility = if (!visible) View.VISIBLE else View.GONE
        }

        observeConnection { connected ->
            if (this@AccountDetailsFragment.isActive) {
                val saveParams = binding.btnSave.layoutParams as ViewGroup.MarginLayoutParams
                val backParams = binding.btnNavBack.layoutParams as ViewGroup.MarginLayoutParams
                // Offline uses the smaller bottom margins of 36 dp for save and 24 dp for back.
                // Online raises them to 96 and 84 dp, so both buttons move by the same 60 dp.
                if (!connected) {
                    val saveMarginBottomDp = 36
                    val backMarginBottomDp = 24
                    saveParams.setMargins(
                        saveParams.leftMargin,
                        saveParams.topMargin,
                        saveParams.rightMargin,
                        dpToPx(saveMarginBottomDp)
                    )
                    backParams.setMargins(
                        backParams.leftMargin,
                        backParams.topMargin,
                        backParams.rightMargin,
                        dpToPx(backMarginBottomDp)
                    )
                } else {
                    val saveMarginBottomDp = 96
                    val backMarginBottomDp = 84
                    saveParams.setMargins(
                        saveParams.leftMargin,
                        saveParams.topMargin,
                        saveParams.rightMargin,
                        dpToPx(saveMarginBottomDp)
                    )
                    backParams.setMargins(
                        backParams.leftMargin,
                        backParams.topMargin,
                        backParams.rightMargin,
                        dpToPx(backMarginBottomDp)
                    )
                }
                // Assigning the params back is what asks the views to lay out again with the new
                // margins, because changing the object alone requests no new layout.
                binding.btnSave.layoutParams = saveParams
                binding.btnNavBack.layoutParams = backParams
            }
        }

        // Stored under this fragment as key. The isAdded check keeps requireContext and getString
        // from being called while the fragment is detached, where they would throw.
        viewModel.valueListeners[this] = { state: ClickSupport ->
            if (isAdded) {
                // Only IdleState is handled; any other ClickSupport state leaves the screen
                // unchanged.
                when (state) {
                    IdleState -> {
                        requireContext().showGeneralDialog(
                            icon = ContextCompat.getDrawable(requireContext(), R.drawable.illustration_firstplaylist),
                            title = getString(R.string.account_details_dialog_title),
                            message = getString(R.string.account_details_dialog_message),
                            note = getString(R.string.account_details_dialog_positive),
                            onPositiveBtnClicked = { NavHostFragment.findNavController(this).navigateUp() }
                        )
                    }
                }
            }
        }
        // The toolbar arrow, btnNavBack and ivProfilePic all go through the activity's back
        // handling.
        binding.toolbar.setNavigationOnClickListener { requireActivity().onBackPressed() }
        // btnChange is the button that shows the chosen country: it opens the countries overlay.
        binding.btnChange.setOnClickListener {
            // A new listener is built on each click, always with the argument 0.
            VerifyEmailClickListener(this, 0).onClick(it)
        }
        binding.btnNavBack.setOnClickListener {
            requireActivity().onBackPressed()
        }

        binding.phoneEmailEtProfile.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

            // A null query leaves both fields as they were. An empty query restores the full list.
            // Otherwise the list keeps countries whose name contains the text, ignoring case, so
            // "ar" keeps both "Argentina" and "Qatar".
            override fun onTextChanged(query: CharSequence?, p1: Int, p2: Int, p3: Int) {
                if (query != null) {
                    searchActive = query.isNotEmpty()
                    val q = query.toString()
                    viewModel.visibleCountries = if (q.isNotEmpty()) {
                        viewModel.countries.filter { it.name.contains(q, ignoreCase = true) }
                    } else {
                        viewModel.countries
                    }
                }
            }

            override fun afterTextChanged(e: Editable?) {}

        })

        binding.ivProfilePic.setOnClickListener {
            requireActivity().onBackPressed()
        }

        // Saves the name and the country (auth/update_user).
        binding.btnSave.setOnClickListener(SaveClickListener(this, 0))

    }
}
