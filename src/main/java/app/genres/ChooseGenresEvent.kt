/*
 * Sealed base type for the events the genre-choosing view model emits.
 */
package app.genres

sealed class ChooseGenresEvent
