// Stand-in for the Google Mobile Ads SDK's NativeAd (com.google.android.gms:play-services-ads), which is
// not served. No ad is ever loaded here, so no instance exists; the app's code only releases one.
package com.google.android.gms.ads.nativead;

public abstract class NativeAd {
    /** Releases the ad. */
    public abstract void destroy();
}
