/*
 * Carries the reset code as a navigation argument. fromBundle requires the "code" key with a
 * non-null string and throws IllegalArgumentException otherwise.
 */
package resetpassword

import android.os.Bundle
import androidx.navigation.NavArgs

data class ResetPasswordFragmentArgs(
    val code: String
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ResetPasswordFragmentArgs {
            // Sets the class loader before any value is read.
            bundle.classLoader = ResetPasswordFragmentArgs::class.java.classLoader
            return ResetPasswordFragmentArgs(
                code = if (bundle.containsKey("code")) bundle.getString("code")
                    ?: throw IllegalArgumentException("Argument \"code\" is marked as non-null but was passed a null value.")
                else throw IllegalArgumentException("Required argument \"code\" is missing and does not have an android:defaultValue")
            )
        }
    }
}
