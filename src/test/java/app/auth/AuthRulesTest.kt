/*
 * Drives the sign-up, social sign-in, password and account-settings view models and the two
 * sign-in activities under Robolectric against the shared server. View model results are collected
 * by values and awaited with waitFor, which pumps the paused main looper. Each test asserts
 * exactly one outcome per action with single(), so lists are cleared between actions.
 */
package app.auth

import android.app.Activity
import android.os.Looper
import app.api.Backend
import app.auth.flow.AuthEvent
import app.auth.flow.AuthViewModel
import app.auth.flow.LoginSucceededEvent
import app.auth.flow.login
import app.binding.BaseViewModel
import app.discovery.DiscoveryStyleHub
import app.playlist3.IsVideoZoomedCall
import app.ui.actions.ForgotPasswordViewModel
import app.ui.actions.ResetState
import app.ui.actions.ResetSucceeded
import app.ui.actions2.CountrySelectViewModel
import app.ui.actions2.EditProfileViewModel
import app.ui.actions2.SendVerificationEmailJob
import app.ui.actions3.AccountSettingsViewModel
import app.ui.actions3.DoneState
import app.ui.actions3.RefreshLambda
import app.ui.actions3.UiState
import app.ui.handlers.ChangePasswordViewModel
import app.ui.handlers.PasswordChangeFailure
import app.ui.handlers.PasswordChangeState
import app.ui.handlers.PasswordChangeSuccess
import com.facebook.login.LoginManager
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.renrerel.app.ui.auth.intro.FacebookLoginActivity
import com.renrerel.app.ui.auth.intro.GoogleLoginActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import register.BirthdayEvent
import register.RegisterAction
import register.RegisterSucceededEvent

/** The rules the sign-in and account screens rest on, through their view models and the replacement server. */
@RunWith(RobolectricTestRunner::class)
class AuthRulesTest {
    private val server = Backend.server
    private val app = Backend.App()

