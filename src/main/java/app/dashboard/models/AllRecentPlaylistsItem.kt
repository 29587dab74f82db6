/*
 * Defines a suggestion item holding only a name, which is also what equality compares.
 */
package app.dashboard.models

data class AllRecentPlaylistsItem(val name:String):SuggestionItem()
