// Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads), which is not
// served here and would call Google's ad servers. It holds only what the app calls, and shows no ads.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    private MobileAds() {}

    /** The SDK would set itself up here; the stand-in has nothing to set up. */
    public static void initialize(Context context) {}
}
