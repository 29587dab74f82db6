/*
 * Robolectric tests of Injector built from modules, expecting module-provided values,
 * constructor-built classes and singleton scoping to resolve as the assertions state. Each test
 * resolves through Injector.with, given either the app's AndroidModule and AppModule or
 * NamedModule, whose @Named providers chain so that b depends on a.
 */
package net.zenvevik.photon

import android.app.Application
import android.content.Context
import app.binding.EmptyViewModel
import app.binding.InjectorWrapper
import app.binding.ViewModelFactory
import app.playlist3.AnalyticsTracker
import app.playlist3.UserPreferences
import com.renrerel.app.AndroidModule
import com.renrerel.app.AppModule
import javax.inject.Named
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class InjectorTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private val injector = Injector.with(AndroidModule(app), AppModule)

    @Test
    fun modulesProvideSingletonsAndConstructorsFillTheRest() {
        // The application handed to AndroidModule is expected back as the Context.
        assertSame(app, injector.instance(Context::class.java))
        // AppModule.tracker takes an AnalyticsTracker, which no module provides: built from its constructor
        val tracker = injector.instance(AnalyticsTracker.ScreenTracker::class.java)
        assertSame(tracker, injector.instance(AnalyticsTracker.ScreenTracker::class.java))
        // @Singleton class, sole public constructor without @Inject
        assertSame(injector.instance(AnalyticsTracker::class.java), injector.instance(AnalyticsTracker::class.java))
        assertSame(injector.instance(UserPreferences::class.java), injector.instance(UserPreferences::class.java))
        // the view-model factory hands out the shared empty view model itself
        assertSame(EmptyViewModel, ViewModelFactory(InjectorWrapper(injector)).create(EmptyViewModel::class.java))
    }

    /**
     * Needs the String named "b" and a Context; only NamedModule supplies "b", so resolving this
     * class through the app modules is expected to fail.
     */
    class Named_(@Named("b") val b: String, val c: Context)

    object NamedModule {
        @Provides @Named("a") fun a() = "A"
        @Provides @Named("b") fun b(@Named("a") a: String) = a + "B"
    }

    @Test
    fun namedKeysAndUnscopedProvidersGiveNewInstances() {
        val named = Injector.with(AndroidModule(app), NamedModule)
        val first = named.instance(Named_::class.java)
        // "AB" shows that provider b received the value of provider a.
        assertEquals("AB", first.b)
        assertSame(app, first.c)
        // Neither Named_ nor its providers carry a scope, so each lookup is expected to build a
        // new object.
        assertNotSame(first, named.instance(Named_::class.java))
    }

    @Test(expected = IllegalStateException::class)
    fun missingNamedProviderFails() {
        injector.instance(Named_::class.java)
    }
}
