/*
 * Groups several unrelated helpers. The companion picks and caches the package that serves Custom
 * Tabs, choosing among installed web handlers that expose a Custom Tabs service. It also offers a
 * suspending delay that uses the coroutine's dispatcher when that dispatcher can schedule delays,
 * and it sets optional integers and codec-specific buffers on a MediaFormat. Instances check a
 * file's signing certificate against two fixed SHA-256 digests, log failed settings fetches and
 * read settings from ConfigSource. The only mutable state is the cached package name, which every
 * caller shares.
 */
package app.ads

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.media.MediaFormat
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.util.Log
import app.config.ConfigSource
import app.coroutines.DefaultDelayScheduler
import app.coroutines.DelayScheduler
import app.coroutines.ResumableContinuation
import app.settings.SettingsFactory
import app.tasks.TaskCallback
import app.tasks.TaskResult
import app.util2.SignatureReader
import com.google.android.gms.internal.ads.zzafv
import java.io.File
import java.io.IOException
import java.nio.ByteBuffer
import java.security.GeneralSecurityException
import java.security.MessageDigest
import java.security.cert.X509Certificate
import java.util.Arrays
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import runtime.Registry

open class TabsHelper() : ObjectConsumer, TaskCallback, SettingsFactory {

    companion object {
        /**
         * A non-null value short-circuits getCustomTabsPackage; while it is null, every call
         * repeats the full package manager query, including after a lookup that found nothing.
         */
        @JvmField
        var customTabsPackage: String? = null

        /**
         * INSTANCE and SHARED are two separate objects, but the class has no instance fields, so
         * they behave the same.
         */
        @JvmField
        val INSTANCE = TabsHelper()

        /**
         * Compared byte for byte with the SHA-256 digest of the signing certificate, so it has 32
         * entries, the digest length.
         */
        @JvmField
        val releaseSignature =
            byteArrayOf(
                61,
                122,
                18,
                35,
                1,
                -102,
                -93,
                -99,
                -98,
                -96,
                -29,
                67,
                106,
                -73,
                -64,
                -119,
                107,
                -5,
                79,
                -74,
                121,
                -12,
                -34,
                95,
                -25,
                -62,
                63,
                50,
                108,
                -113,
                -103,
                74
            )

        /**
         * Consulted only when Build.TYPE is not "user".
         */
        @JvmField
        val debugSignature =
            byteArrayOf(
                16,
                57,
                56,
                -18,
                69,
                55,
                -27,
                -98,
                -114,
                -25,
                -110,
                -10,
                84,
                80,
                79,
                -72,
                52,
                111,
                -58,
                -77,
                70,
                -48,
                -69,
                -60,
                65,
                95,
                -61,
                57,
                -4,
                -4,
                -114,
                -63
            )

        @JvmField
        val SHARED = TabsHelper()

        /**
         * Suspends the caller for [timeMillis] milliseconds; returns at once when it is not positive.
         */
        @JvmStatic
        suspend fun delay(timeMillis: Long) {
            if (timeMillis <= 0L) {
                return
            }
            // The value returned by getResult becomes the block's result, which under
            // suspendCoroutineUninterceptedOrReturn is either the suspension marker or a value
            // that returns at once.
            suspendCoroutineUninterceptedOrReturn<Unit> { continuation ->
                val cancellable = ResumableContinuation<Unit>(continuation.intercepted(), 1)
                cancellable.prepare()
                // Long.MAX_VALUE is never scheduled, so the caller stays suspended.
                if (timeMillis < Long.MAX_VALUE) {
                    // The dispatcher in the coroutine context is used when it implements
                    // DelayScheduler; any other dispatcher, or none, falls back to
                    // DefaultDelayScheduler.INSTANCE.
                    val scheduler = cancellable.context[ContinuationInterceptor] as? DelayScheduler
                    (scheduler ?: DefaultDelayScheduler.INSTANCE).scheduleResume(timeMillis, cancellable)
                }
                cancellable.getResult()
            }
        }

        @JvmStatic
        fun getCustomTabsPackage(context: Context): String? {
            if (TabsHelper.customTabsPackage != null) {
                return TabsHelper.customTabsPackage
            }

            val pm: PackageManager = context.getPackageManager()
            // A generic web VIEW intent, used to list every app that handles web links.
            val activityIntent = Intent(Intent.ACTION_VIEW, Uri.parse("http://www.example.com"))
            // This may be null when no default handler resolves, and then the default-handler rule
            // below cannot apply.
            val defaultViewHandlerInfo: ResolveInfo? =
                pm.resolveActivity(activityIntent, 0)
            var defaultViewHandlerPackageName: String? = null
            if (defaultViewHandlerInfo != null) {
                defaultViewHandlerPackageName = defaultViewHandlerInfo.activityInfo.packageName
            }
            val resolvedActivityList: kotlin.collections.List<ResolveInfo>? =
                pm.queryIntentActivities(activityIntent, 0)
            val packagesSupportingCustomTabs = ArrayList<String>()
            // Each web handler is kept only if a service for the Custom Tabs action resolves
            // within its own package.
            for (info in resolvedActivityList!!) {
                val serviceIntent = Intent()
                serviceIntent.setAction("android.support.customtabs.action.CustomTabsService")
                serviceIntent.setPackage(info.activityInfo.packageName)
                if (pm.resolveService(serviceIntent, 0) != null) {
                    packagesSupportingCustomTabs.add(info.activityInfo.packageName)
                }
            }
            // Selection order: no candidates gives null and one candidate is taken directly. With
            // several, the default handler wins if it is a candidate and no handler declares a
            // specialized filter; otherwise the first of four fixed package names found among the
            // candidates wins. Example: two candidates, neither the default nor in that list,
            // leave the cache null, so the method returns null and the next call queries again.
            if (packagesSupportingCustomTabs.isEmpty()) {
                TabsHelper.customTabsPackage = null
            } else if (packagesSupportingCustomTabs.size == 1) {
                TabsHelper.customTabsPackage = packagesSupportingCustomTabs.get(0)
            } else if (!TextUtils.isEmpty(defaultViewHandlerPackageName)
                && !hasSpecializedHandlerIntents(context, activityIntent)
                && packagesSupportingCustomTabs.contains(defaultViewHandlerPackageName)
            ) {
                TabsHelper.customTabsPackage = defaultViewHandlerPackageName
            } else if (packagesSupportingCustomTabs.contains("com.android.chrome")) {
                TabsHelper.customTabsPackage = "com.android.chrome"
            } else if (packagesSupportingCustomTabs.contains("com.chrome.beta")) {
                TabsHelper.customTabsPackage = "com.chrome.beta"
            } else if (packagesSupportingCustomTabs.contains("com.chrome.dev")) {
                TabsHelper.customTabsPackage = "com.chrome.dev"
            } else if (packagesSupportingCustomTabs.contains("com.google.android.apps.chrome")) {
                TabsHelper.customTabsPackage = "com.google.android.apps.chrome"
            }

            return TabsHelper.customTabsPackage
        }

        /**
         * Returns true when any handler's resolved filter declares at least one data authority and
         * at least one data path; a missing list, an empty list or a RuntimeException from the
         * package manager gives false.
         */
        private fun hasSpecializedHandlerIntents(context: Context, intent: Intent): Boolean {
            return try {
                val handlers: kotlin.collections.List<ResolveInfo>? =
                    context.getPackageManager()
                        .queryIntentActivities(intent, PackageManager.GET_RESOLVED_FILTER)
                if (handlers == null || handlers.size == 0) {
                    return false
                }
                for (resolveInfo in handlers) {
                    val filter: IntentFilter? = resolveInfo.filter
                    if (filter == null) continue
                    // Both counts must be nonzero, so a filter with authorities but no paths is
                    // skipped.
                    if (filter.countDataAuthorities() == 0 || filter.countDataPaths() == 0) continue
                    if (resolveInfo.activityInfo == null) continue
                    return true
                }
                false
            } catch (e: RuntimeException) {
                Log.e("CustomTabsHelper", "Runtime exception while getting specialized handlers")
                false
            }
        }

        /**
         * Sets a provided optional integer parameter on a configured [MediaFormat].
         *
         * @param format The configured [MediaFormat] of a sample.
         * @param key The key for the parameter to be set.
         * @param value The value to be set.
         */
        @JvmStatic
        fun setOptionalInteger(format: MediaFormat, key: String, value: Int) {
            // A value of -1 leaves the key unset, so the format keeps any value it already has.
            if (value != -1) {
                format.setInteger(key, value)
            }
        }

        /**
         * Sets codec-specific data on a configured [MediaFormat].
         *
         * @param format The configured [MediaFormat] of a sample.
         * @param csdArrayList The CSD to be injected to the MediaFormat.
         */
        @JvmStatic
        fun setCsdBuffers(format: MediaFormat, csdArrayList: List<ByteArray>) {
            // Keys follow list order, so two buffers become csd-0 and csd-1; ByteBuffer.wrap
            // shares each array instead of copying it.
            for (i in csdArrayList.indices) {
                format.setByteBuffer("csd-$i", ByteBuffer.wrap(csdArrayList[i]))
            }
        }
    }

