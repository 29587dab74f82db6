/*
 * Sealed base for sync events; each subclass must share its package and module.
 */
package app.sync

sealed class SyncEvent
