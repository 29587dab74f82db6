package com.renrerel.app

import android.content.ContentProvider
import android.content.pm.PackageManager
import app.ui.ViewModelBinding
import org.robolectric.Robolectric

/**
 * App as the Android host starts it in a new process; named in robolectric.properties.
 * - The host creates the manifest's content providers (AppStateInitProvider) before
 *   Application.onCreate; Robolectric does not, so they are created here, in manifest order.
 * - Robolectric creates a new Application for every test in one JVM, while App's set-up flag is
 *   process-wide (a second set-up throws, as in a real process), so it is cleared first.
 */
class TestApp : App() {
    override fun onCreate() {
        packageManager.getPackageInfo(packageName, PackageManager.GET_PROVIDERS).providers?.forEach {
            @Suppress("UNCHECKED_CAST")
            Robolectric.setupContentProvider(Class.forName(it.name) as Class<ContentProvider>)
        }
        ViewModelBinding.initialized = false
        super.onCreate()
    }
}
