/*
 * Frames BRPC messages. serialize and parse convert between a packet and a 10-byte little-endian
 * header followed by its body. read pulls one packet from an IOReader by calling readFull twice:
 * first for the header, then for the body length that the header declares. readFull loops over
 * reader.read until it has the requested count or the reader reports done. ExampleReader is a
 * ByteBuffer-backed IOReader that can feed these functions.
 */
package com.veltetro.movingrtc.epic.glamorgan.action

import com.veltetro.movingrtc.utils.LogUtil
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlin.math.min
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 示例 IOReader: 从 ByteBuffer 里按最大长度读取
 */
class ExampleReader(private val buffer: ByteBuffer) : IOReader {

    override suspend fun read(maxLength: Int): ReadResult = withContext(Dispatchers.IO) {
        // An empty buffer yields a null value with done set, which readFull treats as the end of
        // the data.
        if (!buffer.hasRemaining()) {
            return@withContext ReadResult(null, true) // 剩余刚好读完
        }
        // With 25 bytes remaining and a maxLength of 10, successive calls return 10, 10 and 5
        // bytes, and done is true only on the last call.
        val toRead = min(maxLength, buffer.remaining())
        val chunk = ByteArray(toRead)
        buffer.get(chunk)
        val done = !buffer.hasRemaining() // 标记是否读完
        ReadResult(chunk, done)
    }


    /**
     * The default index of 10 matches the header length that serialize writes, so only the body is
     * returned.
     */
    fun getSubArrayFromIndex(data: ByteArray,index : Int = 10): ByteArray {
        if (index < 0 || index >= data.size) {
            LogUtil.e(TAG, "Unchannel Index out of bounds")
        }
        return data.copyOfRange(index, data.size)
    }
}

private val TAG: String = "BRPC"

/**
 * The size field holds only the body length, so a 3-byte body produces a 13-byte array.
 */
fun serialize(status: Int, opcode: Int, body: ByteArray): ByteArray {
    // Allocate buffer: 10 header bytes + body size
    val buffer = ByteBuffer.allocate(10 + body.size).order(ByteOrder.LITTLE_ENDIAN)
    buffer.putShort(status.toShort())
    buffer.putInt(body.size)
    buffer.putInt(opcode)
    buffer.put(body)
    return buffer.array()
}

fun parseHeader(buffer: ByteBuffer): Triple<Int, Int, Int> {
    val status = buffer.short.toInt()
    val bodysize = buffer.int
    val opcode = buffer.int
    return Triple(status, bodysize, opcode)
}

fun parse(data: ByteArray): BRPCPacket {
    val buffer = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN)
    val (status, bodysize, opcode) = parseHeader(buffer)

    // A size that is negative or larger than the bytes left fails here; any extra trailing bytes
    // are ignored.
    check(bodysize in 0..buffer.remaining()) { "Unable to read BRPC body" }
    val body = ByteArray(bodysize)
    buffer.get(body)

    return BRPCPacket(status, bodysize, opcode, body)
}

suspend fun read(reader: IOReader): Pair<BRPCPacket?, Boolean> {
    val headerResult = readFull(reader, 10)
    if (headerResult.value == null) {
        // If we can't read the header, give up
        if (headerResult.done) {
            return Pair(null, true)
        } else {
            throw IllegalStateException("Unable to read BRPC header")
        }
    }

    // A short header from a stream that ended mid-header also throws here.
    val headerBytes = headerResult.value?.takeIf { it.size == 10 }
        ?: throw IllegalStateException("Unable to read BRPC header")
    val headerBuffer = ByteBuffer.wrap(headerBytes).order(ByteOrder.LITTLE_ENDIAN)
    val (status, bodysize, opcode) = parseHeader(headerBuffer)
    LogUtil.e(TAG, "Header: status=$status, size=$bodysize, opcode=$opcode")

    // A zero size returns an empty body without reading. A negative size also returns an empty
    // array, which then fails the size check below.
    val bodyResult = readFull(reader, bodysize)
    val body = bodyResult.value?.takeIf { it.size == bodysize }
        ?: throw IllegalStateException("Unable to read BRPC body")
    LogUtil.e(TAG, "Body: ${body.joinToString(" ")}")

    // The done flag comes only from the body read. readFull reports false whenever it filled the
    // body, so the end of the stream is usually seen on the next call, as a null header.
    return Pair(BRPCPacket(status, bodysize, opcode, body), bodyResult.done)
}

suspend fun readFull(reader: IOReader, length: Int): ReadResult {
    // Grows as bytes arrive, so a size no data backs claims no memory.
    var buf = ByteArray(0)
    if (length <= 0) {
        return ReadResult(buf, false)
    }

    var pos = 0
    check(pos < length) { "readFull assertion failed: unexpected return" }

    var result = reader.read(length - pos)
    while (true) {
        result?.value?.let {
            if (pos + it.size > buf.size) buf = buf.copyOf(pos + it.size)
            System.arraycopy(it, 0, buf, pos, it.size)
            pos += it.size
        }

        LogUtil.e(TAG, "Read $pos of $length bytes")

        // For example, with a length of 10 and chunks of 4 and then 6 bytes, pos reaches 10 here
        // on the second pass.
        if (pos == length) {
            return ReadResult(buf, false)
        }

        check(pos <= length) { "readFull assertion failed: pos >= length" }

        // A null result counts as the end of the data.
        if (result?.done != false) {
            // If no data was read, return no value
            if (pos == 0) {
                return ReadResult(null, true)
            }

            // Otherwise it's just a short read; create a new buffer with the current data
            // from buf. Use copyOf to ensure the size of the newly created buffer.
            val shortReadBuf = buf.copyOf(pos)
            return ReadResult(shortReadBuf, true)
        }

        check(pos < length) { "readFull assertion failed: unexpected return" }

        result = reader.read(length - pos)
        continue
    }
}
