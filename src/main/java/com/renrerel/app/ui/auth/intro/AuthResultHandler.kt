/*
 * Turns the outcome of a social login into navigation for the intro screen. On success it finishes
 * the host activity, and starts MainActivity first unless the launching intent has the
 * "from_first_playlist_dialog" flag. On failure it opens account setup with the fragment's pending
 * name and email and the event's provider and token. IntroFragment registers it in its view
 * model's valueListeners, passing itself as both host and activity.
 */
package com.renrerel.app.ui.auth.intro

import android.content.Intent
import logging2.IntentUtils
import com.renrerel.app.ui.MainActivity
import androidx.navigation.fragment.NavHostFragment
import app.auth.flow.AuthEvent
import app.auth.flow.AuthNavActions
import app.auth.flow.LoginFailedEvent
import app.auth.flow.LoginSucceededEvent
import navigation.navigateSafe
import app.binding.BindingFragment

/**
 * Events are ignored once the host fragment is no longer added.
 */
class AuthResultHandler(private val host: BindingFragment<*, *>, private val activity: IntroFragment): ((AuthEvent) -> Unit) {

    override fun invoke(event: AuthEvent) {
        if (host.isAdded) {

            when (event) {
            is LoginSucceededEvent -> {
                // When that extra is true, no MainActivity is started, so finishing simply returns
                // to whatever activity launched this one.
                if (!activity
                        .requireActivity()
                        .intent
                        .getBooleanExtra("from_first_playlist_dialog", false)
                ) {
                    // CLEAR_TOP with SINGLE_TOP reuses a running MainActivity and clears the
                    // activities above it, rather than stacking a second copy.
                    Intent(activity.requireContext(), MainActivity::class.java)
                        .apply { IntentUtils.fillIntentArguments(this, arrayOf()) }
                        .apply { addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP) }
                        .also { activity.startActivity(it) }
                }
                activity.requireActivity().finish()
            }
            is LoginFailedEvent -> {
                // A null pending name or email becomes an empty string, so the setup screen always
                // gets non-null arguments.
                NavHostFragment.findNavController(activity)
                    .navigateSafe(
                        AuthNavActions.actionIntroToSetupAccount(
                            activity.pendingName.orEmpty(),
                            activity.pendingEmail.orEmpty(),
                            event.provider,
                            event.token
                        )
                    )
            }
        }

        }
    }


}
