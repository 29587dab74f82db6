package app.util2

// Moved out of AndroidBundles.kt: code of the Mobile Ads SDK (an obfuscated flag-supplier interface
// and a shared object). That SDK is not served, so this file stays out of the build
// (build/left-out.txt).
open class AndroidBundlesAds : w7.c0_2 {

    override fun zza_4(): Any? {
        w7.e0_2.b
        return s7.u9_2.x.zza().G()
    }

    companion object {

        @JvmField
        val sharedObject = l7.bh0()
    }
}
