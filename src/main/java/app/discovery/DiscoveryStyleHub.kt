package app.discovery

/** How Discover shows its videos: zoomed in or not (the account's "zoomed-in videos" setting). */
data class DiscoveryVideoStyle(val zoomed: Boolean)

/** Holds the video style that the account's setting last gave; the Discover player reads it. */
object DiscoveryStyleHub {
    var discoveryVideoStyle = DiscoveryVideoStyle(false)
        private set

    fun setDiscoveryVideoStyle(style: DiscoveryVideoStyle) {
        discoveryVideoStyle = style
    }
}
