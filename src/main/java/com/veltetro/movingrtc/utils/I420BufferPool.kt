/*
 * Keeps released WebRTC I420 buffers for reuse by later requests of the same size. acquire removes
 * an exact width-and-height match from the deque or allocates a new buffer outside the lock;
 * release keeps at most four buffers and frees any more; clear frees everything held.
 */
package com.veltetro.movingrtc.utils

import org.webrtc.JavaI420Buffer

object I420BufferPool {
    private val pool = ArrayDeque<JavaI420Buffer>()
    private val lock = Any() // 线程安全

    // 最大池容量（根据内存调整）
    private const val MAX_POOL_SIZE = 4

    /**
     * 从池中获取缓冲区，无可用则创建新缓冲区
     */
    fun acquire(width: Int, height: Int): JavaI420Buffer {
        synchronized(lock) {
            val iterator = pool.iterator()
            while (iterator.hasNext()) {
                val buf = iterator.next()
                // A pooled buffer still holds its old pixels, so callers must overwrite every
                // plane.
                if (buf.width == width && buf.height == height) {
                    iterator.remove()
                    return buf
                }
            }
        }
        return JavaI420Buffer.allocate(width, height) // 无匹配缓冲区时创建
    }

    /**
     * 将缓冲区归还池中（如果小于最大容量）
     */
    fun release(buffer: JavaI420Buffer) {
        synchronized(lock) {
            if (pool.size < MAX_POOL_SIZE) {
                pool.add(buffer)
            } else {
                buffer.release() // 池满时释放内存
            }
        }
    }

    /**
     * 清空池并释放所有缓冲区
     */
    fun clear() {
        synchronized(lock) {
            while (pool.isNotEmpty()) {
                pool.removeFirst().release()
            }
        }
    }
}
