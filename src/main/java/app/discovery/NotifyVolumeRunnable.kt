/*
 * When run, tells each listener of the player view its new volume.
 */
package app.discovery

import com.renrerel.app.player.PlayerView

class NotifyVolumeRunnable(private val playerView: PlayerView, private val volume: Float) : Runnable {

    override fun run() {
        for (listener in playerView.listeners) {
            listener.onVolumeChanged(playerView, volume)
        }
    }
}
