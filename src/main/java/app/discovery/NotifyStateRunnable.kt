package app.discovery

import com.renrerel.app.player.PlayerView
import logging2.LogDispatcher
import logging2.LogHolder

internal class NotifyStateRunnable(private val youTubeState: PlayerState, private val playerView: PlayerView, private val playerState: PlayerState2) : Runnable {

    override fun run() {
        val logDispatcher = LogHolder.dispatcher
        // The message is built only when logging is enabled.
        if (LogDispatcher.isEnabled) {
            logDispatcher.log(4, "DISCOVER - PLAYER EVENT $youTubeState $playerView", null)
        }
        // the YouTube state is matched by its position in the enum
        when (youTubeState.ordinal) {
            // Ordinals 2 and 4 set paused and 3 clears it; other states leave isPaused unchanged.
            2, 4 -> playerView.isPaused = true
            3 -> playerView.isPaused = false
        }
        playerView.playerState = playerState
        for (listener in playerView.listeners) {
            listener.onStateChanged(playerView, playerState)
        }
    }
}

// The log dispatcher and its switch under the names used above.
private val logging2.LogHolder.dispatcher get() = LOGGER
private val logging2.LogDispatcher.isEnabled get() = enabled
