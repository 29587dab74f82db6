/*
 * Drives the real activities and fragments with Robolectric. Each test starts from the dashboard
 * with onboarding marked as passed, then checks both what the screens show and what the shared
 * Backend server recorded. Screens supplies taps, typing, waits and hand-offs, and next(activity)
 * takes the activity the current one started. Signed-in tests create the user on the server, pass
 * through the login screen via logIn and open the menu. Social sign-in tests answer the provider's
 * activity with a prepared result intent and feed it back to the auth screen by hand, because
 * Robolectric does not deliver activity results on its own.
 */
package com.renrerel.app

import com.renrerel.app.Screens.dialogTexts
import com.renrerel.app.Screens.next

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import app.api.Backend
import app.playlist3.UserPreferences
import app.prefs.StringPrefKey
import com.facebook.login.LoginManager
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.material.textfield.TextInputLayout
import com.muzal.app.R
import com.renrerel.app.ui.MainActivity
import com.renrerel.app.ui.account.AccountFragment
import com.renrerel.app.ui.account.feedback.FeedbackFragment
import com.renrerel.app.ui.auth.AuthActivity
import com.renrerel.app.ui.auth.register.SetupAccountFragment
import com.renrerel.app.ui.auth.updateemail.UpdateEmailFragment
import com.renrerel.app.ui.dashboard.DashboardFragment
import com.renrerel.app.ui.menu.MenuFragment
import com.renrerel.app.ui.onboarding.OnboardingActivity
import com.renrerel.app.ui.playlists.PlaylistsFragment
import com.renrerel.app.ui.settings.SettingsFragment
import com.renrerel.app.ui.sync.SyncPlatformsFragment
import com.renrerel.app.ui.webview.WebViewFragment
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Menu, settings, account screens and social sign-in, each driven from the app's start. */
@RunWith(RobolectricTestRunner::class)
class AccountScreensTest {
    private val server = Backend.server
    /**
     * A getter, so each read builds a fresh UserPreferences over the application's stored values.
     */
    private val prefs get() = UserPreferences(RuntimeEnvironment.getApplication())

    private fun dashboard(): Activity {
        // Marks onboarding as passed so the app's start lands on the dashboard instead of
        // onboarding.
        prefs.put(StringPrefKey("onboarding_state"), "onboarding_passed")
        return Screens.start()
    }

    /**
     * Waits for the text to appear in a dialog, then finds its view in the latest dialog. It walks
     * up the parents to the first view with a click listener, because the listener may sit on a
     * container rather than on the text. Then it clicks and idles so the click's work runs.
     */
    private fun tapInDialog(text: String) {
        Screens.waitFor("dialog with \"$text\"") { text in dialogTexts() }
        var view: View? = find(ShadowDialog.getLatestDialog().window!!.decorView) { it is TextView && it.text.toString() == text }
        while (view != null && !view.hasOnClickListeners()) view = view.parent as? View
        view!!.performClick()
        Screens.idle()
    }

    /**
     * Depth-first search that returns the first view, in child order, passing test, or null when
     * none does.
     */
    private fun find(view: View, test: (View) -> Boolean): View? = when {
        test(view) -> view
        view is ViewGroup -> (0 until view.childCount).asSequence().mapNotNull { find(view.getChildAt(it), test) }.firstOrNull()
        else -> null
    }

