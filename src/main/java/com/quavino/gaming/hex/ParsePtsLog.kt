package com.quavino.gaming.hex

import java.io.File
import java.io.RandomAccessFile

/**
 * Reads the chunk headers of an xlog file: each chunk is a start magic byte, a 2-byte sequence
 * number, the hours of its first and last line, a 4-byte data length and a 64-byte key, then the
 * data and an end magic byte. A file that does not follow this gives the chunks read so far.
 */
object ParsePtsLog {
    private const val HEADER_LENGTH = 1 + 2 + 1 + 1 + 4 + 64
    private val START_MAGICS = setOf(0x03, 0x04, 0x05, 0x06, 0x07, 0x08, 0x09)
    private const val END_MAGIC = 0x00

    /** One chunk: where it starts (sequence), its header (status) and data length, its hours. */
    class Chunk(
        val sequence: Long,
        val commandId: Int,
        val version: Int,
        val flags: Int,
        val status: Int,
        val length: Int,
    )

    @JvmStatic
    fun doReadLogFromFile(path: String): List<Chunk> {
        val chunks = ArrayList<Chunk>()
        val file = File(path)
        if (!file.isFile) return chunks
        RandomAccessFile(file, "r").use { raf ->
            var offset = 0L
            val size = raf.length()
            val header = ByteArray(HEADER_LENGTH)
            while (offset + HEADER_LENGTH + 1 <= size) {
                raf.seek(offset)
                raf.readFully(header)
                val magic = header[0].toInt() and 0xff
                if (magic !in START_MAGICS) break
                val seq = ((header[1].toInt() and 0xff) shl 8) or (header[2].toInt() and 0xff)
                val beginHour = header[3].toInt() and 0xff
                val endHour = header[4].toInt() and 0xff
                val length = ((header[5].toInt() and 0xff) shl 24) or ((header[6].toInt() and 0xff) shl 16) or
                        ((header[7].toInt() and 0xff) shl 8) or (header[8].toInt() and 0xff)
                val end = offset + HEADER_LENGTH + length
                if (length < 0 || end >= size) break
                raf.seek(end)
                if (raf.read() != END_MAGIC) break
                chunks.add(Chunk(offset, seq, beginHour, endHour, HEADER_LENGTH, length))
                offset = end + 1
            }
        }
        return chunks
    }
}
