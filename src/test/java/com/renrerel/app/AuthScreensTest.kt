/*
 * Drives the sign-in and sign-up screens end to end under Robolectric. Each test starts from the
 * app's first screen and taps, types and waits through the Screens helper against the backend held
 * in server. The private helpers chain: intro taps onboarding's log-in button to reach the auth
 * activity's intro fragment, login and signUpUntilBirthday build on it, and pickCountryAndAge
 * fills the last sign-up step. Tests that need an existing account add it on the server before
 * submitting. Several tests then read the server's user records to confirm what the app sent.
 */
package com.renrerel.app

import com.renrerel.app.Screens.dialogTexts
import com.renrerel.app.Screens.next

import android.app.Activity
import android.content.DialogInterface
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.widget.NumberPicker
import android.widget.TextView
import app.api.Backend
import com.google.android.material.textfield.TextInputLayout
import app.ui.actions2.InvalidBirthdayDialog
import com.muzal.app.R
import com.renrerel.app.ui.MainActivity
import com.renrerel.app.ui.auth.AuthActivity
import com.renrerel.app.ui.auth.forgotpassword.ForgotPasswordConfirmationFragment
import com.renrerel.app.ui.auth.intro.AccessByEmailActivity
import com.renrerel.app.ui.auth.intro.IntroFragment
import com.renrerel.app.ui.auth.login.LoginFragment
import com.renrerel.app.ui.auth.register.RegisterBirthdayFragment
import com.renrerel.app.ui.auth.register.RegisterFragment
import com.renrerel.app.ui.auth.register.SetupAccountFragment
import com.renrerel.app.ui.dashboard.DashboardFragment
import com.renrerel.app.ui.onboarding.OnboardingActivity
import com.renrerel.app.ui.webview.WebViewFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Sign-in jobs, each from the app's start: onboarding's "Log in" leads to the auth screens. */
@RunWith(RobolectricTestRunner::class)
class AuthScreensTest {
    /**
     * The backend the app talks to in these tests. Users added here are what the forms are checked
     * against, and its user list is read back to verify registrations and password changes.
     */
    private val server = Backend.server


    /** From the app's start to the intro: onboarding, then its "Log in". */
    private fun intro(): Activity {
        val onboarding = Screens.start()
        Screens.tap(onboarding, R.id.btn_auth)
        // next returns the activity the given one started, so the tap must have launched the auth
        // activity.
        val auth = next(onboarding)
        assertTrue(auth is AuthActivity)
        // The intro fragment is awaited rather than asserted right away, because the fragment is
        // added after the activity launch returns.
        Screens.waitFor("the intro") { Screens.currentFragment(auth) is IntroFragment }
        return auth
    }

    private fun login(): Activity {
        val auth = intro()
        // The intro's log-in button swaps the intro for the login form inside the same auth
        // activity.
        Screens.tap(auth, R.id.btn_login)
        Screens.waitFor("the login form") { Screens.currentFragment(auth) is LoginFragment }
        return auth
    }

    @Test
    fun introLeadsToLogInOrSignUpAndBackToOnboarding() {
        val auth = intro()
        Screens.tap(auth, R.id.btn_sign_up)
        Screens.waitFor("the register form") { Screens.currentFragment(auth) is RegisterFragment }
        // Back from a form returns to the intro within the same activity, so the form was pushed
        // on top of the intro.
        auth.onBackPressed()
        Screens.waitFor("the intro again") { Screens.currentFragment(auth) is IntroFragment }
        Screens.tap(auth, R.id.btn_login)
        Screens.waitFor("the login form") { Screens.currentFragment(auth) is LoginFragment }
        auth.onBackPressed()
        Screens.waitFor("the intro again") { Screens.currentFragment(auth) is IntroFragment }
        // With only the intro left, back finishes the auth activity instead of popping a fragment,
        // and the next screen is onboarding again.
        auth.onBackPressed()
        assertTrue(auth.isFinishing)
        assertTrue(next(auth) is OnboardingActivity)
    }

    @Test
    fun emailLoginReachesTheDashboard() {
        // The account must exist on the server before the form is sent. The later password check
        // compares against this one.
        server.addUser("lena@example.com", "secret123")
        val auth = login()
        Screens.type(auth, R.id.et_email, "lena@example.com")
        Screens.type(auth, R.id.et_password, "secret123")
        Screens.tap(auth, R.id.btn_login)
        // A successful login shows as the auth activity finishing. The main activity it starts
        // then shows the dashboard.
        Screens.waitFor("login done") { auth.isFinishing }
        val main = next(auth)
        assertTrue(main is MainActivity)
        Screens.waitFor("the dashboard") { Screens.currentFragment(main) is DashboardFragment }
    }

