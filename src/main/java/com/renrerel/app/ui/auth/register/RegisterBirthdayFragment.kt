/*
 * Runs the sign-up step where the user picks a country and an age and accepts the terms. A flag
 * for the country list overlay drives back handling: the toolbar, the close button and a back
 * press each close the overlay first, and only navigate up when it is already closed. The search
 * box filters the view model's full country list and passes the result to updateCountries. A
 * BirthdayEvent from the view model opens MainActivity and finishes the host activity. The terms
 * line joins four strings and makes two of them clickable.
 */
package com.renrerel.app.ui.auth.register

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.view.View
import androidx.core.view.isGone
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import base.BaseFragment
import base.KeyboardVisibilityObserver
import com.muzal.app.BuildConfig
import com.muzal.app.R
import com.renrerel.app.ui.MainActivity
import app.databinding.FragmentRegisterBirthdayBinding
import app.delegates.ObservableDelegate
import app.ui.actions2.BirthdayMenuEditClickListener
import app.ui.actions2.ButtonClickListener
import register.BirthdayEvent
import app.ui.actions2.InvalidBirthdayDialog
import app.ui.actions2.PrivacyPolicySpan
import register.RegisterBirthdayAction
import app.ui.actions2.RegisterBirthdayFragmentArgs
import app.ui.actions2.CountrySelectViewModel
import app.ui.actions2.TermsOfServiceSpan

class RegisterBirthdayFragment :
    BaseFragment<FragmentRegisterBirthdayBinding, CountrySelectViewModel>(
        layoutId = R.layout.fragment_register_birthday
    ) {
    val args: RegisterBirthdayFragmentArgs by navArgs()

    /**
     * Whether the country list overlay is open: the country button sets it, and the toolbar, the
     * close button and a back press clear it.
     */
    var countriesOverlayVisible by ObservableDelegate(false)
    /**
     * True while the search box holds any text.
     */
    var searchActive by ObservableDelegate(false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        screenTracker.setScreen(requireActivity(), "RegisterBirthdayScreen")
        // Only BirthdayEvent is acted on and every other action is ignored; nothing runs while the
        // fragment is not added.
        viewModel.valueListeners[this] = handler@{ action: RegisterBirthdayAction ->
            if (!isAdded) return@handler
            when (action) {
                BirthdayEvent -> startActivity(
                    Intent(requireContext(), MainActivity::class.java)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                ).also {
                    requireActivity().finish()
                }
                else -> {}
            }
        }
        KeyboardVisibilityObserver.observe(this) {
            // The close button is hidden while the keyboard is reported visible and comes back
            // when it hides.
            binding.btnClose.isGone = it
        }
        binding.toolbar.setNavigationOnClickListener {
            if (countriesOverlayVisible) {
                countriesOverlayVisible = false
                return@setNavigationOnClickListener
            }
            findNavController().navigateUp()
        }
        binding.btnClose.setOnClickListener {
            if (countriesOverlayVisible) {
                countriesOverlayVisible = false
                // Unlike the toolbar path, closing through this button also puts back the full,
                // unfiltered country list.
                viewModel.updateCountries(viewModel.allCountries)
            } else {
                findNavController().navigateUp()
            }
        }
        binding.etSearch.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
                    // Filtering is a case-insensitive substring match, so typing "ger" keeps
                    // Germany and Niger; empty text restores the full list.
                    if (sequence != null) {
                        val searchCriteria = sequence.toString()
                        searchActive = searchCriteria.isNotEmpty()
                        viewModel.updateCountries(
                            if (searchCriteria.isNotEmpty()) {
                                viewModel.allCountries.filter { country ->
                                    country.name.contains(
                                        searchCriteria,
                                        ignoreCase = true
                                    )
                                }
                            } else {
                                viewModel.allCountries
                            }
                        )
                    }
                }

                override fun afterTextChanged(editable: Editable?) {
                }
            }
        )
        binding.logo.setOnClickListener {
            // Only debug builds open settings from the logo; in other builds the tap does nothing.
            if (BuildConfig.DEBUG) {
                findNavController().navigate(R.id.ActionSettings)
            }
        }
        // The country button opens the country list.
        binding.continueButton.setOnClickListener {
            countriesOverlayVisible = true
            // Clearing the box runs the watcher above with empty text, so the list opens
            // unfiltered and searchActive turns false.
            binding.etSearch.text?.clear()
        }
        // The age button opens the age picker; sign-up checks the country and the age first.
        binding.confirmButton.setOnClickListener(BirthdayMenuEditClickListener(this, 0))
        binding.nextButton.setOnClickListener(ButtonClickListener(this, 0))
        val termsOfService = requireContext().getString(R.string.tos_message)
        val termsOfServiceContent = requireContext().getString(R.string.tos_terms)
        val and = requireContext().getString(R.string.tos_and)
        val privacyPolicyContent = requireContext().getString(R.string.tos_privacy_policy)
        // With strings such as "By signing up you agree to our", "Terms", "and" and "Privacy
        // Policy", this gives "By signing up you agree to our Terms and Privacy Policy."
        val text = "$termsOfService $termsOfServiceContent $and $privacyPolicyContent."

        val spannableText = SpannableStringBuilder(text)
        val termsOfServiceSpan = TermsOfServiceSpan(this@RegisterBirthdayFragment)
        val privacyPolicySpan = PrivacyPolicySpan(this@RegisterBirthdayFragment)

        // Each span covers the first place its string appears in the full text, so a word that
        // also occurs earlier in tos_message is linked there; a string that is not found gives -1
        // and setSpan throws.
        spannableText.setSpan(
            termsOfServiceSpan,
            text.indexOf(requireContext().getString(R.string.tos_terms)),
            text.indexOf(requireContext().getString(R.string.tos_terms)) + requireContext().getString(R.string.tos_terms).length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannableText.setSpan(
            privacyPolicySpan,
            text.indexOf(requireContext().getString(R.string.tos_privacy_policy)),
            text.indexOf(requireContext().getString(R.string.tos_privacy_policy)) + requireContext().getString(R.string.tos_privacy_policy).length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.titleText.text = spannableText
        // Without LinkMovementMethod the clickable spans would draw but not receive taps.
        binding.titleText.movementMethod = LinkMovementMethod.getInstance()
    }

    override fun showError(error: Throwable) {
        // The dialog shows the error's own message, which may be null.
        InvalidBirthdayDialog(
            requireContext(),
            error.message
        ).show()
    }

    override fun onBackPressed(): Boolean {
        if (countriesOverlayVisible) {
            countriesOverlayVisible = false
        } else {
            findNavController().navigateUp()
        }
        // True is returned on both branches, after either closing the overlay or navigating up.
        return true
    }
}
