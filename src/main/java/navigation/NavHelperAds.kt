package navigation

import android.content.Context
import ads.AdsLoader
import ads.AdsResult
import common.AdSlot

// Moved out of NavHelper.kt: two members bound to an ads loader (ads.AdsLoader, ads.AdsResult,
// common.AdSlot) that no served library holds, so this file stays out of the build
// (build/left-out.txt).
object NavHelperAds {
    @JvmStatic
    fun createAdapter(context: Context, raw: List<AdsResult>) = AdsLoader(
            context,
            *raw.map { ad ->
                if (ad.disabled) AdSlot.DISABLED
                else AdSlot(ad.id, ad.code)
            }.toTypedArray()
    )

    @JvmStatic
    fun toResult(loader: AdsLoader): AdsResult {
        return when {
            // Disabled loaders map to id -3 and code 0.
            loader.disabled -> AdsResult(-3, 0, true)
            else -> AdsResult(loader.id, loader.code, false)
        }
    }
}
