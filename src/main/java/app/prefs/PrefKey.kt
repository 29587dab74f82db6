/*
 * Typed preference key, where T fixes the value type that PrefStore reads and writes under name.
 */
package app.prefs

interface PrefKey<T> {
    val name: String
}
