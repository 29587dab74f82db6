package com.renrerel.app.player

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ImageView
import app.discovery.PlayerListener
import app.discovery.PlayerState2
import app.discovery.VideoSource

/**
 * The player of the full-screen player: a WebView that takes the player's JavaScript calls, with an
 * error view over it. Scripts sent before the page has loaded wait in [pendingScripts] (run by
 * PendingScriptsRunnable); the player's events reach [listeners] through the Notify* runnables.
 */
class PlayerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    val listeners: MutableList<PlayerListener> = mutableListOf()
    val webView: WebView = WebView(context)
    val errorView: View = View(context).apply { visibility = View.GONE }
    val pendingScripts: MutableList<String> = mutableListOf()
    var isPageLoaded: Boolean = false
    var isPaused: Boolean = true
    val paused: Boolean get() = isPaused
    var playerState: PlayerState2 = PlayerState2.IDLE
    var video: VideoSource? = null
    var thumbnailVisible: Boolean = true
        private set


    // The swipe cards' pooled players (app.discovery.PooledPlayer) use this view under these names.
    var ready: Boolean
        get() = isPageLoaded
        set(value) { isPageLoaded = value }
    val pendingUrls: MutableList<String> get() = pendingScripts
    /** Set on ENDED/PAUSED: the video is stopped, so a click resumes it. */
    var playing: Boolean = false
    val errorOverlay: View get() = errorView
    val thumbnailView: ImageView = ImageView(context)
    val headerContainer: View = View(context)
    val pauseButton: View = View(context)
    val playButton: View = View(context)
    val controlsOverlay: View = View(context)
    val loadingOverlay: View = View(context).apply { visibility = View.GONE }
    val controls = Controls()

    /** Whether the card shows its play/pause controls. */
    class Controls {
        var enabled: Boolean = true
    }

    init {
        addView(webView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        for (overlay in listOf(thumbnailView, errorView, headerContainer, pauseButton, playButton, controlsOverlay, loadingOverlay)) {
            addView(overlay, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        }
    }

    fun evaluate(script: String) = runScript(script)

    /** Back to the pool: no video, nothing queued, idle. */
    fun reset() {
        pendingScripts.clear()
        video = null
        playing = false
        playerState = PlayerState2.IDLE
        errorView.visibility = View.GONE
    }

    /** Runs [script] now if the page has loaded, else keeps it for when it has. */
    fun runScript(script: String) {
        if (isPageLoaded) webView.loadUrl(script) else pendingScripts.add(script)
    }

    fun runJavascript(script: String) = runScript(script)

    fun loadUrl(script: String) = runScript(script)

    fun cueVideo(source: VideoSource, startSeconds: Float) {
        video = source
        errorView.visibility = View.GONE
        runScript("javascript:cueVideo('${source.id}', $startSeconds)")
    }

    fun hideThumbnail() {
        thumbnailVisible = false
    }

    fun play() = runScript("javascript:playVideo()")

    fun pause() = runScript("javascript:pauseVideo()")
}
