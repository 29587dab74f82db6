/*
 * Runs AccountManager against the shared test server for three flows: registration followed by
 * activation, password login and password change, and the API version check. JUnit creates a new
 * test instance for each test method, so every test gets a fresh App, while the server and the
 * users it stores are shared across the whole process.
 */
package app.api

import app.playlist3.UserLoaded
import com.renrerel.app.api.GenericApiException
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import music.model.GroupStatus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AccountJobsTest {
    private val server = Backend.server
    private val app = Backend.App()

    @Test
    fun registerThenActivate() = runBlocking {
        app.account.setAccountInfo("Ann", "ann@example.com", "secret1")
        app.account.registerUser(1995, "DE", "email")
        assertTrue(app.account.isLoggedIn())
        // sessionState is a flow, and first suspends until a UserLoaded value arrives; the
        // five-second timeout makes a missing emission fail the test instead of hanging it.
        val loaded = withTimeout(5000) { app.account.sessionState.first { it is UserLoaded } } as UserLoaded
        // A newly registered account is expected to be in the INACTIVE group until it is
        // activated.
        assertEquals(listOf(GroupStatus.INACTIVE), loaded.user.groups)
        assertEquals("DE", app.account.userInfo().country)

        // The user id and the activation code are both read from the server's own records.
        val id = server.users.first { it.email == "ann@example.com" }.id
        app.account.activateAccount(id, server.activationCode("ann@example.com")!!)
        assertEquals(listOf(GroupStatus.ACTIVE), app.account.userInfo().groups)
    }

    @Test
    fun loginChecksThePassword() = runBlocking {
        server.addUser("bob@example.com", "right")
        try {
            app.account.login("bob@example.com", "wrong")
            // fail throws an AssertionError, which is not a GenericApiException, so it is not
            // caught below and ends the test.
            fail()
        } catch (e: GenericApiException) {
            assertEquals("ERROR_INVALID_CREDENTIALS", e.code)
        }
        // A rejected login must leave no session behind.
        assertFalse(app.account.isLoggedIn())

        app.account.login("bob@example.com", "right")
        assertTrue(app.account.isLoggedIn())
        assertEquals("bob@example.com", app.account.userInfo().email)
        assertTrue(app.account.changePassword("right", "newer"))
        // After the first change the current password is "newer", so a second change that still
        // gives "right" must return false.
        assertFalse(app.account.changePassword("right", "again"))
    }

    @Test
    fun versionCheckUsesTheSetting() = runBlocking {
        // The expected answers follow from the server's version setting: client version "21" gets
        // update_recommended, and minVersion comes back as "22".
        assertEquals("update_recommended", app.account.checkApiVersion("v1", "21").status)
        assertEquals("22", app.account.checkApiVersion("v1", "22").minVersion)
    }
}
