package app.util

import android.content.Context
import android.widget.Toast
import androidx.fragment.app.Fragment
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Job
import java.util.concurrent.CancellationException
import java.util.concurrent.ExecutionException
import java.util.concurrent.Future
import kotlin.collections.joinToString
import kotlin.coroutines.CoroutineContext
import kotlin.math.pow

// interpolateColor, the UTF-8 decoders and the AFMA dispatchers (Ads SDK code) are in AdsSdkUtils.kt.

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
@OptIn(InternalCoroutinesApi::class)
fun CoroutineContext.ensureActive() {
    val coroutine = this[Job.Key]
    if (coroutine != null && !coroutine.isActive) {
        throw coroutine.getCancellationException()
    }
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

fun isAsciiByte(b: Byte): Boolean {
    return b.toInt() >= 0
}

fun isNotContinuationByte(b: Byte): Boolean {
    // Continuation bytes are 0x80..0xBF, which is -128..-65 as signed bytes.
    return b > (-65).toByte()
}
