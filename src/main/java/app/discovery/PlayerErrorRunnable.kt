/*
 * Shows the error view and hides the header and both playback buttons. It then passes the player
 * and its PlayerError to every listener.
 */
package app.discovery

import android.view.View

public class PlayerErrorRunnable(private val playerView: PooledPlayer, private val
    playerError: PlayerError) : Runnable {
  override fun run() {
    playerView.errorView.visibility = View.VISIBLE
    playerView.headerContainer.visibility = View.GONE
    playerView.pauseButton.visibility = View.GONE
    playerView.playButton.visibility = View.GONE
    // Listeners are notified after the views change, so they see the error layout already applied.
    playerView.listeners.forEach {
      it.onError(playerView, playerError)
    }
  }
}
