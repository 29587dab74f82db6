/*
 * Provides a shared runtime object that answers several callback interfaces: DNS lookup, settings
 * JSON parsing, a count supplier, resource release and an activity hook. Its companion adds
 * logging helpers, navigation-options building and coroutine start helpers. Settings parsing flows
 * from parseSettings into the static parseFeatures and computeExpiry helpers. The coroutine
 * helpers follow one pattern: a mask picks defaults, the context is merged, and a coroutine object
 * is created, started and returned. Instances hold no state of their own, so primary and secondary
 * are two separate but equivalent objects.
 */
package runtime

import activity.ActivityListener
import ads.Handler
import ads.ReleasableResource
import ads.ReleaseCallback
import ads.TimeProvider
import android.app.Activity
import android.util.Log
import cancellable.CancellableStart
import config.ServiceFlags
import coroutines.AbstractCoroutine
import coroutines.CoroutineContextKt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import coroutines.DeferredCoroutine
import coroutines.DispatchedCoroutine
import kotlinx.coroutines.Job
import coroutines.LazyDeferredCoroutine
import coroutines.LazyStandaloneCoroutine
import coroutines.StandaloneCoroutine
import coroutines.UndispatchedCoroutine
import coroutines.internal.ScopeCoroutine
import coroutines.internal.ThreadContextKt
import jobs.JobChecks
import measurement.CountSupplier
import measurement.FlagSet
import measurement.Flags
import model.AppSettings
import model.FeatureFlags
import model.SessionSettings
import model.Settings
import androidx.navigation.NavOptions
import androidx.navigation.NavOptionsBuilder
import okhttp3.Dns
import org.json.JSONException
import org.json.JSONObject
import settings.SettingsJsonTransform
import undispatched.UndispatchedStart
import java.net.InetAddress
import java.net.UnknownHostException
import java.util.Objects
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

open class AppRuntime() : ReleaseCallback, Dns, CountSupplier, ActivityListener, SettingsJsonTransform {

    constructor(code: Int, name: String?, timestamp: Long) : this()

    override fun lookup(hostname: String): List<InetAddress> {
        try {
            return InetAddress.getAllByName(hostname).toList()
        } catch (e: NullPointerException) {
            // A NullPointerException from the platform resolver is rethrown as
            // UnknownHostException with the original as its cause, so callers that only handle
            // UnknownHostException still see a failed lookup.
            val unknownHostException = UnknownHostException("Broken system behaviour for dns lookup of $hostname")
            unknownHostException.initCause(e)
            throw unknownHostException
        }
    }

    /**
     * The app, session and features objects and the four app strings are required, and a missing
     * one throws JSONException. The version, cache duration, update flag, event limit and feature
     * flags fall back to defaults.
     */
    @Throws(JSONException::class)
    override fun parseSettings(timeProvider: TimeProvider?, json: JSONObject): Settings {
        val settingsVersion = json.optInt("settings_version", 0)
        // The cache duration is in seconds and defaults to 3600; it feeds computeExpiry and is
        // also stored unchanged in the result.
        val cacheDuration = json.optInt("cache_duration", 3600)
        val appSettingsJson = json.getJSONObject("app")
        val status = appSettingsJson.getString("status");
        val url = appSettingsJson.getString("url");
        val reportsUrl = appSettingsJson.getString("reports_url");
        val ndkReportsUrl = appSettingsJson.getString("ndk_reports_url");
        val updateRequired = appSettingsJson.optBoolean("update_required", false)
        val appSettings = AppSettings(status, url, reportsUrl, ndkReportsUrl, updateRequired)

        val sessionJson = json.getJSONObject("session")
        val maxCustomExceptionEvents = sessionJson.optInt("max_custom_exception_events", 8)

        // The second SessionSettings value is fixed at 4 and is not read from the JSON.
        val sessionSettings = SessionSettings(maxCustomExceptionEvents, 4)

        val features = parseFeatures(json.getJSONObject("features"))
        // The expiry is computed after every required field has been read, so a JSON error is
        // raised before the timeProvider check in computeExpiry.
        val expiry = computeExpiry(timeProvider, cacheDuration.toLong(), json)

        return Settings(
            expiry,
            appSettings,
            sessionSettings,
            features,
            settingsVersion,
            cacheDuration
        )
    }

