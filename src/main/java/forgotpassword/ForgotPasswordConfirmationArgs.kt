package forgotpassword

import android.os.Bundle
import androidx.navigation.NavArgs

/** Arguments of the reset-mail confirmation: the e-mail the link was sent to. */
data class ForgotPasswordConfirmationArgs(val email: String) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ForgotPasswordConfirmationArgs {
            bundle.classLoader = ForgotPasswordConfirmationArgs::class.java.classLoader
            val email = requireNotNull(bundle.getString("email")) { "Required argument \"email\" is missing" }
            return ForgotPasswordConfirmationArgs(email)
        }
    }
}