    /** The toolbar's up arrow of the screen shown. */
    private fun tapUp(activity: Activity) {
        // The up arrow is the toolbar's first ImageButton child.
        val toolbar = Screens.currentFragment(activity)!!.requireView().findViewById<Toolbar>(R.id.toolbar)
        (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.first { it is ImageButton }.performClick()
        Screens.idle()
    }

    private fun open(activity: Activity, item: String, screen: Class<*>) {
        Screens.tap(activity, item)
        // Waits by fragment class rather than by any text on screen.
        Screens.waitFor("$item opens ${screen.simpleName}") { screen.isInstance(Screens.currentFragment(activity)) }
    }

    private fun back(activity: Activity) {
        activity.onBackPressed()
        Screens.waitFor("back on the menu") { Screens.currentFragment(activity) is MenuFragment }
    }

    /** Signs in through the app's own login screen; returns the main screen it opens. */
    private fun logIn(email: String, password: String): Activity {
        val dash = dashboard()
        Screens.tap(dash, "Log in")
        val auth = next(dash)
        Screens.tap(auth, "Log in")
        Screens.type(auth, R.id.et_email, email)
        Screens.type(auth, R.id.et_password, password)
        Screens.tap(auth, R.id.btn_login)
        // A successful login shows up as the auth screen starting another activity, which next()
        // then returns.
        Screens.waitFor("signed in") { shadowOf(auth).peekNextStartedActivity() != null }
        return next(auth)
    }

    private fun menu(main: Activity): Activity {
        Screens.tap(main, "Menu")
        Screens.waitFor("the menu") { Screens.currentFragment(main) is MenuFragment }
        return main
    }

    /** Registers a user on the server as the app's sign-up does, not yet activated, and signs the app out again. */
    private fun registerInactive(email: String, password: String) = runBlocking {
        // Uses its own App instance so the account goes through the app's sign-up calls.
        // clearSession leaves the UI test starting as a guest.
        Backend.App().account.run {
            setAccountInfo("Ian", email, password)
            registerUser(1990, "US", "email")
            clearSession()
        }
    }

    /** Answers the social sign-in activity the intro started and hands its result back to the intro. */
    private fun socialSignIn(auth: Activity, card: String, answer: Intent) {
        Screens.tap(auth, card)
        // peek leaves the intro's request in place for next() and keeps it for the receiveResult
        // call below.
        val request = shadowOf(auth).peekNextStartedActivity()
        val social = next(auth)
        // The social activity starts the provider's own screen; its answer is injected as
        // RESULT_OK with the prepared intent.
        shadowOf(social).receiveResult(shadowOf(social).nextStartedActivity, Activity.RESULT_OK, answer)
        Screens.waitFor("the sign-in activity answers") { social.isFinishing }
        // Delivers the social activity's result to the intro under the original request.
        shadowOf(auth).receiveResult(request, shadowOf(social).resultCode, shadowOf(social).resultIntent)
        Screens.idle()
    }

    /**
     * Registers an account for the provider, with the token passed where a password would go, then
     * signs out. A later social sign-in with that token therefore finds a known account.
     */
    private fun knownSocialAccount(provider: String, token: String, email: String) = runBlocking {
        Backend.App().account.run {
            setAccountInfo("Sam", email, token)
            registerOAuth(1990, "US", provider)
            clearSession()
        }
    }

    @Test
    fun guestMenuOpensEachItemAndAsksToSignIn() {
        val main = menu(dashboard())
        // For a guest, these two items show a sign-in dialog instead of opening a screen.
        for (item in listOf("Settings", "Sync platforms")) {
            Screens.tap(main, item)
            assertTrue(dialogTexts().contains("Sign in required"))
            tapInDialog("Cancel")
        }
        open(main, "All playlists", PlaylistsFragment::class.java); back(main)
        open(main, "Send feedback", FeedbackFragment::class.java); back(main)
        open(main, "Terms of use", WebViewFragment::class.java)
        // Terms and privacy both open the web view; only their url arguments differ.
        val terms = Screens.currentFragment(main)!!.requireArguments().getString("url")
        back(main)
        open(main, "Privacy policy", WebViewFragment::class.java)
        assertNotEquals(terms, Screens.currentFragment(main)!!.requireArguments().getString("url"))
        back(main)
        Screens.tap(main, "Log in")
        val auth = shadowOf(main).nextStartedActivity
        assertEquals(AuthActivity::class.java.name, auth.component!!.className)
        // The login intent started from the menu carries from_app set to true.
        assertTrue(auth.getBooleanExtra("from_app", false))
        Screens.tap(main, "Settings")
        // Sign in in the dialog starts the auth activity as well.
        tapInDialog("Sign in")
        assertEquals(AuthActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        tapUp(main)
        Screens.waitFor("back on the dashboard") { Screens.currentFragment(main) is DashboardFragment }
    }

    @Test
    fun signedInMenuOpensSyncAndAccount() {
        server.addUser("amy@example.com", "secret1", name = "Amy")
        val main = menu(logIn("amy@example.com", "secret1"))
        open(main, "Sync platforms", SyncPlatformsFragment::class.java); back(main)
        open(main, "Amy", AccountFragment::class.java)
    }

    @Test
    fun notActiveUserIsAskedToVerifyAndResendsTheEmail() {
        // An unactivated user, so the menu asks for e-mail confirmation before opening sync.
        registerInactive("ian@example.com", "secret1")
        val main = menu(logIn("ian@example.com", "secret1"))
        val first = server.activationCode("ian@example.com")
        Screens.tap(main, "Sync platforms")
        assertTrue(dialogTexts().contains("Confirm your e-mail"))
        tapInDialog("Resend e-mail")
        Screens.waitFor("the e-mail-sent dialog") { "E-mail sent" in dialogTexts() }
        // Resending issues a new activation code on the server.
        assertNotEquals(first, server.activationCode("ian@example.com"))
    }

    @Test
    fun updateEmailFromTheVerifyCard() {
        registerInactive("ina@example.com", "secret1")
        val main = menu(logIn("ina@example.com", "secret1"))
        Screens.tap(main, "Confirm your e-mail")
        tapInDialog("Change e-mail")
        Screens.waitFor("update e-mail") { Screens.currentFragment(main) is UpdateEmailFragment }
        // An invalid address is rejected on the field, without reaching the server.
        Screens.type(main, R.id.et_email, "not-an-email")
        Screens.tap(main, "Save")
        assertTrue(main.findViewById<TextInputLayout>(R.id.text_input_layout_email).error != null)
        Screens.type(main, R.id.et_email, "ina2@example.com")
        Screens.tap(main, "Save")
        Screens.waitFor("e-mail changed on the server") { server.users.any { it.email == "ina2@example.com" } }
        // After the change, the app starts the main screen again.
        Screens.waitFor("main screen again") { shadowOf(main).peekNextStartedActivity()?.component?.className == MainActivity::class.java.name }
    }

    @Test
    fun zoomSwitchIsSaved() {
        server.addUser("zoe@example.com", "secret1", name = "Zoe")
        val main = menu(logIn("zoe@example.com", "secret1"))
        open(main, "Settings", SettingsFragment::class.java)
        // Toggling on is saved on the server as videoZoomed 1.
        Screens.tap(main, R.id.switch_zoom)
        assertTrue(main.findViewById<CompoundButton>(R.id.switch_zoom).isChecked)
        Screens.waitFor("saved on the server") { server.users.first { it.email == "zoe@example.com" }.videoZoomed == 1 }
    }

    @Test
    fun zoomSwitchShowsTheSavedValue() {
        server.addUser("zed@example.com", "secret1", name = "Zed")
        // The value stored on the server before login must show as checked.
        server.users.first { it.email == "zed@example.com" }.videoZoomed = 1
        val main = menu(logIn("zed@example.com", "secret1"))
        open(main, "Settings", SettingsFragment::class.java)
        Screens.waitFor("the saved value shown") { main.findViewById<CompoundButton>(R.id.switch_zoom).isChecked }
    }

    @Test
    fun accountDetailsSaveNameAndCountry() {
        server.addUser("dan@example.com", "secret1", name = "Dan")
        val main = menu(logIn("dan@example.com", "secret1"))
        open(main, "Dan", AccountFragment::class.java)
        Screens.tap(main, "Account details")
        // The profile counts as loaded once the stored country appears.
        Screens.waitFor("the profile loaded") { Screens.viewWithText(main, "United States") != null }
        Screens.type(main, R.id.et_name, "Dan Brown")
        // Opens the country picker and picks Germany, which is saved as DE.
        Screens.tap(main, "United States")
        Screens.tap(main, "Germany")
        Screens.tap(main, "Save")
        Screens.waitFor("the saved dialog") { "Profile saved" in dialogTexts() }
        val user = server.users.first { it.email == "dan@example.com" }
        assertEquals("Dan Brown" to "DE", user.name to user.country)
    }

    @Test
    fun changePasswordChecksTheFieldsThenChanges() {
        server.addUser("cat@example.com", "secret1", name = "Cat")
        val main = menu(logIn("cat@example.com", "secret1"))
        open(main, "Cat", AccountFragment::class.java)
        Screens.tap(main, "Change password")
        Screens.type(main, R.id.et_password, "secret1")
        Screens.type(main, R.id.et_password_new, "newer12")
        Screens.type(main, R.id.et_password_confirm, "other12")
        Screens.tap(main, R.id.btn_change_password)
        // The mismatched confirmation is caught on the field before any server call.
        assertEquals("The passwords do not match", main.findViewById<TextInputLayout>(R.id.text_input_layout_password_confirm).error?.toString())
        Screens.type(main, R.id.et_password_confirm, "newer12")
        Screens.tap(main, R.id.btn_change_password)
        Screens.waitFor("the changed dialog") { "Password changed" in dialogTexts() }
        assertEquals("newer12", server.users.first { it.email == "cat@example.com" }.password)
    }

    @Test
    fun feedbackRefusesAnEmptyTextThenSends() {
        server.addUser("fay@example.com", "secret1", name = "Fay")
        val main = menu(logIn("fay@example.com", "secret1"))
        open(main, "Send feedback", FeedbackFragment::class.java)
        Screens.tap(main, "Send")
        // An empty message is refused with an inline text.
        assertTrue(Screens.texts(main).contains("Write your message first."))
        Screens.type(main, R.id.et_message, "Great app")
        Screens.tap(main, "Send")
        Screens.waitFor("the thank-you dialog") { "Thank you" in dialogTexts() }
        assertTrue("Great app" in server.feedback)
    }

    @Test
    fun logOutReturnsToOnboarding() {
        server.addUser("lou@example.com", "secret1", name = "Lou")
        val main = menu(logIn("lou@example.com", "secret1"))
        open(main, "Lou", AccountFragment::class.java)
        Screens.tap(main, "Log out")
        assertEquals(OnboardingActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        // Logout clears the stored auth token.
        assertTrue(prefs.get(StringPrefKey("auth_token")).isNullOrEmpty())
    }

    @Test
    fun facebookNewAccountGoesToSetUp() {
        val dash = dashboard()
        Screens.tap(dash, "Log in")
        val auth = next(dash)
        // A provider account the server does not know leads to the set-up form, prefilled with
        // first and last name joined by a space.
        socialSignIn(auth, "Continue with Facebook", LoginManager.standInResult("fb-new", "1", "neo@example.com", "Neo", "Nu"))
        Screens.waitFor("the set-up form") { Screens.currentFragment(auth) is SetupAccountFragment }
        assertTrue(Screens.texts(auth).contains("Neo Nu"))
    }

    @Test
    fun facebookWithoutEmailKeepsTheNameForSetUp() {
        val dash = dashboard()
        Screens.tap(dash, "Log in")
        val auth = next(dash)
        // Without an e-mail, the name still reaches the set-up form.
        socialSignIn(auth, "Continue with Facebook", LoginManager.standInResult("fb-no-mail", "3", null, "Ada", "Lo"))
        Screens.waitFor("the set-up form") { Screens.currentFragment(auth) is SetupAccountFragment }
        assertTrue(Screens.texts(auth).contains("Ada Lo"))
    }

    @Test
    fun googleKnownAccountSignsIn() {
        knownSocialAccount("com.google", "g-token", "gus@example.com")
        val dash = dashboard()
        Screens.tap(dash, "Log in")
        val auth = next(dash)
        socialSignIn(auth, "Continue with Google", GoogleSignIn.standInResult("Gus", "gus@example.com", "g-token"))
        Screens.waitFor("signed in") { shadowOf(auth).peekNextStartedActivity()?.component?.className == MainActivity::class.java.name }
        // Signing in with the known token stores an auth token.
        assertFalse(prefs.get(StringPrefKey("auth_token")).isNullOrEmpty())
    }

    @Test
    fun socialAccountSetsAPassword() {
        knownSocialAccount("facebook", "fb-sam", "sam@example.com")
        val dash = dashboard()
        Screens.tap(dash, "Log in")
        val auth = next(dash)
        socialSignIn(auth, "Continue with Facebook", LoginManager.standInResult("fb-sam", "2", "sam@example.com", "Sam", "Smith"))
        Screens.waitFor("signed in") { shadowOf(auth).peekNextStartedActivity() != null }
        val main = menu(next(auth))
        open(main, "Sam", AccountFragment::class.java)
        // Set password takes only the new password and its confirmation.
        Screens.tap(main, "Set password")
        Screens.type(main, R.id.et_password_new, "mine123")
        Screens.type(main, R.id.et_password_confirm, "mine123")
        Screens.tap(main, R.id.btn_set_password)
        Screens.waitFor("the password-set dialog") { "Password set" in dialogTexts() }
        assertEquals("mine123", server.users.first { it.email == "sam@example.com" }.password)
    }
}
