package app.discovery

import android.content.Context
import android.widget.FrameLayout

/** An ad card of the discover queue. */
class DiscoveryAd(val adId: String, val adView: DiscoveryAdView) : DiscoveryState(adView)

/** The native-ad card view; the ad itself comes from the ads stand-in (none here). */
class DiscoveryAdView(context: Context) : FrameLayout(context) {
    var isDestroyed: Boolean = false
    var nativeAd: Any? = null
}

/** Swiping stays allowed while an ad card shows. */
typealias BirthdayRegionItem = DiscoveryAd
