/*
 * Checks under Robolectric that starting the application leaves the app-wide singletons ready. The
 * app state holds the running App, the view model binding and the render holder are set up, and
 * time zone rules are installed. The shared view model factory builds a view model whose
 * dependencies come from the injector.
 */
package com.renrerel.app

import app.binding.AppState
import app.errors.AppStatusViewModel
import app.playlist3.AccountManager
import app.ui.ViewModelBinding
import audio.AudioUtils
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime
import render.RenderScriptHolder

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @Test
    fun appOnCreateSetsUpEverythingAndTheFactoryBuildsViewModels() {
        // the provider ran before App.onCreate, from the manifest
        assertTrue(AppState.initialized)
        assertSame(RuntimeEnvironment.getApplication(), AppState.application)
        assertTrue(RuntimeEnvironment.getApplication() is App)
        assertTrue(ViewModelBinding.initialized)
        assertNotNull(RenderScriptHolder.instance)
        // ThreeTen's rules come from the installed provider
        assertTrue(ZonedDateTime.now(ZoneId.of("Europe/Paris")).zone.rules.isDaylightSavings(
            ZonedDateTime.of(2024, 7, 1, 12, 0, 0, 0, ZoneId.of("Europe/Paris")).toInstant()))
        // the factory builds a view model from its constructor, its dependencies from the modules
        val vm = ViewModelBinding.viewModelFactory.create(AppStatusViewModel::class.java)
        assertSame(RuntimeEnvironment.getApplication(), vm.context)
        // assertSame compares identity. It passes only if the injector returns the same
        // AccountManager object that the factory passed to the view model, not a fresh one for
        // each request.
        assertSame(AudioUtils.injector.instance(AccountManager::class.java), vm.userService)
    }
}