    /**
     * Reads limitValue from the supplier held by ServiceFlags, converts it with toInt and returns
     * it boxed as Any.
     */
    override fun getCount(): Any {
        val flagSet: FlagSet = Flags.defaults
        return ServiceFlags.supplier.get().limitValue().toInt()
    }

    /**
     * Any item that is not a ReleasableResource throws ClassCastException.
     */
    override fun release(item: Any) {
        (item as ReleasableResource).release();
    }

    override fun onActivity(activity: Activity) {

    }

    companion object {
        @JvmField
        val defaultHandler: Handler = Handler(0)

        @JvmField
        val primary: AppRuntime = AppRuntime();

        @JvmField
        val secondary: AppRuntime = AppRuntime();

        @JvmStatic
        fun parseFeatures(json: JSONObject): FeatureFlags {
            val collectReports = json.optBoolean("collect_reports", true)
            val collectAnrs = json.optBoolean("collect_anrs", false)
            return FeatureFlags(collectReports, collectAnrs)
        }

        @JvmStatic
        fun computeExpiry(timeProvider: TimeProvider?, durationSeconds: Long, json: JSONObject): Long {
            return if (json.has("expires_at")) {
                // optLong yields 0 when the stored value cannot be read as a number.
                json.optLong("expires_at")
            } else {
                // A null timeProvider throws NullPointerException only on this branch; the time
                // itself comes from System.currentTimeMillis.
                Objects.requireNonNull(timeProvider)
                durationSeconds * 1000L + System.currentTimeMillis()
            }
        }

        @JvmStatic
        fun tag(name: String): String = "TransportRuntime.$name"

        @JvmStatic
        fun debug(name: String, format: String, arg: Any?) {
            // String.format runs before Log.d, so a bad format string throws even when debug
            // output would be filtered out.
            Log.d(tag(name), String.format(format, arg))
        }

        @JvmStatic
        fun debugArgs(name: String, format: String, vararg args: Any?) {
            Log.d(tag(name), String.format(format, *args))
        }

        @JvmStatic
        fun error(name: String, message: String, e: Throwable?) {
            Log.e(tag(name), message, e)
        }

        @JvmStatic
        fun info(name: String, message: String) {
            Log.i(tag(name), message)
        }

        @JvmStatic
        fun buildOptions(optionsBuilder: NavOptionsBuilder.() -> Unit): NavOptions {
            val optionsBuilderImpl = NavOptionsBuilder()
            optionsBuilder(optionsBuilderImpl)
            val builder = optionsBuilderImpl.builder
            builder.singleTop = optionsBuilderImpl.launchSingleTop
            builder.restoreState = false
            val popUpToRoute = optionsBuilderImpl.popUpToRoute
            // A route target takes precedence: the numeric id is cleared to -1 and only the route
            // is kept. Otherwise the numeric popUpToId is applied together with saveState.
            if (popUpToRoute != null) {
                val saveState = optionsBuilderImpl.saveState
                builder.popUpToRoute = popUpToRoute
                builder.popUpToId = -1
                builder.popUpToInclusive = false
                builder.popUpToSaveState = saveState
            } else {
                builder.setPopUpTo(optionsBuilderImpl.popUpToId, false, optionsBuilderImpl.saveState)
            }
            return builder.build()
        }

        /**
         * Runs [block] in the current context combined with [context] and returns its result.
         */
        @JvmStatic
        suspend fun withContext(
            context: CoroutineContext,
            block: suspend CoroutineScope.() -> Any?
        ): Any? = suspendCoroutineUninterceptedOrReturn { continuation ->
            val oldContext = continuation.context
            // Merging can leave the context identical to the caller's, and that case takes the
            // cheapest branch below.
            val newContext = oldContext + context
            JobChecks.ensureActive(newContext)
            if (newContext === oldContext) {
                // Same context: run directly in the caller's frame
                val coroutine = ScopeCoroutine(newContext, continuation)
                // Whatever this returns becomes the lambda's value:
                // suspendCoroutineUninterceptedOrReturn treats COROUTINE_SUSPENDED as a suspension
                // and any other value as the immediate result.
                UndispatchedStart.startUndispatchedOrReturn(coroutine, coroutine, block)
            } else if (newContext[ContinuationInterceptor] == oldContext[ContinuationInterceptor]) {
                // Same dispatcher: run without dispatching, with the new thread context installed
                val coroutine = UndispatchedCoroutine(newContext, continuation)
                // The new thread context is installed before the block starts and restored in
                // finally, so the caller's thread gets its old elements back even if the block
                // throws.
                val oldValue = ThreadContextKt.updateThreadContext(newContext, null)
                try {
                    UndispatchedStart.startUndispatchedOrReturn(coroutine, coroutine, block)
                } finally {
                    ThreadContextKt.restoreThreadContext(newContext, oldValue)
                }
            } else {
                // Different dispatcher: dispatch and wait for the result
                val coroutine = DispatchedCoroutine(newContext, continuation)
                CancellableStart.startCoroutineCancellable(block, coroutine, coroutine, null, 4)
                // The value from getResult is returned from the lambda, so the same
                // suspension-or-result rule applies as in the other branches.
                coroutine.getResult()
            }
        }

        /**
         * Starts a coroutine whose result is delivered through the returned [Deferred].
         * Bits of [mask] select the default context (1) and the default start (2); start 2 is lazy.
         */
        @JvmStatic
        fun async(
            scope: CoroutineScope,
            context: CoroutineContext,
            start: Int,
            block: suspend CoroutineScope.() -> Any?,
            mask: Int,
            marker: Any?
        ): Deferred<Any?> {
            var coroutineContext = context
            var coroutineStart = start
            // Bit 1 discards the caller's context and bit 2 forces start 1. For example, mask 3
            // with start 2 gives an empty context and a non-lazy coroutine, while mask 0 keeps
            // both arguments.
            if ((mask and 1) != 0) {
                coroutineContext = EmptyCoroutineContext
            }
            if ((mask and 2) != 0) {
                coroutineStart = 1
            }
            val newContext = CoroutineContextKt.newCoroutineContext(scope, coroutineContext)
            // Only start 2 builds a lazy coroutine that holds the block; every other start value
            // builds an eager one, and the start call below decides when the block runs.
            val coroutine: DeferredCoroutine<Any?> = if (coroutineStart == 2) {
                LazyDeferredCoroutine(newContext, block)
            } else {
                DeferredCoroutine(newContext, true)
            }

            // The same coroutine is passed as receiver and completion, and it is returned as the
            // Deferred whether or not the block has begun.
            coroutine.start(coroutineStart, coroutine, block)

            return coroutine
        }

        /**
         * Starts a coroutine and returns its [Job].
         * Bits of [mask] select the default context (1) and the default start (2); start 2 is lazy.
         */
        @JvmStatic
        fun launch(
            scope: CoroutineScope,
            context: CoroutineContext,
            start: Int,
            block: suspend CoroutineScope.() -> Unit,
            mask: Int,
            marker: Any?
        ): Job {
            var coroutineContext = context
            var coroutineStart = start
            // Mask handling matches async: bit 1 empties the context and bit 2 sets start to 1.
            if ((mask and 1) != 0) {
                coroutineContext = EmptyCoroutineContext
            }
            if ((mask and 2) != 0) {
                coroutineStart = 1
            }
            val newContext = CoroutineContextKt.newCoroutineContext(scope, coroutineContext)
            // As in async, only start 2 builds a lazy coroutine, and the Job is returned without
            // waiting for the block.
            val coroutine: AbstractCoroutine<Unit> = if (coroutineStart == 2) {
                LazyStandaloneCoroutine(newContext, block)
            } else {
                StandaloneCoroutine(newContext, true)
            }

            coroutine.start(coroutineStart, coroutine, block)

            return coroutine
        }
    }
}
