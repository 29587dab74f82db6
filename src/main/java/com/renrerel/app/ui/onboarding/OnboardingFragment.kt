/*
 * Shows the onboarding pages in a view pager with a circle indicator bound to it, records the
 * screen with the tracker, and wires the auth and create-playlist buttons to their click
 * listeners.
 */
package com.renrerel.app.ui.onboarding

import android.os.Bundle
import android.view.View
import base.BaseFragment
import base.BaseViewModel2
import app.ui.actions2.AuthSettingsClickListener
import app.ui.actions2.SetupOnboardingClickListener
import com.muzal.app.R
import app.databinding.OnboardingBinding
import app.onboarding.OnboardingPagerAdapter

class OnboardingFragment :
    BaseFragment<OnboardingBinding, BaseViewModel2>(R.layout.fragment_onboarding) {
    lateinit var onboardingViewPagerAdapter: OnboardingPagerAdapter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        screenTracker.setScreen(
            requireActivity(),
            name = "OnboardingScreen"
        )
        onboardingViewPagerAdapter = OnboardingPagerAdapter(this)
        binding.viewPager.adapter = onboardingViewPagerAdapter
        // Keeps up to three pages on each side of the current one alive instead of recreating them
        // while swiping.
        binding.viewPager.offscreenPageLimit = 3
        binding.circleIndicator.setViewPager(binding.viewPager)

        binding.btnAuth.setOnClickListener(AuthSettingsClickListener(this, 1))
        binding.btnCreatePlaylist.setOnClickListener(
            SetupOnboardingClickListener(this, 1)
        )
    }

    companion object {
        const val INITIAL_PAGE = 0
    }
}
