package com.veltetro.movingrtc.epic.glamorgan.action

import com.veltetro.movingrtc.utils.LogUtil
import java.nio.ByteBuffer
import kotlin.math.min
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 示例 IOReader: 从 ByteBuffer 里按最大长度读取
 */
class ExampleReader(private val buffer: ByteBuffer) : IOReader {

    /**
     * An empty buffer gives (null, true); 25 bytes with maxLength 10 give chunks of 10, 10 and 5,
     * the last marked done.
     */
    override suspend fun read(maxLength: Int): ReadResult = withContext(Dispatchers.IO) {
        if (!buffer.hasRemaining()) {
            return@withContext ReadResult(null, true) // 剩余刚好读完
        }
        val toRead = min(maxLength, buffer.remaining())
        val chunk = ByteArray(toRead)
        buffer.get(chunk)
        val done = !buffer.hasRemaining() // 标记是否读完
        ReadResult(chunk, done)
    }


    /**
     * With the default 10, a 12-byte array yields its last 2 bytes.
     */
    fun getSubArrayFromIndex(data: ByteArray,index : Int = 10): ByteArray {
        if (index < 0 || index >= data.size) {
            LogUtil.e(TAG, "Unchannel Index out of bounds")
        }
        return data.copyOfRange(index, data.size)
    }
}
