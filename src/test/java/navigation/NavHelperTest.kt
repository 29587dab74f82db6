/*
 * Robolectric tests of navigateSafe and NavHelper.navigate on a NavController built from the app's
 * nav_graph. DestinationNavigator stands in for the fragment navigator, so no fragment host is
 * needed. Each test builds its own controller through mainGraph, which registers the navigator
 * before setGraph because the graph's fragment destinations can only be inflated once a navigator
 * named "fragment" exists. The tests expect an action the current screen lacks to be skipped
 * rather than thrown, and given NavOptions to take effect.
 */
package navigation

import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavOptions
import androidx.navigation.Navigator
import org.robolectric.RuntimeEnvironment
import app.dashboard.models.DashboardDirections
import com.muzal.app.R
import menu.MenuFragmentDirections
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NavHelperTest {
    /** Stands for the fragment navigator: records the destination without a fragment host. */
    @Navigator.Name("fragment")
    class DestinationNavigator : Navigator<NavDestination>() {
        override fun createDestination() = NavDestination(this)
        /**
         * Returning the destination tells NavController to push it on the back stack, so
         * currentDestination follows each navigation.
         */
        override fun navigate(destination: NavDestination, args: Bundle?, navOptions: NavOptions?, navigatorExtras: Extras?) = destination
        override fun popBackStack() = true
    }

    private fun mainGraph() = NavController(RuntimeEnvironment.getApplication()).apply {
        navigatorProvider.addNavigator(DestinationNavigator())
        setGraph(R.xml.nav_graph)
    }

    @Test
    fun navigateSafeSkipsAnActionTheCurrentScreenDoesNotHave() {
        val nc = mainGraph()
        nc.navigateSafe(MenuFragmentDirections.actionMenuToAccount())
        assertEquals(R.id.dashboardFragment, nc.currentDestination?.id)
        NavHelper.navigate(nc, DashboardDirections.actionDashboardToMenu())
        assertEquals(R.id.menuFragment, nc.currentDestination?.id)
    }

    @Test
    fun navigateSafeAppliesTheGivenNavOptions() {
        val nc = mainGraph()
        nc.navigateSafe(DashboardDirections.actionDashboardToMenu())
        nc.navigateSafe(
            MenuFragmentDirections.actionMenuToAccount(),
            NavOptions.Builder().setPopUpTo(R.id.dashboardFragment, false).build()
        )
        assertEquals(R.id.accountFragment, nc.currentDestination?.id)
        // popUpTo dashboardFragment, not inclusive, pops menuFragment before the push, so the
        // account screen sits right above the dashboard.
        assertEquals(R.id.dashboardFragment, nc.previousBackStackEntry?.destination?.id)
    }
}
