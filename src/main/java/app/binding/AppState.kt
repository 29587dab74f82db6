/*
 * Holds process-wide app state (the Application, a stats PrefStore and an initialized flag) and
 * tracks activity lifecycles. Its nested tracker turns activity start and stop into foreground and
 * background notifications, treating restarts caused by configuration changes as continuous. On
 * the first activity creation it stores the package version code under "last_used_version".
 * application and statsStorage must be assigned before an activity is created, and initialized
 * must be true before isDebuggable is read.
 */
package app.binding

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.content.pm.ApplicationInfo
import android.os.Bundle
import app.prefs.IntPrefKey
import app.prefs.PrefStore

@SuppressLint("StaticFieldLeak")
object AppState {

    lateinit var application: Application
    /**
     * Captures initialized at its first read and never updates after that, so reading it too early
     * pins it to false.
     */
    val initializedFlag: Boolean by lazy { initialized }

    private var versionChecked: Boolean = false
    var initialized: Boolean = false

    lateinit var statsStorage: PrefStore

    /**
     * If this throws, Kotlin's lazy stores no value, so a read after initialization tries again.
     */
    val isDebuggable: Boolean by lazy {
        if (!initialized) {
            throw IllegalStateException("AppState not initialized, are you on the main application process?")
        }

        (application.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
    }

    private val listeners = mutableSetOf<(inForeground: Boolean) -> Unit>()

    object ActivityLifecycleTracker : Application.ActivityLifecycleCallbacks {

        private var currentActivity: Activity? = null
        private var changingConfigurations: Boolean = false

        override fun onActivityStopped(activity: Activity) {
            // Stops of activities other than the tracked one are ignored. For example, when A
            // opens B, B starts before A stops, so A's later stop changes nothing.
            if (currentActivity == activity) {
                if (!activity.isChangingConfigurations) {
                    notifyListeners(false)
                } else {
                    // On rotation the stop sets this flag, so the recreated activity's start
                    // reports no foreground change.
                    changingConfigurations = true
                }

                currentActivity = null
            }
        }

        override fun onActivityStarted(activity: Activity) {
            if (!changingConfigurations && currentActivity == null) {
                notifyListeners(true)
            }

            changingConfigurations = false
            currentActivity = activity
        }

        override fun onActivityResumed(activity: Activity) {}

        override fun onActivityPaused(activity: Activity) {}

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            // Guarded so the version is written once per process, not once per activity.
            if (!versionChecked) {
                versionChecked = true

                val version = application
                    .packageManager
                    .getPackageInfo(application.packageName, 0)
                    .versionCode

                statsStorage.put(IntPrefKey("last_used_version"), version)
            }
        }

        override fun onActivityDestroyed(activity: Activity) {}

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle?) {}
    }

    private fun notifyListeners(inForeground: Boolean) {
        val iterator = listeners.iterator()

        while (iterator.hasNext()) {
            iterator.next()(inForeground)
        }
    }
}
