/*
 * Carries a search query string as one kind of sync event.
 */
package app.sync

data class ImportPlaylistSearchEvent(val query: String) : SyncEvent()
