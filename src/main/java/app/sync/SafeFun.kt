package app.sync

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

/** A suspend task of the sync screens; each task overrides one of the two forms. */
interface SafeFun {
    suspend fun run() { coroutineScope { run(this) } }
    suspend fun run(scope: CoroutineScope) { run() }
}
