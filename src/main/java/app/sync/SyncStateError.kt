/*
 * Stateless SyncEvent singleton; every reference is the same instance.
 */
package app.sync

object SyncStateError : SyncEvent()
