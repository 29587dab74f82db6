/*
 * Turns account UI states into screen changes. ReadyState starts AuthActivity and DoneState starts
 * OnboardingActivity, each finishing the host activity, while IdleState does nothing.
 */
package com.renrerel.app.ui.account

import android.content.Intent
import app.binding.BindingFragment
import app.ui.actions3.DoneState
import app.ui.actions3.IdleState
import app.ui.actions3.ReadyState
import app.ui.actions3.UiState
import com.renrerel.app.ui.auth.AuthActivity
import com.renrerel.app.ui.onboarding.OnboardingActivity
import logging2.IntentUtils

class AccountNavigationHandler(
    private val bindingFragment: BindingFragment<*, *>,
    private val fragment: AccountFragment,
) : (UiState) -> Unit {

    override fun invoke(state: UiState) {
        // Nothing happens when bindingFragment is not added. AccountFragment passes itself for
        // both parameters, so this guards requireContext and requireActivity, which throw on a
        // detached fragment.
        if (bindingFragment.isAdded) {
            when (state) {
                IdleState -> {}
                ReadyState -> {
                    val intent = Intent(fragment.requireContext(), AuthActivity::class.java)
                    IntentUtils.fillIntentArguments(intent, emptyArray<Pair<String, Any?>>())
                    fragment.startActivity(intent)
                    // Finishing the host activity means Back from the new screen does not return
                    // to the account screen.
                    fragment.requireActivity().finish()
                }

                DoneState -> {
                    val intent = Intent(fragment.requireContext(), OnboardingActivity::class.java)
                    IntentUtils.fillIntentArguments(intent, emptyArray<Pair<String, Any?>>())
                    fragment.startActivity(intent)
                    fragment.requireActivity().finish()
                }
            }
        }
    }
}
