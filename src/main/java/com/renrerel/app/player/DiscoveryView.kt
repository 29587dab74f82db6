package com.renrerel.app.player

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView
import app.discovery.Direction
import app.discovery.DiscoveryAlphaResetRunnable
import app.discovery.DiscoveryPlayer
import app.discovery.DiscoveryQueue
import app.discovery.DiscoveryState
import app.discovery.DiscoverySwipeUpListener
import app.discovery.DiscoveryTracker

/**
 * The discover screen's card stack: shows the queue's current item (a player, an ad, the loading
 * or an end card); a swipe left or right marks the current video watched (right = liked) and
 * shows the next item.
 */
class DiscoveryView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs), app.discovery.DiscoveryQueueListener {

    var discoveryQueue: DiscoveryQueue? = null
        private set
    var currentItem: DiscoveryState? = null
        private set
    var swipeInProgress: Boolean = false
        private set
    var tracker: DiscoveryTracker? = null
        private set
    var swipeUpListener: DiscoverySwipeUpListener? = null
        private set
    var swipeOffset: Float = 0f
    /** "Added to the playlist" note, faded out by [hideAddedRunnable]. */
    val songAddedText: TextView = TextView(context).apply { alpha = 0f }
    val hideAddedRunnable: Runnable = DiscoveryAlphaResetRunnable(this)
    val firstPlayerHolder = ItemHolder()
    /** Skip (dislike, as a swipe left) and Like (as a swipe right) under the card. */
    val controls: android.widget.LinearLayout = android.widget.LinearLayout(context).apply {
        addView(android.widget.Button(context).apply {
            id = com.muzal.app.R.id.btn_dislike
            setText(com.muzal.app.R.string.discovery_skip)
            setOnClickListener(app.discovery.DiscoveryActionClickListener(this@DiscoveryView, 0))
        })
        addView(android.widget.Button(context).apply {
            id = com.muzal.app.R.id.btn_like
            setText(com.muzal.app.R.string.discovery_like)
            setOnClickListener(app.discovery.LikeLoginClickListener(this@DiscoveryView, 0))
        })
    }

    /** The card in front. */
    class ItemHolder {
        var item: DiscoveryState? = null
    }

    companion object {
        /** Puts [item]'s view in front in [view]. */
        @JvmStatic
        fun setupItemFromView(view: DiscoveryView, item: DiscoveryState?) {
            view.pauseCurrentPlayer()
            view.currentItem = item
            view.firstPlayerHolder.item = item
            view.removeAllViews()
            if (item != null) {
                (item.view.parent as? android.view.ViewGroup)?.removeView(item.view)
                view.addView(item.view, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
            }
            view.addView(view.songAddedText)
            (view.controls.parent as? android.view.ViewGroup)?.removeView(view.controls)
            if (item is app.discovery.DiscoveryPlayer) {
                view.addView(view.controls, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, android.view.Gravity.BOTTOM or android.view.Gravity.CENTER_HORIZONTAL))
            }
        }
    }

    fun setupDiscoveryQueue(queue: DiscoveryQueue?) {
        discoveryQueue?.listeners?.remove(this)
        discoveryQueue = queue
        queue?.listeners?.add(this)
        setupItemFromView(this, queue?.nextItem())
    }

    /** While the loading or an end card is in front, newly ready items take its place. */
    private fun showReadyItem() {
        val queue = discoveryQueue ?: return
        if (currentItem !is app.discovery.DiscoveryPlayer && currentItem !is app.discovery.DiscoveryAd) setupItemFromView(this, queue.nextItem())
    }

    override fun onStarted() = showReadyItem()
    override fun onSelected(playlist: music.model.Playlist2) {}
    override fun onQueueReady() = showReadyItem()
    override fun onQueueCleared() = setupItemFromView(this, discoveryQueue?.nextItem())

    fun setDiscoveryEventsListener(listener: DiscoveryTracker?) {
        tracker = listener
    }

    fun setDiscoverySwipeUpListener(listener: DiscoverySwipeUpListener?) {
        swipeUpListener = listener
    }

    fun pauseCurrentPlayer() {
        (currentItem as? DiscoveryPlayer)?.player?.pause()
    }

    fun onFiltersShown() = pauseCurrentPlayer()

    /** Swipes the front card away: its video counts as watched (liked on RIGHT), the next card shows. */
    fun animateSwipe(direction: Direction, duration: Long) {
        val queue = discoveryQueue ?: return
        swipeInProgress = true
        (currentItem as? DiscoveryPlayer)?.let { queue.markVideoWatched(it.suggestion.videoId, direction == Direction.RIGHT) }
        swipeOffset = 0f
        setupItemFromView(this, queue.nextItem())
        swipeInProgress = false
    }
}
