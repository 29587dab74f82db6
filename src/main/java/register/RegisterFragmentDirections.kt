package register

import android.os.Bundle
import androidx.navigation.NavDirections
import com.muzal.app.R

/**
 * Navigation actions out of the e-mail sign-up screen. The keys are the ones SetupAccountArgs
 * reads; all four are required there, so the ones this screen does not know are sent empty.
 */
class RegisterFragmentDirections private constructor() {
    data class ActionRegisterToSetupAccount(
        val provider: String,
        val email: String = "",
        val name: String = "",
        val token: String = ""
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_register_to_setupAccount

        override fun getArguments(): Bundle = Bundle().apply {
            putString("name", name)
            putString("email", email)
            putString("provider", provider)
            putString("token", token)
        }
    }

    companion object {
        fun actionRegisterToSetupAccount(provider: String, email: String = "", name: String = "", token: String = ""): NavDirections =
            ActionRegisterToSetupAccount(provider, email, name, token)
    }
}
