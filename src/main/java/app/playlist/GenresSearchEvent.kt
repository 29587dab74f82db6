/*
 * ViewEvent carrying a query string; as a data class, equal queries compare equal.
 */
package app.playlist

internal data class GenresSearchEvent(val query: String) : ViewEvent()
