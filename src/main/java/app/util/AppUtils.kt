package app.util

import android.content.Context
import android.widget.Toast
import androidx.fragment.app.Fragment
import app.ads.AdMessageSink
import app.coroutines.Job
import app.logging.Logger2
import app.math.MathHelper
import com.google.android.gms.internal.ads.zzgkx
import org.json.JSONObject
import java.util.concurrent.CancellationException
import java.util.concurrent.ExecutionException
import java.util.concurrent.Future
import kotlin.collections.joinToString
import kotlin.coroutines.CoroutineContext
import kotlin.math.pow

/**
 * Converte uma cor sRGB (0-1) para o espaço linear.
 */
fun srgbToLinear(color: Float): Float {
    // Below 0.04045 the curve is linear. For example, 0.5 maps to about 0.214.
    return if (color <= 0.04045f) {
        color / 12.92f
    } else {
        ((color + 0.055f) / 1.055f).toDouble().pow(2.4000000953674316).toFloat()
    }
}

/**
 * Converte uma cor do espaço linear para sRGB (0-1).
 */
fun linearToSrgb(color: Float): Float {
    // This is the inverse of srgbToLinear, so 0.214 maps back to about 0.5.
    return if (color <= 0.0031308f) {
        color * 12.92f
    } else {
        (1.0549999475479126 * color.toDouble().pow(0.4166666567325592) - 0.054999999701976776)
            .toFloat()
    }
}

/** Cancela o job presente em [this], se houver. */
fun CoroutineContext.cancelJob(cause: CancellationException? = null) {
    this[Job.Key]?.cancel(cause)
}

/** Lança a exceção de cancelamento do job presente em [this] se ele não estiver mais ativo. */
fun CoroutineContext.ensureActive() {
    val coroutine = this[Job.Key]
    if (coroutine != null && !coroutine.isActive) {
        throw coroutine.getCancellationException()
    }
}

/** Interpola duas cores ARGB no espaço linear. */
fun interpolateColor(progress: Float, from: Int, to: Int): Int {
    if (from == to) return from

    fun Int.toLinearRgb(): Triple<Float, Float, Float> {
        val r = (this shr 16 and 0xFF) / 255f
        val g = (this shr 8 and 0xFF) / 255f
        val b = (this and 0xFF) / 255f
        return Triple(srgbToLinear(r), srgbToLinear(g), srgbToLinear(b))
    }

    val fromLin = from.toLinearRgb()
    val toLin = to.toLinearRgb()
    // Alpha is interpolated directly. Only RGB goes through linear space.
    val fromA = (from shr 24 and 0xFF) / 255f
    val toA = (to shr 24 and 0xFF) / 255f

    val a = MathHelper.lerp(toA, fromA, progress, fromA)
    val r = linearToSrgb(MathHelper.lerp(toLin.first, fromLin.first, progress, fromLin.first))
    val g = linearToSrgb(MathHelper.lerp(toLin.second, fromLin.second, progress, fromLin.second))
    val b = linearToSrgb(MathHelper.lerp(toLin.third, fromLin.third, progress, fromLin.third))

    // Each channel is rounded to 0..255 and packed as ARGB. Alpha above 127 makes the Int
    // negative.
    return (Math.round(a * 255) shl 24) or
            (Math.round(r * 255) shl 16) or
            (Math.round(g * 255) shl 8) or
            Math.round(b * 255)
}

fun Context.showToast(vararg args: Any): Toast {
    return Toast.makeText(this, args.joinToString(separator = " "), Toast.LENGTH_SHORT)
        .also { it.show() }
}

fun Fragment.showToast(vararg args: Any): Toast? {
    val context = context ?: return null
    return context.showToast(*args)
}

/**
 * After an interrupt, get() is retried until the future finishes. The interrupt flag is then
 * restored, also when get() throws, so callers still see it.
 */
@Throws(ExecutionException::class)
fun Future<*>.getUninterruptibly(): Any? {
    var interrupted = false
    while (true) {
        val result = try {
            this.get()
        } catch (e: InterruptedException) {
            interrupted = true
            continue
        } catch (th: Throwable) {
            if (interrupted) {
                Thread.currentThread().interrupt()
            }
            throw th
        }
        if (interrupted) {
            Thread.currentThread().interrupt()
        }
        return result
    }
}

