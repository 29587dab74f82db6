/*
 * Singleton event with no data, a BaseAbstractEvent for back presses.
 */
package app.playlist

object BackPressedEvent : BaseAbstractEvent()
