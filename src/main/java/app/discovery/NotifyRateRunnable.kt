/*
 * When run, tells each listener of the player view its new playback rate.
 */
package app.discovery

import com.renrerel.app.player.PlayerView

internal class NotifyRateRunnable(private val playerView: PlayerView, private val rate: Float) : Runnable {

    override fun run() {
        for (listener in playerView.listeners) {
            listener.onRateChanged(playerView, rate)
        }
    }
}
