/*
 * Hands out a fresh StorageMap per call and ends a JavaScript session by unregistering each
 * recorded handler from the session's engine, then emptying the record; the companion adds a
 * shared instance and a helper that runs a block on the main thread while a Fragment is resumed.
 */
package androidx.lifecycle

import app.ads.CloseableMarker
import app.ads.EventHandler
import app.ads.EventRegistrar
import app.ads.EventRegistry
import app.ads.HolderMarker
import app.ads.JsSession
import androidx.fragment.app.Fragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.Logger
import app.ui.StorageMap
import views.ViewOwner

/**
 * Ends JavaScript sessions by unregistering their event handlers, and creates storage maps.
 */
class LifecycleEventBridge : ViewOwner, HolderMarker, EventRegistrar, CloseableMarker {
    override fun createStorage(): Any {
        return StorageMap();
    }

    override fun clearEventHandlers(value: Any) {
        // The same object must be both a JsSession and an EventRegistry; any other value throws
        // ClassCastException.
        val session = value as JsSession
        Logger.log("Ending javascript session.")
        val registry = session as EventRegistry
        for (entry in registry.entries) {
            val s = (entry.value as EventHandler).toString()
            Logger.log(
                if (s.length != 0) "Unregistering eventhandler: ".plus(s) else "Unregistering eventhandler: "
            )
            // Each key must be a String and each value an EventHandler, or a cast throws partway
            // through the loop.
            registry.engine.unregisterHandler(entry.key as String, entry.value as EventHandler)
        }
        // Clearing happens only after the loop, so a second call finds no handlers left to
        // unregister.
        registry.entries.clear()
    }

    companion object {
        @JvmField
        val INSTANCE = LifecycleEventBridge()

        /**
         * Runs [s] on the immediate main dispatcher while the [Fragment]'s [Lifecycle] is at least
         * in [Lifecycle.State.RESUMED] state, and returns its result.
         */
        @JvmStatic
        suspend fun repeatOnResumed(
            lifecycle: LifecycleOwner, s: suspend (CoroutineScope) -> Any?): Any? = withContext(
            Dispatchers.Main.immediate,
            a0_2((lifecycle as Fragment).lifecycle, Lifecycle.State.RESUMED, s)::run
        )
    }
}
