/*
 * Callbacks the notify runnables deliver to each listener of a player view: errors, rate, volume
 * and state changes.
 */
package app.discovery

import com.renrerel.app.player.PlayerView

interface PlayerListener {
    fun onError(playerView: PlayerView?, playerError: PlayerError?)
    fun onRateChanged(playerView: PlayerView?, rate: Float)
    fun onVolumeChanged(playerView: PlayerView?, volume: Float)
    fun onStateChanged(playerView: PlayerView?, state: PlayerState2?)
}
