/*
 * When run, schedules the same view's hideAddedRunnable to run after 2000 ms.
 */
package app.discovery

import com.renrerel.app.player.DiscoveryView

public class DiscoveryPostDelayedRunnable(private val discoveryView: DiscoveryView) : Runnable {
  override fun run() {
    discoveryView.postDelayed(discoveryView.hideAddedRunnable, 2000L)
  }
}
