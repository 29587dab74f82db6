/*
 * Callback contract for reacting when a discovery item is selected.
 */
package app.discovery

interface VideoSourceListener {
    fun onVideoSourceSelected(item: DiscoveryItem)
}
