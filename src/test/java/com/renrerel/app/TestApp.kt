package com.renrerel.app

import android.app.Activity
import android.content.ContentProvider
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.activity.ComponentActivity
import app.ui.ViewModelBinding
import org.robolectric.Robolectric

/**
 * App as the Android host starts it in a new process; named in robolectric.properties.
 * - The host creates the manifest's content providers (AppStateInitProvider) before
 *   Application.onCreate; Robolectric does not, so they are created here, in manifest order.
 * - Robolectric creates a new Application for every test in one JVM, while App's set-up flag is
 *   process-wide (a second set-up throws, as in a real process), so it is cleared first.
 * - The host destroys a finished activity, and ends a test's process with its activities; Robolectric
 *   does neither, so their view models are cleared here: once another activity is created (finished
 *   ones) and when the next test starts (all). Otherwise their collectors of the process-wide retry
 *   policies' error flows, each taking its share of the errors, keep errors from the shown screen.
 */
class TestApp : App() {
    override fun onCreate() {
        packageManager.getPackageInfo(packageName, PackageManager.GET_PROVIDERS).providers?.forEach {
            @Suppress("UNCHECKED_CAST")
            Robolectric.setupContentProvider(Class.forName(it.name) as Class<ContentProvider>)
        }
        ViewModelBinding.initialized = false
        end { true }
        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, state: Bundle?) {
                end { it.isFinishing }
                (activity as? ComponentActivity)?.let { activities += it }
            }
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, state: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
        super.onCreate()
    }

    companion object {
        private val activities = mutableListOf<ComponentActivity>()
        private fun end(ended: (Activity) -> Boolean) = activities.removeAll { ended(it).also { end -> if (end) it.viewModelStore.clear() } }
    }
}
