/*
 * Wraps two WebRTC data channels. Outgoing events get a Brpc header and go out on one of the two
 * channels. Binary messages that arrive on the unreliable channel are copied into the bounded
 * recvChan, and a coroutine started from init drains it. That consumer reads each message's header
 * and, depending on the opcode, passes a body slice to the listener's vibration callback or calls
 * its exception handler. release cancels operationScope, which stops the consumer. Messages that
 * arrive before a listener is set are read but reach no callback.
 */
package com.veltetro.movingrtc.epic.glamorgan.action

import com.veltetro.movingrtc.TYMoving
import com.veltetro.movingrtc.utils.LogUtil
import glamorgan.hidy.Hidy
import java.nio.ByteBuffer
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel
import kotlinx.io.Buffer
import kotlinx.io.readByteArray
import org.webrtc.DataChannel

class Unchannel(
    val unordered: DataChannel,
    val unreliable: DataChannel,
    val coroutineScope: CoroutineScope,
    val ioDispatcher: CoroutineDispatcher
) {
    interface ParseBodyListener {
        fun vibrateMessages(body: ByteArray)
        fun handleExceptionMessage()
    }

    private val TAG = Unchannel::class.java.name
    /**
     * The capacity is 20. onMessage uses trySend, so when the consumer is pausing and the channel
     * is full, a new message fails to enqueue instead of blocking the WebRTC callback.
     */
    val recvChan = Channel<ByteBuffer>(20)
    var onParseBodyListener: ParseBodyListener? = null
    var operationScope: CoroutineScope = CoroutineScope(Dispatchers.IO)

    init {
        unordered.registerObserver(object : DataChannel.Observer {
            override fun onBufferedAmountChange(previousAmount: Long) {}

            override fun onStateChange() {}

            override fun onMessage(buffer: DataChannel.Buffer?) {}
        })

        unreliable.registerObserver(object : DataChannel.Observer {
            override fun onBufferedAmountChange(previousAmount: Long) {

            }

            override fun onStateChange() {

            }

            override fun onMessage(buffer: DataChannel.Buffer?) {
                if (buffer?.binary == true) {
                    // Copies the remaining bytes through a duplicate, so the source buffer's
                    // position is not moved. The flip makes the copy readable from index 0 up to
                    // its size.
                    val sendResult = recvChan.trySend(ByteBuffer.allocate(buffer.data!!.remaining()).put(buffer.data!!.duplicate()).also { it.flip() })
                    if (sendResult.isFailure) {
                        sendResult.exceptionOrNull()
                    }
                } else {
                    LogUtil.d(TAG, "onMessage with unknown data")
                }
            }
        })

        waitBytes()
    }

    fun release() {
        operationScope.cancel()
    }

    /**
     * The frame is a header followed by the payload. The header carries the Notify status and the
     * payload length, so a 10-byte payload is sent with length 10. unreliably selects the
     * unreliable channel; otherwise the unordered one is used.
     */
    fun dispatchHidyEvent(data: ByteArray, unreliably: Boolean = false) {
        val ch = if (unreliably) unreliable else unordered
        val header = Brpc.Header(
            Brpc.PacketStatus.Notify.value,
            data.size.toUInt(),
            1373044737u,
        )
        val buffer = Buffer()
        Brpc.buildHeader(header, buffer).write(data)
        // readByteArray drains the kotlinx buffer into one array, header first. The true flag
        // marks the message as binary.
        val msg = DataChannel.Buffer(ByteBuffer.wrap(buffer.readByteArray()), true)
        ch.send(msg)
    }

    fun dispatchHidyEvent(event: Hidy.DispatchEventMessage) {
        val dat = event.toByteArray()
        this.dispatchHidyEvent(dat, false)
    }

    fun dispatchHidyEvent(event: Hidy.DispatchEventUnreliablyMessage) {
        val dat = event.toByteArray()
        this.dispatchHidyEvent(dat, true)
    }

    /**
     * A scratch array reused for payloads up to 4096 bytes. The result is always a copyOf, so
     * callers never hold the shared array. For example, a 300-byte buffer is read into the cache
     * and then copied out as 300 bytes.
     */
    private val byteArrayCache = ByteArray(4096)
    fun byteBufferToByteArray(buffer: ByteBuffer): ByteArray {
        val duplicate = buffer.duplicate() // Duplicate to avoid modifying the original buffer's position
        val size = duplicate.remaining()

        return if (size <= byteArrayCache.size) {
            duplicate.get(byteArrayCache, 0, size)
            byteArrayCache.copyOf(size)
        } else {
            // A larger payload, say 5000 bytes, gets its own array of exactly that size.
            ByteArray(size).also { duplicate.get(it) }
        }
    }

    fun ByteBuffer.toKotlinxBuffer(): kotlinx.io.Buffer {
        val kxBuffer = kotlinx.io.Buffer()

        try {
            // Ensure the buffer has remaining data
            if (!this.hasRemaining()) {
                return kxBuffer // Return an empty buffer if no data is available
            }

            // Get the number of remaining bytes; payloads above 1 MiB are skipped
            val remaining = this.remaining()
            if (remaining < 0 || remaining > 1048576) {
                return kxBuffer
            }

            // Create a new ByteArray to hold the bytes
            val bytes = ByteArray(remaining)

            // Safely duplicate the buffer to avoid modifying the position of the original
            val duplicateBuffer = try {
                this.duplicate()
            } catch (e: Throwable) {
                null
            }

            duplicateBuffer?.get(bytes) // Get the bytes from the duplicate buffer

            // Write the bytes into the Kotlinx buffer
            kxBuffer.write(bytes)
        } catch (e: Throwable) {
            // Any failure returns whatever was written so far, which may be an empty buffer.
            e.printStackTrace()
        }

        return kxBuffer
    }

    private fun waitBytes() {
        // Receives the first message before the loop. After that, each pass processes a message,
        // pauses, checks for cancellation and receives the next one. Cancellation while suspended
        // in receive throws, is caught, and ends the coroutine.
        operationScope.launch(Dispatchers.IO) {
            if(!isActive) return@launch
            var it = try {
                recvChan.receive()
            } catch (e: Exception) {
                return@launch
            }
            while (true) {
                try {
                    val byteBufferData = byteBufferToByteArray(it)
                    if (byteBufferData != null) {
                        // The header is parsed from a separate kotlinx copy, which leaves the
                        // position of it intact for ExampleReader.
                        val kxBbuffer = it.toKotlinxBuffer()
                        val header = Brpc.readHeader(kxBbuffer)
                        if (header.opcode == 17.toUInt()) {
                            // Both config flags must be true. A null movingConfig makes the
                            // comparison false, so the message is skipped.
                            if (TYMoving.movingConfig?.activateHandleVibration == true && TYMoving.movingConfig?.gamePagVibration == true) {
                                val exampleReader = ExampleReader(it)
                                // Extraction runs in a child coroutine, so the loop does not wait
                                // for the listener.
                                launch {
                                    exampleReader.getSubArrayFromIndex(byteBufferData)?.let { re -> onParseBodyListener?.vibrateMessages(re) }
                                }
                            }
                        } else if(header.opcode == 32.toUInt()) { // failure event
                            LogUtil.e(TAG, "\u5931\u7075\u4e8b\u4ef6")
                            onParseBodyListener?.handleExceptionMessage()
                        }
                    }
                } catch (e: Exception) {

                }
                // The loop pauses 50 ms when the queue is empty and 10 ms when more messages are
                // waiting. This caps a burst at roughly 100 messages per second.
                val pauseMs = if(recvChan.isEmpty) 50 else 10
                delay(pauseMs.toLong())
                if(!isActive) return@launch
                it = try {
                    recvChan.receive()
                } catch (e: Exception) {
                    return@launch
                }
            }
        }
    }

    fun setParseBodyListener(parseBodyListener: ParseBodyListener) {
        onParseBodyListener = parseBodyListener
    }

}
