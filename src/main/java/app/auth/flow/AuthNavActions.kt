/*
 * Builds NavDirections for the intro screen's outgoing actions, pairing each navigation action id
 * with a Bundle that holds its string arguments under fixed keys. The companion factories are the
 * entry points. Login needs no arguments, so it uses ActionOnlyNavDirections instead of a data
 * class.
 */
package app.auth.flow

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.muzal.app.R

/**
 * Typed navigation actions starting from IntroFragment.
 */
class AuthNavActions {
    /**
     * IntroFragment -> account setup, carrying the account data.
     */
    data class ActionIntroToSetupAccount(
        val name: String,
        val email: String,
        val provider: String,
        val token: String
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_intro_to_setupAccount
        /**
         * A new Bundle is created on every call, holding the four fields under keys equal to their
         * property names.
         */
        override fun getArguments(): Bundle = Bundle().apply {
            putString("name", name)
            putString("email", email)
            putString("provider", provider)
            putString("token", token)
        }
    }

    /**
     * IntroFragment -> password reset, carrying the code.
     */
    data class ActionIntroToResetPassword(val code: String) : NavDirections {
        override fun getActionId(): Int = R.id.action_intro_to_reset_password
        override fun getArguments(): Bundle = Bundle().apply {
            putString("code", code)
        }
    }

    /**
     * Returning the NavDirections interface hides which concrete class backs each action.
     */
    companion object {
        fun actionIntroToLogin(): NavDirections = ActionOnlyNavDirections(R.id.action_intro_to_login)

        fun actionIntroToSetupAccount(name: String, email: String, provider: String, token: String): NavDirections =
            ActionIntroToSetupAccount(name, email, provider, token)

        fun actionIntroToResetPassword(code: String): NavDirections = ActionIntroToResetPassword(code)
    }
}
