/*
 * Stateless SyncState singleton; all uses share one instance.
 */
package app.sync

object SyncStateIdle : SyncState()
