/*
 * Turns discovery media into items that nextItem hands out one at a time. A few items are prepared
 * ahead: videos become cued players from a shared pool and ads become ad views. When none remain,
 * nextItem returns a loading item or an end item. Watch progress goes to the SourceListener.
 * releasePlayers and clear return players to the pool, and listeners hear when items are ready or
 * cleared.
 */
package app.discovery

import android.content.Context
import android.os.RemoteException
import android.view.View
import com.bumptech.glide.Glide
import com.muzal.app.R
import java.util.ArrayDeque
import java.util.concurrent.CopyOnWriteArraySet
import kotlin.math.min
import com.google.android.gms.ads.nativead.NativeAd
import music.model.Playlist2
import android.util.Log

class DiscoveryQueue(
    private val context: Context,
    adViewPool: AdViewPool,
    readyItems: List<DiscoveryItem>,
    numAdsToLoad: Int,
    private val sourceListener: SourceListener,
    internal var softSuggestions: Boolean
) {
    // The pool, the first media and the number of items prepared ahead, as the fragment names them.
    private val playerPool = adViewPool
    private val media = readyItems
    private val queueSize = numAdsToLoad

    val loadingItem = DiscoveryLoading(DiscoveryLoadingView(context))

    private val softEnd: DiscoveryEnd
    private val strictEnd: DiscoveryStrictEnd

    // While set, an empty queue shows the loading item instead of an end item
    internal var exhausted = media.isEmpty()

    /**
     * Suggestions of the video media only; markVideoWatched looks ids up here and allWatched
     * compares against its size.
     */
    internal val videos = media.filterIsInstance<VideoMedia>().map(VideoMedia::suggestion).toMutableList()
    private val watchedIds = mutableSetOf<Long>()
    internal val pendingMedia = ArrayDeque(media)
    internal val readyItems = ArrayDeque<DiscoveryState>(queueSize)

    /**
     * Notified over a snapshot, so listeners may change the set during a callback.
     */
    internal val listeners = CopyOnWriteArraySet<DiscoveryQueueListener>()
    var current: Playlist2? = null

    init {
        softEnd = DiscoveryEnd(DiscoveryEndView(context).apply {
            setOnChangeGenresClickListener { sourceListener.onChangeGenres() }
            setOnFinishClickListener { sourceListener.onFinish() }
        })
        strictEnd = DiscoveryStrictEnd(SuggestionsEndView(context).apply {
            setOnChangeFiltersClickListener { sourceListener.onChangeFilters() }
            setOnShowSuggestionsClickListener { sourceListener.onShowSuggestions() }
            setOnFinishClickListener { sourceListener.onFinish() }
        })

        // Runs while listeners is still empty, so this first batch fires no onQueueReady.
        fillQueue()
    }

    /**
     * Compares counts only, so with no videos, including after clear(), it is true.
     */
    fun allWatched() = watchedIds.size == videos.size

    /**
     * Ready items come first; otherwise one pending media is prepared and returned at once. Only
     * when nothing is pending does exhausted pick the loading item, and otherwise softSuggestions
     * picks which end item.
     */
    fun nextItem() = when {
        readyItems.isNotEmpty() -> readyItems.pollFirst()!!
        pendingMedia.isNotEmpty() -> {
            prepareNext()
            readyItems.pollFirst()!!
        }
        pendingMedia.isEmpty() && exhausted -> loadingItem
        softSuggestions -> softEnd
        else -> strictEnd
    }

    fun markVideoWatched(videoId: String, toggleStyle: Boolean) {
        // An id not among the videos (e.g. a swipe after clear()) is ignored.
        val suggestion = videos.firstOrNull { it.videoId == videoId } ?: return
        sourceListener.onVideoWatched(suggestion, toggleStyle)
        // Checked before the id is added. With 10 videos, the call that records the 8th watched
        // video sets exhausted and fires onQueueLow. With fewer than 3 videos it never fires.
        if (watchedIds.size == videos.size - 3) {
            exhausted = true
            sourceListener.onQueueLow()
        }
        watchedIds.add(suggestion.id)
    }

    fun fillQueue() {
        if (pendingMedia.isEmpty()) return
        // Prepares at most queueSize items; for example, with a queueSize of 3 and 5 pending, 3
        // are prepared and 2 are left for nextItem.
        repeat(min(queueSize, pendingMedia.size)) { prepareNext() }

        for (listener in listeners) {
            listener.onQueueReady()
        }
    }

    fun prepareNext() {
        when (val next = pendingMedia.pollFirst()!!) {
            is VideoMedia -> {
                // A free pooled player is reused; otherwise a new one is made.
                val pooledPlayer = playerPool.players.pollFirst() ?: PooledPlayer(playerPool.context)
                val videoSource = next.suggestion.let { VideoSource(it.videoId, it.name) }
                val startSecond = next.suggestion.startSecond
                pooledPlayer.apply {
                    // Drops scripts queued for the player's previous video before cueing the new
                    // one at its start second.
                    pendingScripts.clear()
                    video = videoSource
                    runScript("javascript:cueVideo('https://www.youtube.com/v/${videoSource.videoId}?version=3&vq=\"small\"', $startSecond)")
                    errorOverlay.visibility = View.GONE
                    controlsOverlay.visibility = View.GONE
                    thumbnailView.visibility = View.VISIBLE
                    thumbnailView.setImageDrawable(null)
                    Glide.with(pooledPlayer.context)
                        .load("https://img.youtube.com/vi/${videoSource.videoId}/maxresdefault.jpg")
                        .placeholder(R.drawable.bg_suggestions_empty)
                        .into(thumbnailView)
                    loadingOverlay.visibility = View.GONE
                }
                readyItems.addLast(DiscoveryPlayer(pooledPlayer, next.suggestion))
            }
            is DiscoveryMediaAd -> {
                readyItems.addLast(DiscoveryAd(next.adId, DiscoveryAdView(context)))
            }
        }
    }

    /**
     * Drains readyItems. Players are reset and returned to the pool for prepareNext. Ad views are
     * marked destroyed and their native ad is destroyed, with a RemoteException only logged. Other
     * items are dropped, and pendingMedia is left as it is.
     */
    fun releasePlayers() {
        while (true) {
            when (val next = readyItems.pollFirst() ?: break) {
                is DiscoveryPlayer -> {
                    next.player.reset()
                    playerPool.players.addLast(next.player)
                }
                is DiscoveryAd -> {
                    val adView = next.adView
                    adView.isDestroyed = true
                    val nativeAd = adView.nativeAd
                    if (nativeAd != null) {
                        try {
                            (nativeAd as NativeAd).destroy()
                        } catch (e: RemoteException) {
                            Log.w("DiscoveryQueue", "", e)
                        }
                    }
                }
                else -> {}
            }
        }
    }

    fun clear() {
        // Must run before readyItems is cleared, or its players never get back to the pool.
        releasePlayers()
        pendingMedia.clear()
        videos.clear()
        readyItems.clear()
        watchedIds.clear()
        // Makes nextItem return the loading item while the queue stays empty.
        exhausted = true

        for (listener in listeners) {
            listener.onQueueCleared()
        }
    }
}
