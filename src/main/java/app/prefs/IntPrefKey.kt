/*
 * Names an integer preference by its key string, for PrefStore's typed access.
 */
package app.prefs

data class IntPrefKey(override val name: String) : PrefKey<Int>
