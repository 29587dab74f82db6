/*
 * Reads the "provider" argument for RegisterBirthdayFragment from a navigation bundle.
 * ButtonClickListener compares this value with "email" to choose between email and OAuth
 * registration.
 */
package app.ui.actions2

import android.os.Bundle
import androidx.navigation.NavArgs

data class RegisterBirthdayFragmentArgs(val provider: String) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): RegisterBirthdayFragmentArgs {
            bundle.classLoader = RegisterBirthdayFragmentArgs::class.java.classLoader
            // The key must be present and must hold a non-null string. Either failure throws
            // IllegalArgumentException instead of falling back to a default.
            if (!bundle.containsKey("provider")) {
                throw IllegalArgumentException("Required argument \"provider\" is missing and does not have an android:defaultValue")
            }
            val provider = bundle.getString("provider")
            if (provider == null) {
                throw IllegalArgumentException("Argument \"provider\" is marked as non-null but was passed a null value.")
            }
            return RegisterBirthdayFragmentArgs(provider)
        }
    }
}
