/*
 * Stateless SyncState singleton; every reference is the same instance.
 */
package app.sync

object SyncStateDone : SyncState()
