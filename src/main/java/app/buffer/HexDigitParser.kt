/*
 * Converts single hex characters to their values, case-insensitively, and as an ObjectConsumer
 * releases each ReleasableHandle it is given.
 */
package app.buffer

import app.ads.ObjectConsumer
import app.ads.ReleasableHandle

object HexDigitParser : ObjectConsumer {
    val hexChars: CharArray = charArrayOf('0','1','2','3','4','5','6','7','8','9','a','b','c','d','e','f')

    /**
     * 'B' and 'b' both give 11, and any non-hex character throws IllegalArgumentException.
     */
    fun hexDigitValue(c: Char): Int {
        return when {
            '0' <= c && c <= '9' -> c - '0'
            'a' <= c && c <= 'f' -> c - 'a' + 10
            'A' <= c && c <= 'F' -> c - 'A' + 10
            else -> throw IllegalArgumentException("Unexpected hex digit: $c")
        }
    }

    override fun accept(value: Any) {
        (value as ReleasableHandle).release()
    }
}
