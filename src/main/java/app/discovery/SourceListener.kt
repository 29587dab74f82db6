/*
 * Callbacks from DiscoveryQueue: watched videos, a low queue, and end-view button presses.
 */
package app.discovery

import music.model.Suggestion

interface SourceListener {
    fun onVideoWatched(suggestion: Suggestion, toggleStyle: Boolean)
    fun onQueueLow()

    fun onShowSuggestions()
    fun onChangeFilters()
    fun onChangeGenres()
    fun onFinish()
}
