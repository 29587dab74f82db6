package app.util2

import android.os.Bundle
import android.os.IBinder
import android.os.Parcelable
import android.util.Size
import android.util.SizeF

import com.muzal.app.R

import java.io.Serializable
import java.net.IDN
import java.net.InetAddress
import java.util.Arrays
import java.util.Locale
import okhttp3.internal.parseHexDigit
import okio.Buffer

open class AndroidBundles {

    companion object {

        @JvmField
        val ciAttrs = intArrayOf(
            R.attr.ci_animator, R.attr.ci_animator_reverse, R.attr.ci_drawable,
            R.attr.ci_drawable_unselected, R.attr.ci_gravity, R.attr.ci_height, R.attr.ci_margin,
            R.attr.ci_orientation, R.attr.ci_width
        )

        @JvmField
        val instance = AndroidBundles()

        @JvmStatic
        fun toBundle(vararg pairs: Pair<String, Any?>): Bundle =
            Bundle(pairs.size).apply {
                // Bundle puts replace earlier entries, so with a duplicate key the last pair wins.
                pairs.forEach { (key, value) ->
                    when (value) {
                        // Storing a null string keeps the key present with a null value.
                        null -> putString(key, null)
                        // Scalars
                        is Boolean -> putBoolean(key, value)
                        is Byte -> putByte(key, value)
                        is Char -> putChar(key, value)
                        is Double -> putDouble(key, value)
                        is Float -> putFloat(key, value)
                        is Int -> putInt(key, value)
                        is Long -> putLong(key, value)
                        is Short -> putShort(key, value)
                        // References
                        is Bundle -> putBundle(key, value)
                        is CharSequence -> putCharSequence(key, value)
                        is Parcelable -> putParcelable(key, value)
                        // Scalar arrays
                        is BooleanArray -> putBooleanArray(key, value)
                        is ByteArray -> putByteArray(key, value)
                        is CharArray -> putCharArray(key, value)
                        is DoubleArray -> putDoubleArray(key, value)
                        is FloatArray -> putFloatArray(key, value)
                        is IntArray -> putIntArray(key, value)
                        is LongArray -> putLongArray(key, value)
                        is ShortArray -> putShortArray(key, value)
                        // Reference arrays
                        is Array<*> -> {
                            val componentType = value::class.java.componentType!!
                            @Suppress("UNCHECKED_CAST") // Checked by reflection.
                            when {
                                // The declared component type decides, not the elements, so an
                                // Array<Any> of strings is rejected. String must be tested before
                                // CharSequence and Serializable, since it is both.
                                Parcelable::class.java.isAssignableFrom(componentType) -> {
                                    putParcelableArray(key, value as Array<Parcelable>)
                                }
                                String::class.java.isAssignableFrom(componentType) -> {
                                    putStringArray(key, value as Array<String>)
                                }
                                CharSequence::class.java.isAssignableFrom(componentType) -> {
                                    putCharSequenceArray(key, value as Array<CharSequence>)
                                }
                                Serializable::class.java.isAssignableFrom(componentType) -> {
                                    // The whole array is stored as one Serializable value.
                                    putSerializable(key, value as Serializable)
                                }
                                else -> {
                                    val valueType = componentType.canonicalName
                                    throw IllegalArgumentException(
                                            "Illegal value array type $valueType for key \"$key\"")
                                }
                            }
                        }
                        // Last resort.  Also we must check this after Array<*> as all arrays are
                        // serializable.
                        is Serializable -> putSerializable(key, value)
                        is IBinder -> putBinder(key, value)
                        is Size -> putSize(key, value)
                        is SizeF -> putSizeF(key, value)
                        else -> {
                            val valueType = value.javaClass.canonicalName
                            throw IllegalArgumentException("Illegal value type $valueType " +
                                    "for key \"$key\"")
                        }
                    }
                }
            }

        /**
         * Parse a host as an IPv6 address. The host is a substring of input in the range [pos..limit).
         */
        @JvmStatic
        fun parseIpv6(input: String, pos: Int, limit: Int): InetAddress? {
            // b is the next byte to write, compress is where the "::" gap starts, and groupOffset
            // is where the last group began, kept for the IPv4 rewind.
            var pos = pos
            var address = ByteArray(16)
            var b = 0
            var compress = -1
            var groupOffset = -1

            while (pos < limit) {
                if (b == address.size) return null // Too many groups.

                // Read a delimiter.
                if (pos + 2 <= limit && input.startsWith("::", pos)) {
                    // Compression "::" delimiter, which is anywhere in the input, including its prefix.
                    if (compress != -1) return null // Multiple "::" delimiters.
                    pos += 2
                    // The two skipped bytes stay zero, so "::" always stands for at least one zero
                    // group.
                    b += 2
                    compress = b
                    // A trailing "::" ends the input with no group after it.
                    if (pos == limit) break
                } else if (b != 0) {
                    // Group separator ":" delimiter.
                    if (input.startsWith(":", pos)) {
                        pos++
                    } else if (input.startsWith(".", pos)) {
                        // If we see a '.', rewind to the beginning of the previous group and parse as IPv4.
                        if (!decodeIpv4Suffix(input, groupOffset, limit, address, b - 2)) return null
                        // decodeIpv4Suffix wrote four bytes from b - 2, over the group just
                        // misread as hex.
                        b += 2 // We rewound two bytes and then added four.
                        break
                    } else {
                        return null // Wrong delimiter.
                    }
                }

                // Read a group, one to four hex digits.
                var value = 0
                groupOffset = pos
                while (pos < limit) {
                    val hexDigit = input[pos].parseHexDigit()
                    if (hexDigit == -1) break
                    value = (value shl 4) + hexDigit
                    pos++
                }
                val groupLength = pos - groupOffset
                // The length is checked after reading, so value exceeds 16 bits only for groups
                // rejected here.
                if (groupLength == 0 || groupLength > 4) return null // Group is the wrong size.

                // We've successfully read a group. Assign its value to our byte array.
                address[b++] = (value.ushr(8) and 0xff).toByte()
                address[b++] = (value and 0xff).toByte()
            }

            // All done. If compression happened, we need to move bytes to the right place in the
            // address. Here's a sample:
            //
            //      input: "1111:2222:3333::7777:8888"
            //     before: { 11, 11, 22, 22, 33, 33, 00, 00, 77, 77, 88, 88, 00, 00, 00, 00 }
            //   compress: 8
            //          b: 12
            //      after: { 11, 11, 22, 22, 33, 33, 00, 00, 00, 00, 00, 00, 77, 77, 88, 88 }
            //
            return when {
                b == address.size -> InetAddress.getByAddress(address)
                compress == -1 -> null // Address didn't have compression or enough groups.
                else -> {
                    // With compress 8 and b 12, four bytes move from 8 to 12, then bytes 8 to 11
                    // are zeroed.
                    System.arraycopy(address, compress, address, address.size - (b - compress), b - compress)
                    Arrays.fill(address, compress, compress + (address.size - b), 0.toByte())
                    InetAddress.getByAddress(address)
                }
            }
        }

        /**
         * Returns the canonical host name, or null if this string is not a valid host.
         *
         * Domain names are converted to ASCII and lower case; IPv6 addresses are written in
         * their shortest form, with the longest run of zero groups collapsed into "::".
         */
        @JvmStatic
        fun String.toCanonicalHost(): String? {
            val host: String = this
            // Start by testing for the most specific case.
            if (host.contains(":")) {
                val inetAddress = if (host.startsWith("[") && host.endsWith("]")) {
                    // Brackets are stripped by parsing only the text between them.
                    parseIpv6(host, pos = 1, limit = host.length - 1)
                } else {
                    parseIpv6(host, pos = 0, limit = host.length)
                } ?: return null
                val address = inetAddress.address
                if (address.size == 16) {
                    // Find the longest run of zero groups, at least two groups long.
                    var longestRunOffset = -1
                    var longestRunLength = 0
                    var i = 0
                    while (i < address.size) {
                        val currentRunOffset = i
                        // Zero runs are counted in bytes, two per group, stepping from an even
                        // offset.
                        while (i < 16 && address[i].toInt() == 0 && address[i + 1].toInt() == 0) {
                            i += 2
                        }
                        val currentRunLength = i - currentRunOffset
                        // Four bytes means at least two zero groups. Because the test is strict,
                        // the first of equally long runs is collapsed, e.g. in 1:0:0:2:0:0:3:4.
                        if (currentRunLength > longestRunLength && currentRunLength >= 4) {
                            longestRunOffset = currentRunOffset
                            longestRunLength = currentRunLength
                        }
                        // Skips the nonzero group that ended the run, or moves past the end.
                        i += 2
                    }

                    val result = Buffer()
                    i = 0
                    while (i < address.size) {
                        if (i == longestRunOffset) {
                            // With the separator written before the next group, this gives "a::b".
                            // A run at offset 0 gives "::b".
                            result.writeByte(':'.code)
                            i += longestRunLength
                            // A run reaching the end needs the second colon here, giving "a::".
                            if (i == 16) result.writeByte(':'.code)
                        } else {
                            if (i > 0) result.writeByte(':'.code)
                            val group = (address[i].toInt() and 0xff) shl 8 or (address[i + 1].toInt() and 0xff)
                            result.writeHexadecimalUnsignedLong(group.toLong())
                            i += 2
                        }
                    }
                    return result.readUtf8()
                }
                if (address.size == 4) {
                    // InetAddress.getByAddress returns a four-byte address for IPv4-mapped input,
                    // so it is written in dotted form.
                    return inetAddress.hostAddress // An IPv4-mapped IPv6 address.
                }
                throw AssertionError("Invalid IPv6 address: '$host'")
            }

            try {
                // IDN.toASCII throws IllegalArgumentException for invalid names, which makes the
                // result null. Locale.US keeps case mapping independent of the device locale.
                val result = IDN.toASCII(host).lowercase(Locale.US)

                if (result.isEmpty()) return null

                // Confirm that the IDN ToASCII result doesn't contain any illegal characters.
                var invalid = false
                for (c in result) {
                    // Rejects control characters, non-ASCII characters, spaces and URL delimiter
                    // characters.
                    if (c <= '\u001f' || c >= '\u007f' || " #%/:?@[\\]".indexOf(c) != -1) {
                        invalid = true
                        break
                    }
                }
                return if (invalid) {
                    null
                } else {
                    result
                }
            } catch (e: IllegalArgumentException) {
                return null
            }
        }

        /**
         * Decodes an IPv4 address suffix of an IPv6 address, like "1111::5555:6666:192.168.0.1".
         */
        private fun decodeIpv4Suffix(
            input: String,
            pos: Int,
            limit: Int,
            address: ByteArray,
            addressOffset: Int
        ): Boolean {
            var b = addressOffset

            var groupOffset = pos
            while (groupOffset < limit) {
                when {
                    b == address.size -> return false // Too many groups.
                    // Only groups after the first need a leading dot.
                    b != addressOffset -> {
                        if (input[groupOffset] != '.') return false // Wrong delimiter.
                        groupOffset++
                    }
                }

                // Read 1 or more decimal digits for a value in 0..255.
                var value = 0
                val groupStart = groupOffset
                while (groupOffset < limit) {
                    val c = input[groupOffset]
                    if (c < '0' || c > '9') break
                    // A lone "0" is allowed, but "01" is rejected.
                    if (value == 0 && groupStart != groupOffset) return false // Reject unnecessary leading '0's.
                    value = value * 10 + (c - '0')
                    // This is checked after every digit, so value never goes above 2559.
                    if (value > 255) return false // Value out of range.
                    groupOffset++
                }
                val groupLength = groupOffset - groupStart
                if (groupLength == 0) return false // No digits.

                // We've successfully read a byte.
                address[b++] = value.toByte()
            }

            // "1.2.3" leaves b only three bytes past the offset and fails here.
            if (b != addressOffset + 4) return false // Too few groups. We wanted exactly four.
            return true // Success.
        }
    }
}
