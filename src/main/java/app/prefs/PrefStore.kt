/*
 * Wraps one private SharedPreferences file with typed, indexed access. The key's subtype picks the
 * matching getter or putter, and its T fixes the value type. Only StringPrefKey and IntPrefKey are
 * handled, and any other key throws IllegalStateException.
 */
package app.prefs

import android.content.Context
import android.content.SharedPreferences

open class PrefStore(context: Context, name: String) {

    private val preferences: SharedPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE)
    val sharedPreferences: SharedPreferences get() = preferences

    /**
     * Returns null when the name is absent, so a stored 0 under an IntPrefKey is told apart from a
     * missing entry.
     */
    @Suppress("UNCHECKED_CAST")
    operator fun <T : Any> get(key: PrefKey<T>): T? = if (preferences.contains(key.name)) {
        when (key) {
            is StringPrefKey -> preferences.getString(key.name, null)
            is IntPrefKey -> preferences.getInt(key.name, 0)
            else -> error("Unsupported key: $key")
        } as T
    } else null

    /**
     * Each call opens its own editor and saves with apply, which writes to disk asynchronously.
     */
    operator fun <T : Any> set(key: PrefKey<T>, value: T) = when (key) {
        is StringPrefKey -> preferences.edit().putString(key.name, value as String).apply()
        is IntPrefKey -> preferences.edit().putInt(key.name, value as Int).apply()
        else -> error("Unsupported key: $key")
    }

    fun <T : Any> put(key: PrefKey<T>, value: T) = set(key, value)
}
