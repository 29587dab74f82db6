package audio

import android.text.TextUtils
import kotlinx.coroutines.ObsoleteCoroutinesApi
import kotlinx.coroutines.channels.BroadcastChannel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ConflatedBroadcastChannel
import net.zenvevik.photon.Injector

// readWavHeader (ExoPlayer's WavHeaderReader, as bundled in the Ads SDK) is in WavHeaderReader.kt.
@OptIn(ObsoleteCoroutinesApi::class)
object AudioUtils {

    @JvmStatic
    lateinit var injector: Injector

    @JvmStatic
    fun <E> createChannel(capacity: Int): BroadcastChannel<E> {
        // -1 selects a conflated channel, -2 an array channel of the default capacity
        return when (capacity) {
            -1 -> ConflatedBroadcastChannel()
            -2 -> BroadcastChannel(Channel.BUFFERED)
            // Int.MAX_VALUE and 0 are rejected. Other values, including other negatives, go
            // straight to ArrayChannel.
            Int.MAX_VALUE -> throw IllegalArgumentException("Unsupported UNLIMITED capacity for BroadcastChannel")
            0 -> throw IllegalArgumentException("Unsupported 0 capacity for BroadcastChannel")
            else -> BroadcastChannel(capacity)
        }
    }


    @JvmStatic
    @Throws(IllegalArgumentException::class)
    fun checkArgument(value: Boolean, message: Any?) {
        if (!value) {
            throw IllegalArgumentException(message.toString())
        }
    }

    /**
     * 断言+返回非空参数
     */
    @JvmStatic
    @Throws(IllegalArgumentException::class, NullPointerException::class)
    fun requireNotEmpty(value: String?, message: Any?): String {
        // Null fails with NullPointerException before the emptiness check can raise
        // IllegalArgumentException.
        val checked = value.requireNonNull(message)
        checkArgument(!TextUtils.isEmpty(checked), message)
        return checked
    }

    /**
     * Returns the receiver, or throws [NullPointerException] with [m1] as message when it is null.
     */
    @JvmStatic
    @Throws(NullPointerException::class)
    fun <T : Any> T?.requireNonNull(m1 : Any?) : T {
        if (this == null) {
            throw NullPointerException(m1.toString())
        }
        return this
    }

    /**
     * Computes a capacity for [newCapacity] elements at a load factor of 0.75.
     */
    @JvmStatic
    fun growCapacity(newCapacity: Int): Int = when {
        /*
         * Handle capacities below 3: grow by 1
         */
        newCapacity < 3 -> newCapacity + 1
        /*
          * Handle capacities between 3 and 2^30: grow by capacity * (4/3)
          */
        newCapacity < 1 shl 30 -> (newCapacity / 0.75f + 1f).toInt()
        /*
         * Handle capacities from 2^30 up: Int.MAX_VALUE
         */
        else -> Int.MAX_VALUE
    }
}
