package loading

/**
 * A list source that loads its next page when the list nears its end: [isDirty] says another
 * page can be loaded, [refreshIfDirty] loads it.
 */
interface Loadable {
    fun refreshIfDirty()
    fun isDirty(): Boolean
}
