/*
 * Shows the player view's error view, then reports the error to each of its listeners once posted
 * and run.
 */
package app.discovery

import android.view.View
import com.renrerel.app.player.PlayerView

internal class NotifyErrorRunnable(private val playerView: PlayerView, private val playerError: PlayerError) : Runnable {

    override fun run() {
        playerView.errorView.visibility = View.VISIBLE
        for (listener in playerView.listeners) {
            listener.onError(playerView, playerError)
        }
    }
}
