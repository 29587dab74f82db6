/*
 * Gets one FirebaseAnalytics instance from the given context and lets the inner screen tracker
 * record the current screen and log events on it.
 */
package app.playlist3

import android.app.Activity
import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import javax.inject.Singleton

@Singleton
class AnalyticsTracker(context: Context) {

    val analytics: FirebaseAnalytics = FirebaseAnalytics.getInstance(context)

    inner class ScreenTracker {

        fun setScreen(activity: Activity, name: String) {
            analytics.setCurrentScreen(activity, name, null)
        }

        fun logEvent(screenEvent: String, params: Bundle? = null) {
            // A missing bundle is sent as an empty one.
            analytics.logEvent(screenEvent, params ?: Bundle())
        }
    }
}
