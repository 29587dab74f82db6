/*
 * Checks where the app lands at launch, based on the stored onboarding state: with nothing stored,
 * the onboarding screen with its log-in text; with the state set to onboarding_passed, the main
 * activity, whose fragment must become the dashboard.
 */
package com.renrerel.app

import app.playlist3.UserPreferences
import app.prefs.StringPrefKey
import com.renrerel.app.ui.MainActivity
import com.renrerel.app.ui.dashboard.DashboardFragment
import com.renrerel.app.ui.onboarding.OnboardingActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class LaunchTest {
    @Test
    fun firstRunShowsOnboarding() {
        val screen = Screens.start()
        assertTrue(screen is OnboardingActivity)
        assertTrue(Screens.texts(screen).contains("Log in"))
    }

    @Test
    fun onceOnboardingIsPassedTheDashboardShows() {
        // Written before start so that the launch reads the passed state.
        UserPreferences(RuntimeEnvironment.getApplication()).put(StringPrefKey("onboarding_state"), "onboarding_passed")
        val screen = Screens.start()
        assertTrue(screen is MainActivity)
        Screens.waitFor("the dashboard") { Screens.currentFragment(screen) is DashboardFragment }
    }
}
