/*
 * Shows the sign-in options screen and starts the matching sign-in flows. Results from social
 * login activities arrive at signInLauncher, which keeps the returned name, email and provider in
 * the pending fields and passes the result on to FragmentResultHandler. AuthResultHandler,
 * registered with the view model, later reads those fields when a login fails. Back navigation
 * goes to onboarding or simply closes, depending on login state, onboarding progress and the
 * "from_app" extra.
 */
package com.renrerel.app.ui.auth.intro

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import base.SocialLoginFragment
import logging2.IntentUtils
import com.muzal.app.R
import com.renrerel.app.ui.onboarding.OnboardingActivity
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import app.databinding.IntroBinding
import androidx.navigation.fragment.NavHostFragment
import app.auth.flow.AuthViewModel
import app.auth.flow.AuthNavActions
import navigation.navigateSafe
import app.prefs.StringPrefKey
import app.auth.flow.ActionClickListener
import app.discovery.FacebookLoginClickListener
import app.discovery.FinishClickListener
import app.discovery.OptionClickListener
import app.ui.results.FragmentResultHandler

class IntroFragment : SocialLoginFragment<IntroBinding, AuthViewModel>(R.layout.fragment_intro) {
    companion object {
        const val REQUEST_CODE = 0
    }

    /**
     * Filled from each sign-in result and read by AuthResultHandler when it builds the account
     * setup arguments. Each stays null until a result with data arrives.
     */
    var pendingName: String? = null
    var pendingEmail: String? = null
    var pendingProvider: String? = null

    var signInLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        StartActivityForResult()
    ){ result ->
        result.data?.let {
            // The values are stored before the result is passed on, so they are already set for
            // anything that runs after it.
            pendingName = it.getStringExtra("name")
            pendingEmail = it.getStringExtra("email")
            pendingProvider = it.getStringExtra("provider")
        }
        FragmentResultHandler(this, 1).onActivityResult(result)
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requireActivity().intent.let {
            // A "validation_code" extra on the launching intent sends the user straight to
            // password reset with that code. A null value becomes an empty string.
            if (it.hasExtra("validation_code")) {
                val code = it.getStringExtra("validation_code").orEmpty()
                NavHostFragment.findNavController(this).navigateSafe(AuthNavActions.actionIntroToResetPassword(code))
            }
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        screenTracker.setScreen(requireActivity(), "AuthScreen")
        // The handler is keyed by this fragment.
        viewModel.valueListeners[this] = AuthResultHandler(this, this@IntroFragment)
        binding.toolbar.setNavigationOnClickListener {
            handlePopBack()
        }

        binding.secondaryButton.setOnClickListener(ActionClickListener(this, 0))

        binding.primaryButton.setOnClickListener(FinishClickListener(this, 1))

        binding.card2.setOnClickListener(FacebookLoginClickListener(this, 1))
        binding.card3.setOnClickListener(OptionClickListener(this, 1))

        // Email access moves to its own activity and closes this one.
        binding.card1.setOnClickListener {
            startActivity(Intent(requireActivity(),AccessByEmailActivity::class.java))
            requireActivity().finish()
        }
    }

    /** Back to the sign-in options: the intro itself, with everything opened from it closed. */
    fun goBackToAuthOptions() {
        // With inclusive false, the intro stays on the stack and only the destinations above it
        // are popped.
        NavHostFragment.findNavController(this).popBackStack(R.id.introFragment, false)
    }

    /**
     * This always returns true, so the back press is always treated as handled here. A user who is
     * not logged in and has not passed onboarding goes back to onboarding. Otherwise the
     * "from_app" extra decides between just closing and opening onboarding.
     */
    override fun handlePopBack(): Boolean {
        if (!viewModel.userService.isLoggedIn() &&
            viewModel.userService.localStorage[StringPrefKey("onboarding_state")].orEmpty() != "onboarding_passed"
        ) {
            Intent(requireContext(), OnboardingActivity::class.java).apply { IntentUtils.fillIntentArguments(this, arrayOf()) }
                .also { startActivity(it) }
            activity?.finish()
            return true
        }

        if (requireActivity().intent.getBooleanExtra("from_app", false)) {
            requireActivity().finish()
        } else {

            Intent(requireContext(), OnboardingActivity::class.java).apply { IntentUtils.fillIntentArguments(this, arrayOf()) }
                .also { startActivity(it) }
            requireActivity().finish()
        }
        return true
    }
}
