/*
 * Bundles unrelated static helpers in one object that also consumes Task values. toResult,
 * runSafely and mapResult move values between Result and completion states, where PlaylistItem
 * carries a failure cause and PlaylistListItem pairs a value with a block. readTimestamp parses a
 * 33-bit value from a packet in a ParsableBuffer, and three predicates encode fixed rules over
 * integer states.
 */
package util2

import android.util.Log
import app.ads.Consumer
import app.ads.ParsableBuffer
import app.ads.Task
import coroutines.JobStates
import coroutines.PlaylistItem
import coroutines.PlaylistListItem
import id.ScopedCoroutine
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

object Utils : Consumer {
    /** Identifies an attribute with a name, an id (resource ID), and a tag attribute specified. */
    val ATTRS_NAME_ID_TAG = intArrayOf(
            android.R.attr.name,
            android.R.attr.id,
            android.R.attr.tag
    )

    /** Identifies an attribute with a name and a tag attribute specified. */
    val ATTRS_NAME_TAG = intArrayOf(
            android.R.attr.name,
            android.R.attr.tag
    )

    @JvmStatic
    fun checkArgument(value: Boolean, reason: String){
        if (!value) {
            throw IllegalArgumentException(reason)
        }
    }

    /**
     * Turns a completion state back into a [Result].
     */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    suspend fun <T> Any?.toResult(): Result<T> {
        // PlaylistItem is the failure form that runSafely and mapResult build, so it maps back to
        // its cause; anything else is cast unchecked.
        return if (this is PlaylistItem) {
            kotlin.Result.failure(this.cause)
        }else{
            kotlin.Result.success(this as T)
        }
    }

    /**
     * Runs [block] with [receiver] in this coroutine and returns its result,
     * or [COROUTINE_SUSPENDED] when the coroutine has to wait.
     */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun <T, R> ScopedCoroutine.runSafely(receiver: R, block: suspend R.() -> T) : Any? {
        // The suspend lambda is invoked as a plain function of receiver and continuation; any
        // throw becomes a PlaylistItem.
        val result = try {
            (block as (R, Continuation<T>) -> Any?).invoke(receiver, this as Continuation<T>)
        } catch (e: Throwable) {
            PlaylistItem(e)
        }
        if (result === COROUTINE_SUSPENDED) {
            return COROUTINE_SUSPENDED
        }
        // The answer from tryComplete picks the outcome: WAITING suspends, PlaylistItem rethrows
        // its cause, anything else is unboxed.
        val safeValue = tryComplete(result)
        return if (safeValue === JobStates.WAITING){
            COROUTINE_SUSPENDED
        }else if(safeValue is PlaylistItem){
            throw safeValue.cause
        }else{
            JobStates.unbox(safeValue)
        }
    }

    @JvmStatic
    fun mapResult(result: Result<Any?>, block: ((Any?) -> Any?)?): Any?{
        // A failure is wrapped before block is considered; on success a non-null block is paired
        // with the value.
        result.exceptionOrNull()?.let {
            return PlaylistItem(it)
        }
        val value = result.getOrNull()
        return block?.let{
            PlaylistListItem(value,it)
        }?:value
    }

    @JvmStatic
    fun logError(message: String, ex: Exception?){
      Log.e("OMIDLIB", message, ex)
    }

    /**
     * Reads the 33-bit timestamp from the adaptation field of the packet at [ts]
     * when the packet id is [elementary]; returns TIMESTAMP_UNSET otherwise.
     */
    @JvmStatic
    fun readTimestamp(buffer: ParsableBuffer, ts: Int, elementary: Int): Long {
        // Equals Long.MIN_VALUE + 1; returned on every path that finds no timestamp.
        val TIMESTAMP_UNSET = -9223372036854775807L
        buffer.setPosition(ts)
        if (buffer.bytesLeft() < 5) {
            return TIMESTAMP_UNSET
        }
        val temp = buffer.readInt()
        // A set 0x800000 bit rejects the packet; the 13 bits starting at bit 8 are the packet id.
        if (temp and 0x800000 != 0) {
            return TIMESTAMP_UNSET
        }
        val pid = temp shr 8 and 0x1FFF
        if (pid != elementary) {
            return TIMESTAMP_UNSET
        }
        // Needs flag 0x20, a length byte of at least 7, seven bytes left and flag 0x10; the &&
        // order reads each byte only after earlier checks pass.
        if (temp and 0x20 != 0 &&
                buffer.readUnsignedByte() >= 7 &&
                buffer.bytesLeft() >= 7 &&
                buffer.readUnsignedByte() and 0x10 == 0x10
        ) {
            val bytes = ByteArray(6)
            buffer.readBytes(bytes, 0, bytes.size)
            val pts0 = bytes[0].toLong() and 0xFF
            val pts1 = bytes[1].toLong() and 0xFF
            val pts2 = bytes[2].toLong() and 0xFF
            val pts3 = bytes[3].toLong() and 0xFF
            val pts4 = bytes[4].toLong() and 0xFF
            // Bytes 0 to 3 shifted left by 25, 17, 9 and 1, plus the top bit of byte 4, make 33
            // bits; bytes 00 00 00 01 80 give 2 + 1 = 3.
            var pts = pts0 shl 25
            pts += pts1 shl 17
            pts += pts2 shl 9
            pts += pts3 + pts3
            pts += pts4 shr 7
            return pts
        }
        return TIMESTAMP_UNSET
    }

    @JvmStatic
    fun isRetryableStatus(status: Int): Boolean {
        return status == 2 ||
                status == 7 ||
                status == 3
    }

    @JvmStatic
    fun isInvalidTransition(oldState: Int, newState: Int): Boolean {
        // Leaving 5 allows only 5, leaving 6 only 6 or 5, leaving 4 only 4; 3 cannot reach 1, 2, 7
        // or 8, nor can 2 reach 1 or 8.
        if (oldState == 5 && newState != 5) {
            return true
        }
        if (oldState == 6 &&
                newState != 6 &&
                newState != 5
        ) {
            return true
        }
        if (oldState == 4 &&
                newState != 4
        ) {
            return true
        }
        if (oldState == 3 &&
                (newState == 2
                        || newState == 7 || newState == 1
                        || newState == 8)
        ) {
            return true
        }
        return oldState == 2 &&
                (newState == 1 || newState == 8)
    }

    @JvmStatic
    fun isActiveState(state: Int): Boolean {
        return state == 5 ||
                state == 6 || state == 4
    }

    /**
     * A null or non-Task argument throws from the cast.
     */
    override fun accept(p: Any?) {
        (p as Task).execute()
    }
}
