/*
 * A queue item pairing a pooled player with the suggestion it cued.
 */
package app.discovery

import music.model.Suggestion

data class DiscoveryPlayer(
    val player: PooledPlayer,
    val suggestion: Suggestion
) : DiscoveryState(player)
