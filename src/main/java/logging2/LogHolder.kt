/*
 * Exposes LogDispatcher through one LOGGER field for callers to share.
 */
package logging2

internal object LogHolder {
    val LOGGER = LogDispatcher
}