    /**
     * Each read failure is rethrown as GeneralSecurityException. The file must have exactly one
     * signer; a match against either digest returns true, and any other certificate returns false
     * instead of throwing.
     */
    @Throws(GeneralSecurityException::class)
    fun verifySignature(file: File): Boolean {
        val expandedFilePath = file.absolutePath
        val signatures: Array<Array<X509Certificate>>
        try {
            signatures = SignatureReader.readCertificates(expandedFilePath)
        } catch (e: zzafv) {
            throw GeneralSecurityException("Package is not signed", e)
        } catch (e: IOException) {
            throw GeneralSecurityException("Failed to verify signatures", e)
        } catch (e: RuntimeException) {
            throw GeneralSecurityException("Failed to verify signatures", e)
        }

        // We only trust apks signed with exactly one signature.
        if (signatures.size != 1) {
            throw GeneralSecurityException("APK has more than one signature.")
        }

        // Get digest of unique signature.
        val signature: X509Certificate = signatures[0][0]
        val digest: ByteArray = MessageDigest.getInstance("SHA-256").digest(signature.getEncoded())
        if (Arrays.equals(releaseSignature, digest)) {
            return true
        }
        // The signature did not matched the release signature, compare also by debug signature
        // if build type is not user.
        if (!"user".equals(Build.TYPE)) {
            if (Arrays.equals(debugSignature, digest)) {
                return true
            }
        }
        return false
    }

    /**
     * The failure is logged and null is returned in both cases, so the task result is not passed
     * on.
     */
    override fun onSettingsFetched(task: TaskResult): Any? {
        if (!task.isSuccessful()) {
            Log.e(
                "FirebaseCrashlytics",
                "Error fetching settings.",
                task.getException()
            )
        }
        return null
    }

    /**
     * The provider is asked again on each call, so every call returns its current value.
     */
    override fun createSettings(): Any? {
        val settings = ConfigSource.INSTANCE.provider().value()
        return settings
    }

    override fun release(o: Any?) {
        o as Registry.Entry
    }
}