// Decodifica uma sequência UTF-8 de quatro bytes em um par substituto.
@Throws(zzgkx::class)
fun decodeUtf8FourBytes(byte1: Byte, byte2: Byte, byte3: Byte, byte4: Byte, out: CharArray, index: Int) {
    // The shifted sum rejects lead and second byte pairs that encode below U+10000 or above
    // U+10FFFF.
    if (isNotContinuationByte(byte2) || (((byte1.toInt() shl 28) + (byte2 + 112)) shr 30) != 0 || isNotContinuationByte(byte3) || isNotContinuationByte(byte4)) {
        throw zzgkx.c()
    }
    val codePoint = ((byte1.toInt() and 7) shl 18) or ((byte2.toInt() and 63) shl 12) or ((byte3.toInt() and 63) shl 6) or (byte4.toInt() and 63)
    // 55232 is 0xD800 minus 0x40, so the 0x10000 offset is folded in. For example, U+1F600 gives
    // 0x7D + 0xD7C0 = 0xD83D and 0x200 + 0xDC00 = 0xDE00. Both out[index] and out[index + 1] are
    // written.
    out[index] = ((codePoint ushr 10) + 55232).toChar()
    out[index + 1] = ((codePoint and 1023) + 56320).toChar()
}

@Throws(zzgkx::class)
fun decodeUtf8ThreeBytes(byte1: Byte, byte2: Byte, byte3: Byte, out: CharArray, index: Int) {
    if (isNotContinuationByte(byte2)) {
        throw zzgkx.c()
    }
    // E0 followed by a byte below A0 is overlong. ED followed by A0 or above would encode a
    // surrogate.
    if (byte1 == (-32).toByte() && byte2 < (-96).toByte()) {
        throw zzgkx.c()
    }
    if (byte1 == (-19).toByte() && byte2 >= (-96).toByte()) {
        throw zzgkx.c()
    }
    if (isNotContinuationByte(byte3)) {
        throw zzgkx.c()
    }
    out[index] = (((byte1.toInt() and 15) shl 12) or ((byte2.toInt() and 63) shl 6) or (byte3.toInt() and 63)).toChar()
}

@Throws(zzgkx::class)
fun decodeUtf8TwoBytes(byte1: Byte, byte2: Byte, out: CharArray, index: Int) {
    // Lead bytes below C2 could only form overlong two-byte sequences.
    if (byte1 < (-62).toByte() || isNotContinuationByte(byte2)) {
        throw zzgkx.c()
    }
    out[index] = (((byte1.toInt() and 31) shl 6) or (byte2.toInt() and 63)).toChar()
}

fun isAsciiByte(b: Byte): Boolean {
    return b.toInt() >= 0
}

fun isNotContinuationByte(b: Byte): Boolean {
    // Continuation bytes are 0x80..0xBF, which is -128..-65 as signed bytes.
    return b > (-65).toByte()
}

fun dispatchAfmaEvent(adMessageSink: AdMessageSink, event: String?, data: JSONObject) {
    val json = data.toString()
    // The fallback function makes the call a no-op when the receiver is undefined. A null event
    // appends "null".
    val prefix = "(window.AFMA_ReceiveMessage || function() {})('"
    val separator = "',"
    val suffix = ");"

    val sb = StringBuilder()
    sb.append(prefix)
    sb.append(event)
    sb.append(separator)
    sb.append(json)
    sb.append(suffix)

    val afmaMessage = sb.toString()

    val logMessage = if (afmaMessage.isNotEmpty()) {
        "Dispatching AFMA event: $afmaMessage"
    } else {
        "Dispatching AFMA event: "
    }

    Logger2.e(logMessage)

    adMessageSink.send(sb.toString())
}

fun dispatchMessage(adMessageSink: AdMessageSink, functionName: String?, argument: String?) {
    // The capacity counts "(" and ");" as 3 chars. Null parts count as "null".
    val sb = StringBuilder(functionName.toString().length + 3 + argument.toString().length)
    sb.append(functionName)
    sb.append("(")
    sb.append(argument)
    sb.append(");")

    adMessageSink.send(sb.toString())
}
