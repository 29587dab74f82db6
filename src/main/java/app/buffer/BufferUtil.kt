package app.buffer

import okio.Buffer
import okio.Options
import okio.Segment

object BufferUtil {
    val hexBytes = "0123456789abcdef".toByteArray(Charsets.UTF_8)

    /**
     * byteCount is the index of the '\n'. For "ab\r\n" with byteCount 3, this reads "ab" and then
     * skips 2 bytes.
     */
    fun readLineFromBuffer(source: Buffer, byteCount: Long): String {
        // The byteCount > 0 check avoids getByte(-1) on an empty line that has no room for a '\r'.
        return if (byteCount > 0 && source.getByte(byteCount - 1) == '\r'.code.toByte()) {
            // Read everything until '\r\n', then skip the '\r\n'.
            val line = source.readUtf8(byteCount - 1)
            source.skip(2L) // Skip "\r\n".
            line
        } else {
            // Read everything until '\n', then skip the '\n'.
            val line = source.readUtf8(byteCount)
            source.skip(1L) // Skip "\n".
            line
        }
    }

    /**
     * Walks the trie of [options] over the bytes of [source]. Returns the matched option index,
     * the last prefix index seen when nothing more matches, or -2 when [selectTruncated] is set
     * and the buffer ends inside the trie.
     */
    fun selectPrefixIndex(
        source: Buffer,
        options: Options,
        selectTruncated: Boolean
    ): Int {
        // An empty buffer has no head, so it ends inside the trie's first node.
        val head = source.head ?: return if (selectTruncated) -2 else -1

        val trie: IntArray = options.trie

        var seg: Segment? = head
        var segData: ByteArray = head.data
        var pos: Int = head.pos
        var limit: Int = head.limit
        var triePos = 0
        var prefixIndex = -1
        navigateTrie@ while (true) {
            // Each node begins with byteCode and a value index. A negative byteCode is a run of
            // -byteCode bytes. A positive one lists that many bytes, followed by the same number
            // of next steps.
            val byteCode = trie[triePos++]
            val valueIndex = trie[triePos++]
            if (valueIndex != -1) {
                prefixIndex = valueIndex
            }

            val nextStep: Int

            if (seg == null) {
                break@navigateTrie
            } else if (byteCode < 0) {
                // A run of bytes that must all match.
                val trieLimit = triePos + byteCode * -1
                while (true) {
                    // Masking gives 0..255, so a signed byte matches its trie value.
                    val b0 = segData[pos++].toInt() and 0xff
                    if (b0 != trie[triePos++]) {
                        return prefixIndex
                    }
                    val scanComplete = triePos == trieLimit

                    if (pos == limit) {
                        // Segments form a ring, so coming back to head means the buffer is used
                        // up.
                        seg = seg!!.next!!
                        pos = seg.pos
                        segData = seg.data
                        limit = seg.limit
                        if (seg === head) {
                            // The buffer ended partway through a run, which counts as truncated.
                            if (!scanComplete) break@navigateTrie
                            seg = null
                        }
                    }

                    if (scanComplete) {
                        nextStep = trie[triePos]
                        break
                    }
                }
            } else {
                // Pick the matching one of byteCode choices for the next byte.
                val b0 = segData[pos++].toInt() and 0xff
                val selectLimit = triePos + byteCode
                while (true) {
                    if (triePos == selectLimit) {
                        return prefixIndex
                    }
                    if (b0 == trie[triePos]) {
                        nextStep = trie[triePos + byteCode]
                        if (pos == limit) {
                            seg = seg!!.next!!
                            pos = seg.pos
                            segData = seg.data
                            limit = seg.limit
                            if (seg === head) seg = null
                        }
                        break
                    }
                    triePos++
                }
            }

            // A non-negative step is a matched option index, and a negative step is a negated trie
            // offset.
            if (nextStep >= 0) return nextStep
            triePos = -nextStep
        }

        // Reached when the buffer ran out exactly at a node boundary.
        return if (selectTruncated) -2 else prefixIndex
    }
}
