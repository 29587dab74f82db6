/*
 * Builds Android Handlers, optionally asynchronous, using reflection to reach the async factory or
 * constructor. At object init it wraps an async main-looper handler as a coroutine dispatcher. If
 * anything there throws, the dispatcher stays null.
 */
package handlers

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import kotlinx.coroutines.android.HandlerDispatcher
import kotlinx.coroutines.android.asCoroutineDispatcher

object HandlerFactory {

    @Volatile
    private var choreographer: Choreographer? = null

    private val Main: HandlerDispatcher? = runCatching {
        createHandler(Looper.getMainLooper(), true).asCoroutineDispatcher(null)
    }.getOrNull()

    @Suppress("DEPRECATION")
    @JvmStatic
    fun createHandler(
        looper: Looper,
        async: Boolean
    ): Handler {
        if (async) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // On API 28 and above, Handler.createAsync is called reflectively; failures here
                // are not caught.
                return Handler::class.java
                    .getDeclaredMethod("createAsync", Looper::class.java)
                    .invoke(null, looper) as Handler
            }
            // Older platforms expose the async flag only through a hidden constructor
            try {
                return Handler::class.java
                    .getDeclaredConstructor(
                        Looper::class.java,
                        Handler.Callback::class.java,
                        Boolean::class.javaPrimitiveType
                    )
                    .newInstance(looper, null, true)
            } catch (e: NoSuchMethodException) {
            }
        }
        // Reached when async is false or the hidden constructor is absent, so the result may be
        // synchronous.
        return Handler(looper)
    }
}
