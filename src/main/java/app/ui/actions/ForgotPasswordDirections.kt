/*
 * Builds the navigation action from forgot password to its confirmation screen and carries the
 * email under the "email" bundle key. Callers reach it only through the companion factory, because
 * the constructor and the data class are private.
 */
package app.ui.actions

import android.os.Bundle
import androidx.navigation.NavDirections
import com.muzal.app.R

class ForgotPasswordDirections private constructor() {
    private data class ActionForgotPasswordToForgotPasswordConfirmation(
        public val email: String,
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_forgotPassword_to_forgotPasswordConfirmation

        override fun getArguments(): Bundle {
                val result = Bundle()
                result.putString("email", this.email)
                return result
            }
    }

    public companion object {
        public fun actionForgotPasswordToForgotPasswordConfirmation(email: String): NavDirections =
            ActionForgotPasswordToForgotPasswordConfirmation(email)
    }
}