    /** Runs the main looper until [done] or five seconds have passed. */
    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        // The main looper is idled so that posted work runs. The short sleep gives background work
        // time to advance between checks.
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // done is checked once more after the loop, so a missed deadline fails with "timed out".
        assertTrue("timed out", done())
    }

    private fun <E> values(vm: BaseViewModel<E>): MutableList<Any?> {
        // One list is registered as both the value listener and the error listener, keyed by the
        // list itself. Values and errors therefore land in one sequence in the order they arrive.
        val seen = mutableListOf<Any?>()
        vm.valueListeners[seen] = { seen += it }
        vm.errorListeners[seen] = { seen += it }
        return seen
    }

    @Test
    fun signUpNeedsAFreeEmailThenCreatesTheAccountWithAgeAndCountry() {
        server.addUser("taken@example.com", "pw")
        val form = EditProfileViewModel(app.account)
        val seen = values<RegisterAction>(form)
        form.register("taken@example.com")
        waitFor { seen.isNotEmpty() }
        // A taken e-mail comes back through the error listeners as an IllegalStateException, not
        // as an event.
        assertTrue(seen.single() is IllegalStateException)

        // The list is cleared so that the next single() sees only the second attempt.
        seen.clear()
        form.register("new@example.com")
        waitFor { seen.isNotEmpty() }
        assertEquals(RegisterSucceededEvent, seen.single())

        // the set-up step caches name, e-mail and password; the last step picks age and country
        app.account.setAccountInfo("Neo", "new@example.com", "secret")
        val last = CountrySelectViewModel(app.account)
        // The countries load after construction, so the test waits for them before reading the
        // selection.
        waitFor { last.countries.isNotEmpty() }
        assertEquals("US", last.selectedCountry?.code) // the current country, preselected
        last.selectedCountry = last.allCountries.first { it.code == "DE" }
        last.age = 30
        // Listeners are attached only now, so only the outcome of the job is collected.
        val events = values(last)
        // The job runs to completion on the test thread, and its event then arrives through the
        // listeners.
        runBlocking { SendVerificationEmailJob(last).run() }
        waitFor { events.isNotEmpty() }
        assertEquals(BirthdayEvent, events.single())
        val user = runBlocking { app.account.userInfo() }
        assertEquals("DE", user.country)
        assertEquals("Neo", user.name)
    }

    @Test
    fun settingsZoomSwitchIsSavedAndReadBack() {
        server.addUser("zoom@example.com", "pw")
        runBlocking { app.account.login("zoom@example.com", "pw") }
        settings.SettingsViewModel(app.account).setZoomedIn(true)
        // setZoomedIn saves in the background, so the test waits until the server's record shows
        // videoZoomed 1.
        waitFor { server.users.first { it.email == "zoom@example.com" }.videoZoomed == 1 }
        runBlocking { IsVideoZoomedCall(app.account)() }
        // Reading the setting back is expected to update the style held in DiscoveryStyleHub.
        assertTrue(DiscoveryStyleHub.discoveryVideoStyle.zoomed)
    }

    @Test
    fun socialLoginOfARegisteredAccountSignsIn() {
        // The account is registered through OAuth with "g-token" in the password slot.
        // clearSession then drops the session, so the login below starts from a signed-out state.
        app.account.setAccountInfo("Gil", "gil@example.com", "g-token")
        runBlocking { app.account.registerOAuth(28, "US", "com.google") }
        app.account.clearSession()
        val vm = AuthViewModel(app.account)
        val seen = values<AuthEvent>(vm)
        runBlocking { login(vm, "g-token", "com.google") }
        waitFor { seen.isNotEmpty() }
        assertEquals(LoginSucceededEvent, seen.single())
        assertTrue(app.account.isLoggedIn())
    }

    @Test
    fun forgotPasswordSendsAResetCode() {
        server.addUser("fay@example.com", "pw")
        val vm = ForgotPasswordViewModel(app.account)
        val seen = values<ResetState>(vm)
        vm.sendResetEmail("fay@example.com")
        waitFor { seen.isNotEmpty() }
        assertEquals(ResetSucceeded, seen.single())
        // The server must have recorded a reset code for the address.
        assertNotNull(server.resetCode("fay@example.com"))
    }

    @Test
    fun changePasswordChecksTheCurrentOne() {
        server.addUser("cal@example.com", "old")
        runBlocking { app.account.login("cal@example.com", "old") }
        val vm = ChangePasswordViewModel(app.account)
        val seen = values<PasswordChangeState>(vm)
        vm.changePassword("wrong", "newer")
        waitFor { seen.isNotEmpty() }
        // A wrong current password is reported as the PasswordChangeFailure state, not as an
        // error.
        assertEquals(PasswordChangeFailure, seen.single())
        seen.clear()
        vm.changePassword("old", "newer")
        waitFor { seen.isNotEmpty() }
        assertEquals(PasswordChangeSuccess, seen.single())
    }

    @Test
    fun accountOffersChangePasswordToEmailAccountsAndLogoutClearsTheSession() {
        server.addUser("dan@example.com", "pw")
        runBlocking { app.account.login("dan@example.com", "pw") }
        val vm = AccountSettingsViewModel(app.account)
        // The flags are filled in after the account loads. An e-mail account may change its
        // password but not set one.
        waitFor { vm.canChangePassword || vm.canSetPassword }
        assertTrue(vm.canChangePassword)
        assertFalse(vm.canSetPassword)

        val seen = values<UiState>(vm)
        RefreshLambda(vm).run()
        waitFor { seen.isNotEmpty() }
        assertEquals(DoneState, seen.single())
        // After DoneState the session must be gone.
        assertFalse(app.account.isLoggedIn())
    }

    @Test
    fun googleSignInActivityAnswersWithTheIdToken() {
        val google = Robolectric.buildActivity(GoogleLoginActivity::class.java).setup().get()
        // setup drives the activity to resumed, and it has already started the sign-in activity
        // for a result, which the shadow captures.
        val signIn = shadowOf(google).nextStartedActivityForResult
        shadowOf(google).receiveResult(signIn.intent, Activity.RESULT_OK,
            GoogleSignIn.standInResult("Gil Ray", "gil@example.com", "id-token-1"))
        // The Google activity finishes at once on a successful result and returns token, e-mail
        // and name as extras.
        assertTrue(google.isFinishing)
        val result = shadowOf(google).resultIntent
        assertEquals("id-token-1", result.getStringExtra("token"))
        assertEquals("gil@example.com", result.getStringExtra("email"))
        assertEquals("Gil Ray", result.getStringExtra("name"))
    }

    @Test
    fun facebookSignInActivityAnswersWithTheAccessTokenAndProfile() {
        val facebook = Robolectric.buildActivity(FacebookLoginActivity::class.java).setup().get()
        val login = shadowOf(facebook).nextStartedActivityForResult
        assertEquals(LoginManager.REQUEST_CODE, login.requestCode)
        shadowOf(facebook).receiveResult(login.intent, Activity.RESULT_OK,
            LoginManager.standInResult("fb-token", "42", "hal@example.com", "Hal", "Ng"))
        // The Facebook activity finishes only after looper work, so the test waits for it. The
        // name extra joins first and last name with a space, for example "Hal Ng".
        waitFor { facebook.isFinishing }
        val result = shadowOf(facebook).resultIntent
        assertEquals("fb-token", result.getStringExtra("token"))
        assertEquals("Hal Ng", result.getStringExtra("name"))
        assertEquals("hal@example.com", result.getStringExtra("email"))
        assertEquals("facebook", result.getStringExtra("provider"))
    }
}
