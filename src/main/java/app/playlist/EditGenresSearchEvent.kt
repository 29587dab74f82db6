/*
 * BaseAbstractEvent carrying a query string; as a data class, equal queries compare equal.
 */
package app.playlist

internal data class EditGenresSearchEvent(val query: String) : BaseAbstractEvent()
