/*
 * Applies a state report to a PooledPlayer. Based on playerStateValue's ordinal, it sets the
 * playing flag and the visibility of the play, pause, header and error views. It then stores
 * playerState and passes it to every listener. For ordinals outside 2 to 5, no views change, but
 * the state is still stored and listeners are still notified.
 */
package app.discovery

import android.view.View

public class PlayerStateChangeRunnable(
  private val playerStateValue: PlayerState,
  private val playerView: PooledPlayer,
  private val playerState: PlayerState2
) : Runnable {
  override fun run() {
    // Controls react to the position of the reported state in its enum
    when(playerStateValue.ordinal) {
      // Ordinals 2 and 4 give the same result: playing is true, and the header and both buttons
      // are visible only when controls are enabled. For example, with controls disabled, all three
      // views are GONE while playing is true.
      2 -> {
        playerView.playing = true
        playerView.pauseButton.visibility = if (playerView.controls.enabled) View.VISIBLE else
            View.GONE
        playerView.playButton.visibility = if (playerView.controls.enabled) View.VISIBLE else
            View.GONE
        playerView.headerContainer.visibility = if (!playerView.controls.enabled) View.GONE else
            View.VISIBLE
      }
      // Ordinal 3 clears playing and hides all controls and the error view, whatever
      // controls.enabled is.
      3 -> {
        playerView.playing = false
        playerView.pauseButton.visibility = View.GONE
        playerView.playButton.visibility = View.GONE
        playerView.headerContainer.visibility = View.GONE
        playerView.errorView.visibility = View.GONE
      }
      4 -> {
        playerView.playing = true
        playerView.pauseButton.visibility = if (playerView.controls.enabled) View.VISIBLE else
            View.GONE
        playerView.playButton.visibility = if (playerView.controls.enabled) View.VISIBLE else
            View.GONE
        playerView.headerContainer.visibility = if (!playerView.controls.enabled) View.GONE else
            View.VISIBLE
      }
      // Ordinal 5 hides only the two buttons. The playing flag, header and error view keep their
      // current values.
      5 -> {
        playerView.pauseButton.visibility = View.GONE
        playerView.playButton.visibility = View.GONE
      }
    }
    // The stored and broadcast state comes from playerState, not from playerStateValue, and is set
    // only after the views are updated.
    playerView.playerState = playerState
    playerView.listeners.forEach {
      it.onStateChanged(playerView, playerState)
    }
  }
}
