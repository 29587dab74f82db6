/*
 * Holds the onboarding update outcome: updateState is 0 for recommended, 1 for required and null
 * until checked, plus the offered version.
 */
package app.onboarding

import android.content.Context
import app.errors.UpdateEvent
import app.playlist3.AccountManager
import base.BaseViewModel

class OnboardingViewModel constructor(
    context: Context,
    val userService: AccountManager
) : BaseViewModel<UpdateEvent>() {
    var updateState: Int? = null
    var updateVersion: String = "22";
}
