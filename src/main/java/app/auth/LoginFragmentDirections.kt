/*
 * Builds the navigation directions that leave the login screen. One action carries name, email,
 * provider and token as Bundle arguments to the account setup destination. The other goes to
 * forgot-password with no arguments. The private constructor leaves the companion factories as the
 * only way to get directions.
 */
package app.auth

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.muzal.app.R

public class LoginFragmentDirections private constructor() {
    public companion object {
        public fun actionLoginToSetupAccount(name: String, email: String, provider: String, token: String): NavDirections =
            ActionLoginToSetupAccount(name, email, provider, token)

        public fun actionLoginToForgotPassword(): NavDirections =
            ActionOnlyNavDirections(R.id.action_login_to_forgotPassword)
    }

    /**
     * Value type for the setup-account action. equals and hashCode cover all four strings, so two
     * directions with the same arguments compare equal.
     */
    public class ActionLoginToSetupAccount(
        public val name: String,
        public val email: String,
        public val provider: String,
        public val token: String,
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_login_to_setupAccount

        /**
         * A fresh Bundle is built on each call, and its keys are the names the receiver must use
         * to read the four non-null strings back.
         */
        override fun getArguments(): Bundle {
                val result = Bundle()
                result.putString("name", this.name)
                result.putString("email", this.email)
                result.putString("provider", this.provider)
                result.putString("token", this.token)
                return result
            }

        public override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other == null || this::class != other::class) return false

            other as ActionLoginToSetupAccount

            if (name != other.name) return false
            if (email != other.email) return false
            if (provider != other.provider) return false
            if (token != other.token) return false

            return true
        }

        public override fun hashCode(): Int {
            // Folds the four hashes with multiplier 31, giving ((name*31 + email)*31 +
            // provider)*31 + token, and wraps on Int overflow.
            var result = name.hashCode()
            result = 31 * result + email.hashCode()
            result = 31 * result + provider.hashCode()
            result = 31 * result + token.hashCode()
            return result
        }

        public override fun toString(): String =
                "ActionLoginToSetupAccount(name=$name, email=$email, provider=$provider, token=$token)"
    }
}
