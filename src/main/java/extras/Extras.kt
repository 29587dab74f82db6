/*
 * Defines typed keys and an abstract lookup over one shared, publicly mutable value map.
 * EmptyExtras ignores the map and always returns null.
 */
package extras

abstract class Extras {
    val values: MutableMap<Key<*>, Any?> = mutableMapOf()

    abstract operator fun <T> get(key: Key<T>): T?

    /** A key for data stored in [Extras]. */
    interface Key<T>

    class EmptyExtras : Extras() {
        override fun <T> get(key: Key<T>): T? {
            return null
        }

        companion object {
            @JvmField
            val EMPTY = EmptyExtras()
        }
    }
}
