package app.playlist3

import app.ads.request
import app.api.ChannelDataParser
import app.discovery.DiscoveryStyleHub
import app.discovery.DiscoveryVideoStyle

/**
 * Returns nothing and only publishes a style to DiscoveryStyleHub. If the parsed result is not a
 * Boolean, the cast throws ClassCastException and no style is published.
 */
class IsVideoZoomedCall(
    private val session: AccountManager
) {

    /**
     * Request the server to check if a video is zoomed.
     * Parses the response as a Boolean using [ChannelDataParser]
     * and publishes it as the discovery video style.
     */
    suspend operator fun invoke() {
        // Build the request
        val request = session.userApi.apiClient.request(
            "auth/get_is_video_zoomed",
            parser = ChannelDataParser
        )

        // Read the zoom flag from the response
        val discoveryUnit = request as Boolean

        // Create a Discovery style
        val discoveryStyle = DiscoveryVideoStyle(discoveryUnit)

        // Set style
        DiscoveryStyleHub.setDiscoveryVideoStyle(discoveryStyle)
    }
}
