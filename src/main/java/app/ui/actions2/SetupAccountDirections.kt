/*
 * Builds the navigation action from account setup to birthday registration. The private
 * constructor leaves the companion factory as the only way in. The action carries its provider in
 * a Bundle under the "provider" key, paired with the setupAccount-to-registerBirthday action id.
 */
package app.ui.actions2

import android.os.Bundle
import com.muzal.app.R
import androidx.navigation.NavDirections

/** Переходы с экрана настройки аккаунта. */
class SetupAccountDirections private constructor() {
    data class SetupAccountToBirthdayAction(val provider: String) : NavDirections {
        override fun getActionId(): Int = R.id.action_setupAccount_to_registerBirthday
        override fun getArguments(): Bundle {
                val result = Bundle()
                result.putString("provider", this.provider)
                return result
            }

        override fun toString(): String = "ActionSetupAccountToRegisterBirthday(provider=$provider)"
    }

    companion object {
        fun actionSetupAccountToRegisterBirthday(provider: String): NavDirections =
            SetupAccountToBirthdayAction(provider)
    }
}
