/*
 * Static helpers callable from Java: thin wrappers over kotlinx.coroutines flows, navigation
 * guarded by the navigateSafe extension at the end, a SHA-256 digest over files, and 16-byte block
 * padding and doubling. isIntegrityFlagged passes text to the Facebook SDK model under its crash
 * shield. Apart from public attribute arrays and two flags, nothing here keeps state.
 */
package navigation

import android.util.Base64
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import androidx.navigation.NavOptions
import com.muzal.app.R
import com.facebook.appevents.ml.ModelManager
import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

object NavHelper {
    @JvmStatic
    fun <T> createMutableState(initialValue: T): MutableStateFlow<T> {
        return MutableStateFlow<T>(initialValue)
    }

    /**
     * consumeAsFlow ties the flow to the channel, so it can be collected only once, and a second
     * collection throws IllegalStateException.
     */
    @JvmStatic
    fun <T> createSharedFlow(source: ReceiveChannel<T>): Flow<T> {
        return source.consumeAsFlow()
    }

    @JvmStatic
    suspend fun <T> awaitFirst(sharedFlow: Flow<T>): T? {
        // A null first value still counts as a value; a flow that completes without emitting
        // throws NoSuchElementException("Expected at least one element").
        return sharedFlow.first()
    }

    /**
     * Each value is dropped. The Job completes when the flow does, and cancelling it stops
     * collection.
     */
    @JvmStatic
    fun <T> collectIn(sharedFlow: Flow<T>, scope: CoroutineScope): Job {
        return scope.launch { sharedFlow.collect() }
    }

    /**
     * Because this goes through navigateSafe, it does nothing when there is no current destination
     * or that destination lacks the directions' action id.
     */
    @JvmStatic
    @JvmOverloads
    fun navigate(navController: NavController, directions: NavDirections, navOptions: NavOptions? = null) =
        navController.navigateSafe(directions, navOptions)

    /**
     * All files go into one digest in list order, so the result is the hash of their concatenated
     * bytes, and an empty list hashes no input. A file that can't be opened or read throws
     * IOException.
     */
    @JvmStatic
    @Throws(IOException::class, NoSuchAlgorithmException::class)
    fun computeSha256(files: List<File>): String {
        val sha256 = MessageDigest.getInstance("SHA256")
        val buf = ByteArray(8192)
        var read = 0
        for (file in files) {
            FileInputStream(file).use { inputStream ->
                do {
                    // Only a -1 from read ends the loop, and only positive counts reach the
                    // digest.
                    read = inputStream.read(buf)
                    if (read > 0) {
                        sha256.update(buf, 0, read)
                    }
                } while (read != -1)
            }
        }
        return Base64.encodeToString(sha256.digest(), 11)
    }

    /**
     * copyOf zero-fills to 16 bytes and 0x80 marks the end of the data. For example, 3 input bytes
     * give y[3] = 0x80 and y[4..15] = 0.
     */
    @JvmStatic
    fun padBlock(x: ByteArray): ByteArray {
        require(x.size < 16) { "x must be smaller than a block." }

        val y = x.copyOf(16)
        val xInt = x.size
        y[xInt] = 0x80.toByte()

        return y
    }

    /**
     * Doubles a block in GF(2^128) by shifting the 128 bits left by one and, if the top bit was
     * set, XORing 0x87 into the last byte. Example: 0x80 followed by fifteen zeros gives fifteen
     * zeros followed by 0x87.
     */
    @JvmStatic
    fun doubleBlock(value: ByteArray): ByteArray {
        require(value.size == 16) { "value must be a block." }

        val ret = ByteArray(16)

        for (i in ret.indices) {
            // Shift the byte left by one bit.
            ret[i] = ((value[i] + value[i]) and 0xFE).toByte()

            // Carry in the leftmost bit of the next byte.
            if (i < 15) {
                ret[i] = (((value[i + 1].toInt() shr 7) and 0x01) or ret[i].toInt()).toByte()
            }
        }

        // Add the reduction factor if the leftmost bit of the block was set.
        ret[15] = (((value[0].toInt() shr 7) and 0x87) xor ret[15].toInt()).toByte()

        return ret
    }

    /**
     * Returns false when the crash shield reports a crash or any step throws; otherwise true unless the
     * detector yields "none".
     */
    fun isIntegrityFlagged(text: String): Boolean {
        if (CrashShieldHandler.isObjectCrashing(this)) {
            return false
        }
        val crashing = try {
            CrashShieldHandler.isObjectCrashing(this)
        } catch (e: Throwable) {
            CrashShieldHandler.handleThrowable(e, this)
            return false
        }
        var s: String? = null
        if (!crashing) {
            try {
                // The model gets a 30-float vector of zeros beside the text, so only the text
                // varies between calls.
                val stats = FloatArray(30)
                for (array in stats.indices) {
                    stats[array] = 0.0f
                }
                // A null prediction array becomes "none", which makes the method return false.
                s = ModelManager.predict(
                    ModelManager.Task.MTML_INTEGRITY_DETECT,
                    arrayOf(stats), arrayOf(text)
                )?.get(0) ?: "none"
            } catch (e: Throwable) {
                try {
                    CrashShieldHandler.handleThrowable(e, this)
                    return false
                } catch (e2: Throwable) {
                    CrashShieldHandler.handleThrowable(e2, this)
                    return false
                }
            }
        }

        return try {
            !("none" == s)
        } catch (e: Throwable) {
            CrashShieldHandler.handleThrowable(
                e,
                this
            )
            false
        }
    }

    @JvmField
    val GRAPH_ATTRS = intArrayOf(R.attr.graph)

    @JvmField
    val NAV_GRAPH_ATTRS = intArrayOf(R.attr.navGraph)

    @JvmField
    val ACTION_ATTRS = intArrayOf(0x1010003, R.attr.action, R.attr.data, R.attr.dataPattern, R.attr.targetPackage)

    @JvmField
    var isActive = false

    @JvmField
    var isEnabled = false
}

@JvmOverloads
fun NavController.navigateSafe(action: NavDirections, navOptions: NavOptions? = null) {
    // Only navigate when the current destination knows the action.
    if (currentDestination?.getAction(action.actionId) != null) {
        navigate(action, navOptions)
    }
}
