/*
 * When run, sets the alpha of the DiscoveryView's song-added text to zero, which hides it.
 */
package app.discovery

import com.renrerel.app.player.DiscoveryView

public class DiscoveryAlphaResetRunnable(private val discoveryView: DiscoveryView) : Runnable {
  override fun run() {
    discoveryView.songAddedText.setAlpha(0.0f)
  }
}
