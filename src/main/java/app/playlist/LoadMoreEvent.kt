/*
 * Singleton event with no data, a BaseAbstractEvent requesting more items.
 */
package app.playlist

object LoadMoreEvent : BaseAbstractEvent()
