/*
 * Keeps process-wide lists of deprecated app events and strips fully deprecated events from
 * outgoing batches. The lists are loaded from the restrictive data setting in the app settings
 * fetched for the current application id. loadDeprecatedEvents fills the shared companion
 * collections; filterEvents reads only the name set and does nothing until enabled is set true.
 * Failures in both are handed to CrashShieldHandler, and calls are skipped once it marks the class
 * or object as crashing.
 */
package app.deprecation

import com.facebook.FacebookSdk
import com.facebook.appevents.AppEvent
import com.facebook.internal.FetchedAppSettingsManager
import com.facebook.internal.Utility
import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import org.json.JSONObject

class DeprecatedEventFilter {

    companion object {

        @JvmField
        var enabled = false

        // Drops every event whose name is listed as deprecated.
        @JvmStatic
        fun filterEvents(events : MutableList<AppEvent>) {
            if (CrashShieldHandler.isObjectCrashing(DeprecatedEventFilter::class.java)) return
            try {
                if (!enabled) return
                // Removing through the iterator edits the caller's list in place without a
                // concurrent-modification error.
                var eventIterator = events.iterator()
                while (eventIterator.hasNext()) {
                    val event = eventIterator.next()
                    val eventName = event.name
                    if (deprecatedEventNames.contains(eventName)) {
                        eventIterator.remove()
                    }
                }
            } catch (e: Throwable) {
                CrashShieldHandler.handleThrowable(e, DeprecatedEventFilter::class.java);
            }
        }

        /**
         * Holds events with only some parameters deprecated; filterEvents does not read this list.
         */
        @JvmField
        val deprecatedEvents: MutableList<DeprecatedEvent> = ArrayList()
        @JvmField
        val deprecatedEventNames: MutableSet<String> = HashSet()

        @JvmField
        val instance = DeprecatedEventFilter()
    }

    @Synchronized
    fun loadDeprecatedEvents() {
        if (CrashShieldHandler.isObjectCrashing(this)) return
        try {
            val settingsKey: String = FacebookSdk.getApplicationId()
            val result = FetchedAppSettingsManager.queryAppSettings(settingsKey, false) ?: return
            val jsonString = result.restrictiveDataSetting
            if (jsonString != null && !jsonString.isEmpty()) {
                val settings = JSONObject(jsonString)
                // Only this list is rebuilt; names added to deprecatedEventNames by earlier loads
                // remain.
                deprecatedEvents.clear()
                val keys: MutableIterator<*> = settings.keys()
                while (keys.hasNext()) {
                    // Example: {"a":{"is_deprecated_event":true},"b":{"deprecated_param":["p"]}}
                    // adds a to the name set and adds b with ["p"] to deprecatedEvents.
                    val propertyName = keys.next() as String
                    // A value that is not an object throws, ending the loop in the Exception catch
                    // with entries from earlier keys kept.
                    val eventType = settings.getJSONObject(propertyName)
                    if (eventType != null) {
                        val isDeprecatedEvent = eventType.optBoolean("is_deprecated_event")
                        if (isDeprecatedEvent) {
                            deprecatedEventNames.add(propertyName)
                        } else {
                            val deprecatedParams =
                                eventType.optJSONArray("deprecated_param")
                            val deprecatedEvent =
                                DeprecatedEvent(propertyName, ArrayList())
                            if (deprecatedParams != null) {
                                val deprecatedParamsList =
                                    Utility.convertJSONArrayToList(deprecatedParams).toMutableList()
                                deprecatedEvent.deprecatedParams = deprecatedParamsList
                            }
                            deprecatedEvents.add(deprecatedEvent)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // Malformed settings are ignored.
        }
         catch (e: Throwable) {
            // Only Throwables that are not Exceptions reach the crash handler here.
            CrashShieldHandler.handleThrowable(e, this);
        }
    }

    class DeprecatedEvent(var eventName: String, var deprecatedParams: MutableList<String>)
}
