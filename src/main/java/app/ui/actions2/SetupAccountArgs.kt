/*
 * Holds the four required string arguments of the account setup screen and rebuilds them from a
 * navigation Bundle. fromBundle checks the keys in a fixed order: name, email, provider, token. It
 * throws IllegalArgumentException at the first key that is absent or holds null, with a different
 * message for each of the two cases.
 */
package app.ui.actions2

import android.os.Bundle
import androidx.navigation.NavArgs

data class SetupAccountArgs(
    val name: String,
    val email: String,
    val provider: String,
    val token: String
) : NavArgs {

    override fun toString(): String =
        "SetupAccountFragmentArgs(name=$name, email=$email, provider=$provider, token=$token)"

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SetupAccountArgs {
            // Setting the class loader before reading lets the bundle unparcel its contents with
            // this app's classes.
            bundle.classLoader = SetupAccountArgs::class.java.classLoader
            val firstValue: String
            // A missing key and a key mapped to null fail with different messages; e.g. a bundle
            // lacking both email and token reports only the missing email, because token is never
            // reached.
            if (bundle.containsKey("name")) {
                firstValue = bundle.getString("name")
                    ?: throw IllegalArgumentException("Argument \"name\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"name\" is missing and does not have an android:defaultValue")
            }
            val secondValue: String
            if (bundle.containsKey("email")) {
                secondValue = bundle.getString("email")
                    ?: throw IllegalArgumentException("Argument \"email\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"email\" is missing and does not have an android:defaultValue")
            }
            val providerValue: String
            if (bundle.containsKey("provider")) {
                providerValue = bundle.getString("provider")
                    ?: throw IllegalArgumentException("Argument \"provider\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"provider\" is missing and does not have an android:defaultValue")
            }
            val valueValue: String
            if (bundle.containsKey("token")) {
                valueValue = bundle.getString("token")
                    ?: throw IllegalArgumentException("Argument \"token\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"token\" is missing and does not have an android:defaultValue")
            }
            // Values are passed by position in constructor order: name, email, provider, token.
            return SetupAccountArgs(firstValue, secondValue, providerValue, valueValue)
        }
    }
}
