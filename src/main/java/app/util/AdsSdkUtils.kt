/*
 * Mixes colours, decodes UTF-8 bytes into UTF-16 chars and builds JavaScript call strings for an
 * AdMessageSink. Each decoder checks all its bytes first and throws zzgkx.c() on a bad sequence,
 * so it writes to out only once every check has passed. The four-byte decoder writes two chars, at
 * index and index + 1.
 */
package app.util

import app.ads.AdMessageSink
import app.logging.Logger2
import app.math.MathHelper
import com.google.android.gms.internal.ads.zzgkx
import org.json.JSONObject

// Moved out of AppUtils.kt: code of the Mobile Ads SDK (its obfuscated internals and JS bridge),
// which is not served, so this file stays out of the build (build/left-out.txt).

/** Interpola duas cores ARGB no espaço linear. */
fun interpolateColor(progress: Float, from: Int, to: Int): Int {
    // Equal colours come back unchanged, with no conversion round trip.
    if (from == to) return from

    fun Int.toLinearRgb(): Triple<Float, Float, Float> {
        val r = (this shr 16 and 0xFF) / 255f
        val g = (this shr 8 and 0xFF) / 255f
        val b = (this and 0xFF) / 255f
        return Triple(srgbToLinear(r), srgbToLinear(g), srgbToLinear(b))
    }

    val fromLin = from.toLinearRgb()
    val toLin = to.toLinearRgb()
    val fromA = (from shr 24 and 0xFF) / 255f
    val toA = (to shr 24 and 0xFF) / 255f

    // Alpha is interpolated as it is. The colour channels are interpolated in linear form and then
    // turned back with linearToSrgb.
    val a = MathHelper.lerp(toA, fromA, progress, fromA)
    val r = linearToSrgb(MathHelper.lerp(toLin.first, fromLin.first, progress, fromLin.first))
    val g = linearToSrgb(MathHelper.lerp(toLin.second, fromLin.second, progress, fromLin.second))
    val b = linearToSrgb(MathHelper.lerp(toLin.third, fromLin.third, progress, fromLin.third))

    // Each channel in 0..1 is scaled to 0..255, rounded and shifted into its ARGB byte.
    return (Math.round(a * 255) shl 24) or
            (Math.round(r * 255) shl 16) or
            (Math.round(g * 255) shl 8) or
            Math.round(b * 255)
}

// Decodifica uma sequência UTF-8 de quatro bytes em um par substituto.
@Throws(zzgkx::class)
fun decodeUtf8FourBytes(byte1: Byte, byte2: Byte, byte3: Byte, byte4: Byte, out: CharArray, index: Int) {
    if (isNotContinuationByte(byte2) || (((byte1.toInt() shl 28) + (byte2 + 112)) shr 30) != 0 || isNotContinuationByte(byte3) || isNotContinuationByte(byte4)) {
        throw zzgkx.c()
    }
    // Example: F0 9F 98 80 gives code point 0x1F600, which is written as the pair 0xD83D, 0xDE00.
    val codePoint = ((byte1.toInt() and 7) shl 18) or ((byte2.toInt() and 63) shl 12) or ((byte3.toInt() and 63) shl 6) or (byte4.toInt() and 63)
    out[index] = ((codePoint ushr 10) + 55232).toChar()
    out[index + 1] = ((codePoint and 1023) + 56320).toChar()
}

@Throws(zzgkx::class)
fun decodeUtf8ThreeBytes(byte1: Byte, byte2: Byte, byte3: Byte, out: CharArray, index: Int) {
    if (isNotContinuationByte(byte2)) {
        throw zzgkx.c()
    }
    // This rejects overlong three-byte forms after an E0 lead; the next check rejects the
    // surrogate range after an ED lead.
    if (byte1 == (-32).toByte() && byte2 < (-96).toByte()) {
        throw zzgkx.c()
    }
    if (byte1 == (-19).toByte() && byte2 >= (-96).toByte()) {
        throw zzgkx.c()
    }
    if (isNotContinuationByte(byte3)) {
        throw zzgkx.c()
    }
    // Example: E2 82 AC gives 0x20AC.
    out[index] = (((byte1.toInt() and 15) shl 12) or ((byte2.toInt() and 63) shl 6) or (byte3.toInt() and 63)).toChar()
}

@Throws(zzgkx::class)
fun decodeUtf8TwoBytes(byte1: Byte, byte2: Byte, out: CharArray, index: Int) {
    // Bytes are signed here, so leads below -62 are C0 and C1, which only encode overlong forms.
    // Example: C3 A9 gives 0xE9.
    if (byte1 < (-62).toByte() || isNotContinuationByte(byte2)) {
        throw zzgkx.c()
    }
    out[index] = (((byte1.toInt() and 31) shl 6) or (byte2.toInt() and 63)).toChar()
}

fun dispatchAfmaEvent(adMessageSink: AdMessageSink, event: String?, data: JSONObject) {
    val json = data.toString()
    // The script calls window.AFMA_ReceiveMessage if it exists and an empty function otherwise.
    // Example: event "x" with {} gives (window.AFMA_ReceiveMessage || function() {})('x',{});, and
    // a null event is appended as "null".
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
    // The capacity counts both texts, with a null one counted as "null", plus three bracket
    // characters. Example: "f" with "1" gives f(1);.
    val sb = StringBuilder(functionName.toString().length + 3 + argument.toString().length)
    sb.append(functionName)
    sb.append("(")
    sb.append(argument)
    sb.append(");")

    adMessageSink.send(sb.toString())
}
