/*
 * Preference store built on PrefStore under the name "user.pref", annotated @Singleton.
 */
package app.playlist3

import android.content.Context
import app.prefs.PrefStore
import javax.inject.Singleton

@Singleton
class UserPreferences(context: Context) : PrefStore(context, "user.pref")
