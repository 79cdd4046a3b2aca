/*
 * Carries one multiplexed stream over a shared session. Callers queue bytes with send, and a
 * writer coroutine started by onNewConnection cuts them into data frames no larger than the peer's
 * send window. The session hands inbound data to onReceiveData, which queues it on a channel that
 * readByteArray drains into a local buffer. Window credit reaches the writer through
 * onUpdateWindow, while the receive side tops up its own window with update frames. The state
 * field records half-closes and resets, and it decides whether the writer sends a FIN on exit and
 * how onServerFinish answers. Queued bytes go out only after onNewConnection has run.
 */
package com.veltetro.movingrtc.yamux

import com.veltetro.movingrtc.utils.LogUtil
import java.util.EnumSet
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ClosedReceiveChannelException
import kotlinx.coroutines.channels.ClosedSendChannelException
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.io.Buffer
import kotlinx.io.readByteArray

@Suppress("BlockingMethodInNonBlockingContext")
class Stream(
    private val session: Session,
    val streamId: UInt,
    private val coroutineScope: CoroutineScope,
    private val ioDispatcher: CoroutineDispatcher
) {

    /**
     * Cleared exactly once by onNewConnection; the volatile read lets the fast path skip the lock.
     */
    @Volatile
    var isNew = true
        private set

    /**
     * Bytes the peer still allows us to send, starting at 256 KiB; only the writer coroutine reads
     * and changes it.
     */
    private var sendWindow: UInt = 262144u
    private val sendWindowUpdateChan = Channel<UInt>(5)
    private val TAG = this::class.java.name
    /**
     * Bytes we still let the peer send before we grant more; onReceiveData lowers it by each
     * received chunk.
     */
    @Volatile
    private var recvWindow: UInt = 262144u
    private val sendChan = Channel<ByteArray>(5)
    private val recvChan = Channel<ByteArray>(5)
    val closeMutex = Mutex()

    private val lock = Any()

    @Volatile
    private var state =
        StreamState.Open

    /**
     * Keeps received bytes left over when a read needed only part of a chunk.
     */
    private val recvBuffer = Buffer()

    suspend fun onNewConnection(creatingConn: Boolean = false) {
        if (!isNew) {
            return
        }
        // The check repeats under the lock so that two concurrent calls launch only one writer
        // coroutine.
        synchronized(this) {
            if (!isNew) {
                return
            }
            isNew = false
            // When this side opened the stream, the first data frame carries the SYN flag.
            var synWithNextSend = creatingConn
            coroutineScope.launch(
                ioDispatcher + CoroutineName("yamuxStreamWrite#${streamId}")
            ) {
                try {
                    val buffer = Buffer()
                    while (true) {
                        // With no credit, the loop suspends until the peer grants some instead of
                        // sending empty frames.
                        if (sendWindow <= 0u) {
                            sendWindow += sendWindowUpdateChan.receive()
                            continue
                        }
                        // Drains queued window updates without suspending; tryReceive fails once
                        // the queue is empty, which ends this inner loop.
                        while (true) {
                            val windowUpdate = sendWindowUpdateChan.tryReceive()
                            if (windowUpdate.isClosed) {
                                throw ClosedReceiveChannelException("send window update chan is closed?")
                            } else if (windowUpdate.isFailure) {
                                break
                            } else if (windowUpdate.isSuccess) {
                                sendWindow += windowUpdate.getOrThrow()
                            }
                        }
                        // A new chunk is taken only after the previous one has gone out in full,
                        // so chunks keep their order.
                        if (buffer.size == 0L) {
                            val bytes = sendChan.receive()
                            String(bytes, Charsets.UTF_8)
                            buffer.write(bytes)
                        }
                        // Example: a window of 1000 with 3000 bytes buffered sends 1000 bytes and
                        // leaves the window at 0, so the next pass waits for an update before
                        // sending the rest.
                        val dataLen = minOf(
                            sendWindow.toLong(),
                            buffer.size
                        ).toUInt()
                        sendWindow -= dataLen
                        var flags = frameFlagsEmpty()
                        if (synWithNextSend) {
                            synWithNextSend = false
                            flags = flags.and(FrameFlag.SYN)
                        }
                        val dataByteArray = buffer.readByteArray(dataLen.toInt())
                        session.sendDataFrame(streamId, dataLen, dataByteArray, flags)
                    }
                } catch (closedReceiveChannelEx: ClosedReceiveChannelException) {
                    // ignore
                }
                if (!sendChan.isClosedForReceive) {
                    sendChan.close()
                }
                // After close(), the FIN follows the data already sent.
                if (state == StreamState.ClientHalfClose) {
                    session.sendWindowUpdateFrame(streamId, 0u, EnumSet.of(FrameFlag.FIN))
                }
            }
        }
    }

    fun setTargetName(targetName: String){
        LogUtil.d(TAG, "stream renamed to $targetName")
    }

    /**
     * Acknowledges a peer-opened stream with an ACK-flagged window update that carries a zero
     * delta.
     */
    suspend fun accept() {
        val flags = EnumSet.of(FrameFlag.ACK)
        session.sendWindowUpdateFrame(streamId, 0u, flags)
    }

    /**
     * Refuses the stream with RST and closes both queues under closeMutex, so readers and the
     * writer end.
     */
    suspend fun reject() {
        state = StreamState.Close
        val flags = EnumSet.of(FrameFlag.RST)
        session.sendWindowUpdateFrame(streamId, 0u, flags)

        closeMutex.withLock {
            if (!recvChan.isClosedForSend) {
                recvChan.close()
            }
            if (!sendChan.isClosedForSend) {
                sendChan.close()
            }
        }
    }

    /**
     * Half-closes the stream: what was sent before goes out, then a FIN.
     */
    fun close() {
        // Only an open stream becomes half-closed. Closing sendChan lets the writer finish the
        // queued chunks; its next receive then throws, and the FIN goes out.
        if (state == StreamState.Open) {
            state = StreamState.ClientHalfClose
        }
        sendChan.close()
    }

    suspend fun onReceiveData(recvBytes: ByteArray) {
        // The window shrinks before delivery, so chunks dropped below still count against it.
        recvWindow -= recvBytes.size.toUInt()
        try {
            recvChan.send(recvBytes)
        } catch (sendEx: ClosedSendChannelException) {
            // A closed queue on an open stream propagates the exception; once the stream is
            // closing, the data is discarded.
            if (state == StreamState.Open) {
                throw sendEx
            }
            return
        }

        // Example: after 240000 bytes the window is 22144, below 32768, so it rises to 153216 and
        // the peer gets a delta of 131072.
        if (recvWindow < 32768u) {
            val delta = 131072u
            recvWindow += delta
            val flags = frameFlagsEmpty()
            session.sendWindowUpdateFrame(streamId, delta, flags)
        }
    }

    suspend fun onUpdateWindow(windowDelta: UInt) {
        sendWindowUpdateChan.send(windowDelta)
    }

    /**
     * An open stream answers the peer's FIN with its own and closes fully. After our own
     * half-close the stream just closes, and any other state is reset.
     */
    suspend fun onServerFinish() {
        when (state) {
            StreamState.Open -> {
                state = StreamState.ServerHalfClose
                val flags = EnumSet.of(FrameFlag.FIN)
                session.sendWindowUpdateFrame(streamId, 0u, flags)
                state = StreamState.Close
            }
            StreamState.ClientHalfClose -> {
                state = StreamState.Close
            }
            else -> {
                state = StreamState.Close
                val flags = EnumSet.of(FrameFlag.RST)
                session.sendWindowUpdateFrame(streamId, 0u, flags)
            }
        }
    }

    /**
     * Ends the stream at once: the writer and readers see closed channels and stop.
     */
    suspend fun onServerReset() {
        state = StreamState.Close
        if (!recvChan.isClosedForSend) {
            recvChan.close()
        }
        if (!sendChan.isClosedForSend) {
            sendChan.close()
        }
    }

    suspend fun readByteArray(byteCount: UInt): ByteArray {
        // Pulls whole chunks until enough bytes are buffered, and extra bytes stay for the next
        // read; if recvChan closes first, receive throws ClosedReceiveChannelException.
        while (recvBuffer.size < byteCount.toLong()) {
            val bytes = recvChan.receive()
            recvBuffer.write(bytes)
        }
        return recvBuffer.readByteArray(byteCount.toInt())
    }

    suspend fun readByteArray(byteCount: Int): ByteArray {
        return readByteArray(byteCount.toUInt())
    }

    suspend fun readBuffer(byteCount: UInt): Buffer {
        val buffer = Buffer()
        buffer.write(readByteArray(byteCount))
        return buffer
    }

    suspend fun readBuffer(byteCount: Int): Buffer {
        return readBuffer(byteCount.toUInt())
    }

    /**
     * Suspends while five chunks are already queued, and throws ClosedSendChannelException after
     * close.
     */
    suspend fun send(sendBytes: ByteArray) {
        sendChan.send(sendBytes)
    }
}
