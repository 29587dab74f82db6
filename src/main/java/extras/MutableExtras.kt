/*
 * Copies another Extras' map when constructed, then writes and reads values by typed key using an
 * unchecked cast.
 */
package extras

import extras.Extras.EmptyExtras
import extras.Extras.Key

class MutableExtras(initialExtras: Extras = EmptyExtras.EMPTY): Extras() {
    init {
        values.putAll(initialExtras.values)
    }

    override fun <T> get(key: Key<T>): T? {
        return values[key] as T?
    }

    operator fun <T> set(key: Key<T>, value: T) {
        values[key] = value
    }
}
