/*
 * Event holding the query text after a genre search succeeds.
 */
package app.genres

data class ChooseGenresSearchEvent(val query: String): ChooseGenresEvent()
