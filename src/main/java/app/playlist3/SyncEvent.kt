/*
 * Sealed root of the session events that the flow wrappers filter and map by subtype.
 */
package app.playlist3

sealed class SyncEvent
