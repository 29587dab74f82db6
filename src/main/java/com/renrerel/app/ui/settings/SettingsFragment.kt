/*
 * Settings screen: once the base fragment has built the view, it records the screen name with the
 * tracker. It then gives the toolbar's navigation icon and the switch view click handlers, each
 * built from this fragment and the code 2.
 */
package com.renrerel.app.ui.settings

import android.os.Bundle
import android.view.View
import base.BaseFragment
import com.muzal.app.R
import app.databinding.SwitchSettingBinding
import app.ui.handlers.ActionClickListener
import app.ui.handlers.NavigateUpClickListener
import settings.SettingsViewModel

class SettingsFragment : BaseFragment<SwitchSettingBinding, SettingsViewModel>(R.layout.fragment_settings) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        screenTracker.setScreen(requireActivity(), "SettingsScreen")
        binding.toolbar.setNavigationOnClickListener(NavigateUpClickListener(this, 2))
        binding.switchView.setOnClickListener(ActionClickListener(this, 2))
    }
}