    @Test
    fun emailCardOpensEmailAccessAndLogsIn() {
        server.addUser("eve@example.com", "secret123")
        val auth = intro()
        // The e-mail card is tapped by its visible text. The tap finishes the auth activity at
        // once and opens a separate e-mail access activity that starts on the login form.
        Screens.tap(auth, "Continue with e-mail")
        assertTrue(auth.isFinishing)
        val access = next(auth)
        assertTrue(access is AccessByEmailActivity)
        Screens.waitFor("the login form") { Screens.currentFragment(access) is LoginFragment }
        Screens.type(access, R.id.et_email, "eve@example.com")
        Screens.type(access, R.id.et_password, "secret123")
        Screens.tap(access, R.id.btn_login)
        Screens.waitFor("login done") { access.isFinishing }
        assertTrue(next(access) is MainActivity)
    }

    @Test
    fun signUpRefusesAShortPassword() {
        val auth = intro()
        Screens.tap(auth, R.id.btn_sign_up)
        Screens.type(auth, R.id.et_email, "tim@example.com")
        // Five characters, below the eight the error message asks for.
        Screens.type(auth, R.id.et_password, "abc12")
        Screens.tap(auth, R.id.btn_register)
        // Asserted straight after the tap with no wait, so the length check sets the layout's
        // error during the click and the register form is not left.
        assertEquals("The password must have at least 8 characters", auth.findViewById<TextInputLayout>(R.id.text_input_layout_password).error)
        assertTrue(Screens.currentFragment(auth) is RegisterFragment)
    }

    @Test
    fun wrongPasswordShowsTheError() {
        server.addUser("max@example.com", "secret123")
        val auth = login()
        Screens.type(auth, R.id.et_email, "max@example.com")
        Screens.type(auth, R.id.et_password, "wrong")
        Screens.tap(auth, R.id.btn_login)
        // A refused login is reported in a dialog, so the wait reads the showing dialogs' texts,
        // not the form's.
        Screens.waitFor("the error") { dialogTexts().contains("Wrong e-mail or password.") }
    }

    @Test
    fun emptyFieldIsRefused() {
        val auth = login()
        // Only the e-mail is typed, leaving the password field empty.
        Screens.type(auth, R.id.et_email, "max@example.com")
        Screens.tap(auth, R.id.btn_login)
        // As with the short password, the error is on the password layout right after the tap and
        // the login form stays.
        assertEquals("Enter a valid password", auth.findViewById<TextInputLayout>(R.id.text_input_layout_password).error)
        assertTrue(Screens.currentFragment(auth) is LoginFragment)
    }

