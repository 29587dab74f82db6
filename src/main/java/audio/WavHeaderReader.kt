/*
 * Parses a little-endian WAV header by peeking at the input. It returns null unless the data
 * starts with RIFF followed by WAVE. It then skips whole chunks until the fmt chunk, reads that
 * chunk's fixed fields and copies any bytes past them as extra data. Every read is a peek that
 * moves the input's peek position forward, so these steps must stay in this order.
 */
package audio

import android.util.Log
import app.ads.Checks
import app.ads.ChunkHeader
import app.ads.MediaInput
import app.ads.MediaUtil
import app.ads.ParsableBuffer
import app.ads.PeekableInput
import app.ads.WavHeader

// Moved out of AudioUtils.kt: ExoPlayer's WavHeaderReader as bundled in the Ads SDK. ExoPlayer is not
// served, so this file stays out of the build (build/left-out.txt).

/**
 * 将[sq]中的内容作为小端WAV报头进行解析。
 *
 * @return 包含输入WAV报头信息的WavHeader，如果不是RIFF/WAVE数据，则为null。将根据需要从流中读取数据。
 */
fun readWavHeader(sq: MediaInput): WavHeader? {
    val scratch = ParsableBuffer(16)
    // Make sure the first atom is wave header.
    val riffHeader = ChunkHeader.peek(sq, scratch)
    if (riffHeader.id != 1380533830) { // "RIFF"
        return null
    }
    // sq must also be a PeekableInput, or this cast throws.
    val input = sq as PeekableInput
    input.peekFully(scratch.data as ByteArray, 0, 4, false)
    scratch.setPosition(0)
    val riffFormat = scratch.readInt()
    if (riffFormat != 1463899717) { // "WAVE"
        Log.e("WavHeaderReader", "Unsupported RIFF format: $riffFormat")
        return null
    }

    // Skip chunks until we find the format chunk.
    var chunkHeader = ChunkHeader.peek(sq, scratch)
    while (chunkHeader.id != 1718449184) { // "fmt "
        // A chunk's size must fit in an Int before it is used as a skip length.
        Checks.checkState(chunkHeader.size >= 0 && chunkHeader.size <= Int.MAX_VALUE)
        input.advancePeekPosition(chunkHeader.size.toInt(), false)
        chunkHeader = ChunkHeader.peek(sq, scratch)
    }
    Checks.checkState(chunkHeader.size >= 16 && chunkHeader.size <= Int.MAX_VALUE)

    input.peekFully(scratch.data as ByteArray, 0, 16, false)
    scratch.setPosition(0)
    val f = scratch.readLittleEndianUnsignedShort()
    val numChannels = scratch.readLittleEndianUnsignedShort()
    val frameRate = scratch.readLittleEndianInt()
    val bytesPerSecond = scratch.readLittleEndianInt()
    val blockAlignment = scratch.readLittleEndianUnsignedShort()
    val bitsPerSample = scratch.readLittleEndianUnsignedShort()
    // Example: an 18-byte fmt chunk leaves 2 extra bytes to copy.
    val extraDataSize = chunkHeader.size.toInt() - 16
    val extraData = if (extraDataSize > 0) {
        peekBytes(input, extraDataSize)
    } else {
        MediaUtil.EMPTY_BYTE_ARRAY
    }
    return WavHeader(f, numChannels, frameRate, blockAlignment, bitsPerSample, extraData)
}

private fun peekBytes(input: PeekableInput, length: Int): ByteArray {
    // Copies in pieces of at most 4096 bytes; 10000 bytes go as 4096, 4096 and 1808.
    val out = java.io.ByteArrayOutputStream(minOf(length, 4096))
    val chunk = ByteArray(minOf(length, 4096))
    var remaining = length
    while (remaining > 0) {
        val n = minOf(remaining, chunk.size)
        input.peekFully(chunk, 0, n, false)
        out.write(chunk, 0, n)
        remaining -= n
    }
    return out.toByteArray()
}

