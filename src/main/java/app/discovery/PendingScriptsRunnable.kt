/*
 * Marks the page loaded, then loads each queued script in order and empties the queue so none runs
 * twice.
 */
package app.discovery

import com.renrerel.app.player.PlayerView

internal class PendingScriptsRunnable(private val playerView: PlayerView) : Runnable {

    override fun run() {
        playerView.isPageLoaded = true

        for (pendingScript in playerView.pendingScripts) {
            playerView.webView.loadUrl(pendingScript)
        }
        playerView.pendingScripts.clear()
    }
}