    @Test
    fun forgotPasswordThenTheLinkSetsANewPassword() {
        server.addUser("ola@example.com", "secret123")
        val auth = login()
        Screens.tap(auth, R.id.btn_forgot_password)
        Screens.type(auth, R.id.et_email, "ola@example.com")
        Screens.tap(auth, R.id.btn_reset)
        Screens.waitFor("the confirmation") { Screens.currentFragment(auth) is ForgotPasswordConfirmationFragment }
        assertTrue(Screens.texts(auth).any { "ola@example.com" in it })
        // Once the reset request arrives, the server holds a reset code for the address. It is
        // taken here as the e-mail's link would carry it.
        val code = server.resetCode("ola@example.com")
        assertNotNull(code)
        // the e-mail's link opens the app, which hands the code to the reset form
        val link = android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse("https://app.example/reset_password/$code"))
        // The main activity is built with the intent and set up. The reset form it opens is
        // reached through next.
        val reset = next(Robolectric.buildActivity(MainActivity::class.java, link).setup().get())
        Screens.type(reset, R.id.et_password, "newpass123")
        Screens.type(reset, R.id.et_password_confirm, "newpass123")
        Screens.tap(reset, R.id.btn_reset_password)
        // The user's password on the server is compared under the server's lock, the same lock
        // this code takes around other reads of server state, until the new password arrives.
        Screens.waitFor("the new password on the server") { synchronized(server) { server.users.first { it.email == "ola@example.com" }.password } == "newpass123" }
    }

    /** From the intro through the e-mail form and the name to the last sign-up step. */
    private fun signUpUntilBirthday(email: String): Activity {
        val auth = intro()
        Screens.tap(auth, R.id.btn_sign_up)
        Screens.type(auth, R.id.et_email, email)
        Screens.type(auth, R.id.et_password, "secret123")
        // Register here only moves on to the set-up form for the name; the account is created at
        // the last step.
        Screens.tap(auth, R.id.btn_register)
        Screens.waitFor("the set-up form") { Screens.currentFragment(auth) is SetupAccountFragment }
        Screens.type(auth, R.id.et_name, "Nina")
        Screens.tap(auth, R.id.btn_continue)
        Screens.waitFor("the last step") { Screens.currentFragment(auth) is RegisterBirthdayFragment }
        // The last step preselects the current country. Waiting for it ensures the preselection is
        // done before a test picks another country.
        Screens.waitFor("the current country preselected") { auth.findViewById<TextView>(R.id.btn_country).text.toString() == "United States" }
        return auth
    }

    /**
     * Depth-first search for the first NumberPicker. A view that is one is returned, a group's
     * children are searched in order, and any other view yields null.
     */
    private fun numberPicker(view: View): NumberPicker? = view as? NumberPicker
        ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { numberPicker(g.getChildAt(it)) } }

    /** Country by search, then age with the picker. */
    private fun pickCountryAndAge(auth: Activity) {
        Screens.tap(auth, R.id.btn_country)
        // The partial query must narrow the list so that Germany shows and France does not,
        // proving the search filters the countries.
        Screens.type(auth, R.id.et_search, "germ")
        Screens.waitFor("the search result") { Screens.texts(auth).contains("Germany") && !Screens.texts(auth).contains("France") }
        Screens.tap(auth, "Germany")
        Screens.waitFor("the country chosen") { auth.findViewById<TextView>(R.id.btn_country).text.toString() == "Germany" }
        Screens.tap(auth, R.id.btn_birthday)
        // The birthday button opens an alert dialog holding a number picker. Its value is set to
        // 30 directly and the positive button confirms it. The !! throws if the dialog has no
        // window or no picker.
        val picker = ShadowAlertDialog.getLatestAlertDialog()
        numberPicker(picker.window!!.decorView)!!.value = 30
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Runs the pending main-looper work so the chosen age is applied before the caller taps
        // register.
        Screens.idle()
    }

    @Test
    fun signUpCreatesTheAccount() {
        val auth = signUpUntilBirthday("nina@example.com")
        val terms = auth.findViewById<TextView>(R.id.tv_terms)
        assertTrue(terms.text.contains("Terms of Service") && terms.text.contains("Privacy Policy"))
        (terms.text as Spanned).getSpans(0, terms.text.length, ClickableSpan::class.java).first().onClick(terms)
        Screens.waitFor("the terms page") { Screens.currentFragment(auth) is WebViewFragment }
        auth.onBackPressed()
        Screens.waitFor("the last step again") { Screens.currentFragment(auth) is RegisterBirthdayFragment }
        pickCountryAndAge(auth)
        Screens.tap(auth, R.id.btn_register)
        Screens.waitFor("the account created") { auth.isFinishing }
        assertTrue(next(auth) is MainActivity)
        // single throws unless exactly one user has this address, so a duplicate registration
        // would fail here.
        val user = server.users.single { it.email == "nina@example.com" }
        // The chosen country reaches the server as its code, DE for Germany, and the picker's 30
        // arrives as the age.
        assertEquals("Nina" to "DE", user.name to user.country)
        assertEquals(30 to "secret123", user.age to user.password)
    }

    @Test
    fun refusedSignUpShowsTheInvalidBirthdayDialog() {
        val auth = signUpUntilBirthday("olga@example.com")
        // Adding the address after the form was filled but before register makes the server refuse
        // the sign-up as already registered. The app shows that refusal in the invalid birthday
        // dialog.
        server.addUser("olga@example.com", "other123")
        pickCountryAndAge(auth)
        Screens.tap(auth, R.id.btn_register)
        Screens.waitFor("the dialog") { ShadowDialog.getLatestDialog() is InvalidBirthdayDialog }
        // The dialog shows the server's refusal message and nothing else.
        assertEquals(listOf("This e-mail is already registered"), dialogTexts())
        assertTrue(Screens.currentFragment(auth) is RegisterBirthdayFragment)
    }

    @Test
    fun signUpNeedsAnAge() {
        val auth = signUpUntilBirthday("pia@example.com")
        // With no age picked, register is refused on the device with a toast and no user with the
        // address reaches the server.
        Screens.tap(auth, R.id.btn_register)
        assertEquals("You have to enter your age!", ShadowToast.getTextOfLatestToast())
        assertTrue(server.users.none { it.email == "pia@example.com" })
    }
}
