/*
 * Detects whether the process runs as an instant app and caches that answer per application
 * context. It also maps a descriptor's kind onto one of the r structure kinds. isInstantApp2 is
 * synchronized, so its two cached companion fields are checked and updated together. The instances
 * carry no state of their own, and their interface members either forward to hs0 or return null.
 */
package app.instantapp

import android.content.Context
import logging.b_2
import com.google.android.gms.common.util.PlatformVersion
import app.ads.hs0
import app.ads.mt0
import ld.g_2
import ld.i_2
import ld.j_2
import ld.p_2
import ld.q_2
import od.a_2
import pd.r
import w7.d_2

class InstantAppChecker : mt0, d_2 {
    /**
     * Casts the argument to hs0 and calls zza, so any other type throws ClassCastException.
     */
    override fun h(o: Any?) { (o as hs0).zza() }
    /**
     * Returns null whatever the inputs are.
     */
    override fun d(s: String?, s1: String?): String? = null
    companion object {
        @JvmField val primary = InstantAppChecker()
        @JvmField val secondary = InstantAppChecker()
        @JvmField var appContext:Context?=null
        /**
         * The cached answer is valid only while appContext holds the same application context
         * object.
         */
        @JvmField var cachedInstantAppState:Boolean?=null
        @JvmStatic
        @Synchronized
        fun isInstantApp2(context:Context):Boolean{
            val c=context.applicationContext
            // A cache hit needs the very same context instance, because the comparison is by
            // identity and not by equality.
            if(appContext!=null&&cachedInstantAppState!=null&&appContext===c)return cachedInstantAppState!!
            // Cleared first, so if the lookup below throws, the next call recomputes instead of
            // returning the old answer.
            cachedInstantAppState=null
            // Without the platform API, the presence of the instant apps runtime class decides
            if(PlatformVersion.isAtLeastO()){cachedInstantAppState=c.packageManager.isInstantApp}
            else{try{context.classLoader.loadClass("com.google.android.instantapps.supervisor.InstantAppsRuntime");cachedInstantAppState=true}
            catch(e:ClassNotFoundException){cachedInstantAppState=false}}
            appContext=c
            return cachedInstantAppState!!
        }
        /**
         * Picks the kind from the descriptor: g_2 gives POLY_OBJ, p_2.b_2.a gives LIST, and any
         * unmatched kind gives OBJ.
         */
        @JvmStatic
        fun resolveJsonKind(config:a_2,descriptor:j_2):r = when(val kind=descriptor.kind){
            is g_2->r.POLY_OBJ
            p_2.b_2.a->r.LIST
            // For map kinds, a key of kind i_2 or q_2.b_2.a gives MAP. Any other key gives LIST
            // only when config.b.e is set, and otherwise the exception from b_2.c(key) is thrown.
            p_2.c_2.a->{val key=descriptor.f(0);val keyKind=key.kind;if(keyKind is i_2||keyKind==q_2.b_2.a)r.MAP else{if(!config.b.e)throw b_2.c(key);r.LIST}}
            else->r.OBJ
        }
    }
}
