/*
 * Fills a native ad layout when an ad arrives. onAdLoaded wraps the remote ad and stops the
 * progress indicator. If the host view has no ad yet, it registers each asset view on the ad view,
 * fills each one from the remote ad, hides any asset the ad lacks and then attaches the ad;
 * otherwise it destroys the new ad. Every remote read goes through remote, so a failed call counts
 * as a missing asset.
 */
package app.ads

import android.os.RemoteException
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import app.discovery.DiscoveryAdCallback
import app.logging.AdLogger
import app.nativead.AdModel
import com.google.android.gms.ads.nativead.MediaView
import com.muzal.app.R

class NativeAdBinder(@JvmField val holder: AdModel.OnLoadedListener) : NativeAdCallback() {

    // Remote calls that fail are logged and read as null.
    private inline fun <T> remote(call: () -> T?): T? =
        try {
            call()
        } catch (e: RemoteException) {
            AdLogger.error("", e)
            null
        }

    override fun onAdLoaded(nativeAd: RemoteNativeAd) {
        val native = LoadedNativeAd(nativeAd)
        // Requires holder to be a DiscoveryAdCallback; any other listener type makes this cast
        // throw.
        val discoveryHolder = holder as DiscoveryAdCallback
        val refreshLoader = discoveryHolder.progressLayout
        val holderAdView = discoveryHolder.host
        val adView = discoveryHolder.adView
        // The loader is stopped in both branches, whether the ad is shown or discarded.
        refreshLoader.setLoading(false)
        // A host that already reports loaded keeps its current ad, and the new one is destroyed in
        // the else branch instead of replacing it.
        if (!(holderAdView.loaded)) {
            holderAdView.adLoader = native
            // Every asset view is registered here before any is filled, because the branches below
            // read the views back from adView.
            adView.setMediaView(holderAdView.findViewById<MediaView>(R.id.ad_media))
            adView.headlineView = (holderAdView.findViewById(R.id.ad_headline))
            adView.bodyView = (holderAdView.findViewById(R.id.ad_body))
            adView.setCallToActionView(holderAdView.findViewById(R.id.ad_call_to_action))
            adView.iconView = (holderAdView.findViewById(R.id.ad_app_icon))
            adView.priceView = (holderAdView.findViewById(R.id.ad_price))
            adView.setStarRatingView(holderAdView.findViewById(R.id.ad_stars))
            adView.setStoreView(holderAdView.findViewById(R.id.ad_store))
            adView.setAdvertiserView(holderAdView.findViewById(R.id.ad_advertiser))

            (adView.headlineView as TextView).setText(remote { native.source.headline() })

            val mediaView = adView.mediaView
            if (mediaView != null) {
                // A failed remote call and an ad with no media content both set null media
                // content.
                mediaView.setMediaContent(remote {
                    if (native.source.mediaContent() != null) AdMediaContent(native.source.mediaContent()) else null
                })
            }

            // These assets aren't guaranteed to be in every ad, so it's useful
            // to check their presence before using them.
            if (remote { native.source.body() } == null) {
                // A missing body is made INVISIBLE, which keeps its space in the layout; the
                // call-to-action, price, store, rating and advertiser views below follow the same
                // rule.
                if (adView.bodyView != null) {
                    adView.bodyView.visibility = View.INVISIBLE
                }
            } else {
                // A present body is read from the remote ad a second time to set the text, so each
                // present text asset costs two remote calls, and a failure on the second call sets
                // null text.
                if (adView.bodyView != null) {
                    adView.getBodyView().setVisibility(View.VISIBLE)
                }
                (adView.bodyView as TextView).setText(remote { native.source.body() })
            }
            if (remote { native.source.callToAction() } == null) {
                if (adView.callToActionView != null) {
                    adView.callToActionView.visibility = View.INVISIBLE
                }
            } else {
                if (adView.callToActionView != null) {
                    adView.getCallToActionView().setVisibility(View.VISIBLE)
                }
                (adView.callToActionView as Button).setText(remote { native.source.callToAction() })
            }
            // The icon differs from the text assets: it comes from the wrapper rather than a
            // remote call, and a missing icon is set to GONE, so it takes no space.
            if (native.icon == null) {
                if (adView.iconView != null) {
                    adView.iconView.visibility = View.GONE
                }
            } else {
                (adView.iconView as ImageView).setImageDrawable(
                    native.icon?.drawable
                )
                if (adView.iconView != null) {
                    adView.iconView.visibility = View.VISIBLE
                }
            }
            if (remote { native.source.price() } == null) {
                if (adView.priceView != null) {
                    adView.priceView.visibility = View.INVISIBLE
                }
            } else {
                if (adView.priceView != null) {
                    adView.getPriceView().setVisibility(View.VISIBLE)
                }
                (adView.priceView as TextView).setText(remote { native.source.price() })
            }
            if (remote { native.source.store() } == null) {
                if (adView.storeView != null) {
                    adView.storeView.visibility = View.INVISIBLE
                }
            } else {
                if (adView.storeView != null) {
                    adView.storeView.visibility = View.VISIBLE
                }
                (adView.storeView as TextView).setText(remote { native.source.store() })
            }
            // The rating also comes from the wrapper; a non-null value is converted to Float for
            // the RatingBar.
            if (native.rating() == null) {
                if (adView.starRatingView != null) {
                    adView.starRatingView.visibility = View.INVISIBLE
                }
            } else {
                (adView.starRatingView as RatingBar).rating = native.rating()!!.toFloat()
                if (adView.starRatingView != null) {
                    adView.starRatingView.visibility = View.VISIBLE
                }
            }
            if (remote { native.source.advertiser() } == null) {
                if (adView.advertiserView != null) {
                    adView.advertiserView.visibility = View.INVISIBLE
                }
            } else {
                (adView.advertiserView as TextView).setText(remote { native.source.advertiser() })
                if (adView.advertiserView != null) {
                    adView.advertiserView.visibility = View.VISIBLE
                }
            }

            // The ad is attached last, after every asset view has been registered and filled.
            adView.setNativeAd(native)
        } else {
            // If destroy fails, remote logs the failure and the result is ignored.
            remote { native.source.destroy() }
        }
    }
}
