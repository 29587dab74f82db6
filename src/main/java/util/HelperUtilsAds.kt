/*
 * Companion helpers and two interface methods. countRunPenalty scores runs of equal bytes in a
 * matrix, scanning rows or columns. getKeyTemplate looks up a template by name in a shared
 * registry, locked on f42's class. The route method ignores its arguments and returns
 * createDefaultRoutes.
 */
package util

import android.net.Uri
import app.ui.n2_2
import java.security.GeneralSecurityException
import java.util.Collections
import java.util.concurrent.ConcurrentMap
import app.ads.f42
import app.ads.m32
import app.ads.ne0
import app.ads.po1
import app.ads.rq2
import app.ads.u_2
import app.ads.uq2
import app.ads.v0_2
import app.ads.vq2
import s7.ga_2
import s7.ha_2
import w7.c0_2
import w7.e0_2

// Moved out of HelperUtils.kt: code of the Mobile Ads SDK (ZXing's mask rule, Tink's key templates,
// the SDK's obfuscated route and provider interfaces). That SDK is not served, so this file stays
// out of the build (build/left-out.txt).
class HelperUtilsAds : vq2, c0_2 {

    companion object {
        @JvmField
        val shared = n2_2()

        /**
         * When z is true, each of po.c lines is read as d[y][x] across po.b cells; otherwise the
         * roles swap and cells are read as d[x][y]. Each run of n equal bytes with n of at least 5
         * adds 3 + (n - 5). For example, a run of 7 adds 5, and a run of 4 adds nothing.
         */
        @JvmStatic
        fun countRunPenalty(po: po1, z: Boolean): Int {
            var result = 0
            val outer = if (z) po.c else po.b
            val inner = if (z) po.b else po.c
            val d = po.d as Array<ByteArray>  // 确保类型匹配
            for (y in 0 until outer) {
                var runColor: Byte = -1
                var runLength = 0
                for (x in 0 until inner) {
                    val color = if (z) d[y][x] else d[x][y]
                    if (color == runColor) {
                        runLength++
                    } else {
                        if (runLength >= 5) {
                            result += 3 + (runLength - 5)
                        }
                        runColor = color
                        runLength = 1
                    }
                }
                // A run that reaches the end of a line is never closed inside the loop, so it is
                // scored here.
                if (runLength >= 5) {
                    result += 3 + (runLength - 5)
                }
            }
            return result
        }

        @JvmStatic
        fun getKeyTemplate(s: String): m32? {
            f42.a // 触发类初始化
            val registry: ConcurrentMap<String, m32>
            val templates: Map<String, m32>
            synchronized(f42::class.java) {
                registry = f42.g
                templates = Collections.unmodifiableMap<String, m32>(registry)
            }
            // An unknown name throws GeneralSecurityException instead of returning null; an empty
            // name gives just the message prefix.
            if (!templates.containsKey(s)) {
                throw GeneralSecurityException(
                    if (s.isNotEmpty()) "cannot find key template: ".plus(s)
                    else "cannot find key template: "
                )
            }
            val collections: Map<String, m32>
            synchronized(f42::class.java) {
                collections = Collections.unmodifiableMap<String, m32>(registry)
            }
            return collections[s]
        }

    }

    override fun zza_4(): Any? {
        e0_2.b // 触发类初始化
        return (ga_2.x.w.zza() as ha_2).zza()
    }

    /**
     * The uri and map are not read; every call returns a fresh array of two routes.
     */
    override fun a(uri: Uri?, map: Map<*, *>?): Array<rq2> {
        uq2.a // 触发类初始化
        return createDefaultRoutes()
    }

    fun createDefaultRoutes(): Array<rq2> {
        ne0.R // 触发类初始化
        return arrayOf(
            v0_2(0),
            u_2(0),
        )
    }
}
