/*
 * Names a string preference by its key string, for PrefStore's typed access.
 */
package app.prefs

data class StringPrefKey(override val name: String) : PrefKey<String>
