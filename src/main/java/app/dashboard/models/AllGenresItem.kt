/*
 * Defines a suggestion item whose only data is a name string.
 */
package app.dashboard.models

data class AllGenresItem(val name:String):SuggestionItem()
