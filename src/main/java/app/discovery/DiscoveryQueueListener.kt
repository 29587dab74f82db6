/*
 * Events sent to queue listeners; of these, DiscoveryQueue calls onQueueReady and onQueueCleared.
 */
package app.discovery

import music.model.Playlist2

interface DiscoveryQueueListener {
    fun onStarted()
    fun onSelected(playlist: Playlist2)
    fun onQueueReady()
    fun onQueueCleared()
}
