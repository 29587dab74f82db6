/*
 * Singleton event with no data, a BaseAbstractEvent for dismissing errors.
 */
package app.playlist

object ErrorDismissedEvent : BaseAbstractEvent()
