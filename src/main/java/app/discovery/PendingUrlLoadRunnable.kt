/*
 * Marks the player ready, loads each queued URL into its WebView in queue order, then empties the
 * queue.
 */
package app.discovery

public class PendingUrlLoadRunnable(private val playerView: PooledPlayer) : Runnable {
  override fun run() {
    playerView.ready = true
    playerView.pendingUrls.forEach {
        playerView.webView.loadUrl(it) 
    }
    // Clearing the queue means that running this again reloads nothing.
    playerView.pendingUrls.clear()
  }
}
