/*
 * Runs several named services over one yamux session that is carried on a pair of byte channels.
 * The Session pushes incoming streams into streamChannel. A loop started at construction launches
 * one handler per stream, which reads a six-byte header (four sync bytes plus a little-endian
 * length) and a UTF-8 target name. The handler then accepts the stream and passes it to that
 * target's observer, or rejects it. dial writes the same header on a new outgoing stream, so
 * observers must be registered before peers dial them.
 */
package com.veltetro.movingrtc.epic.glamorgan.action

import com.veltetro.movingrtc.utils.LogUtil
import com.veltetro.movingrtc.yamux.Session
import com.veltetro.movingrtc.yamux.Stream
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ClosedReceiveChannelException
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.io.Buffer
import kotlinx.io.readByteArray
import kotlinx.io.readUByte
import kotlinx.io.readUShortLe
import kotlinx.io.writeUByte
import kotlinx.io.writeUShortLe

/**
 * Sunderer is the Platform As A Service (PaaS) control system that allows
 * a single yamux streaming connection to drive multiple different services.
 */
class SundererPaaS(
    private val underlyingSendChan: Channel<ByteArray>,
    private val underlyingRecvChan: Channel<ByteArray>,
    private val coroutineScope: CoroutineScope,
    private val ioDispatcher: CoroutineDispatcher,
) {
    val TAG = SundererPaaS::class.java.name

    interface StreamObserver {
        suspend fun onStream(stream: Stream)
    }

    private val streamChannel = Channel<Stream>(1)
    /**
     * A concurrent map lets registerObserver run on any thread while handlers on ioDispatcher read
     * it.
     */
    private val streamObservers = ConcurrentHashMap<String, StreamObserver>()

    init {
        LogUtil.d(TAG, "init sunderer")
    }

    /**
     * Declared after the first init block, so the session is built after the init log and before
     * the receive loop starts.
     */
    private val yamux = Session(
        underlyingSendChan,
        underlyingRecvChan,
        true,
        streamChannel,
        coroutineScope,
        ioDispatcher,
    )

    init {
        coroutineScope.launch(ioDispatcher + CoroutineName("sundererStream")) {
            try {
                while (true) {
                    val stream = streamChannel.receive()
                    // One child coroutine per stream keeps a slow observer from delaying later
                    // streams, and cancelling the loop also cancels these children.
                    this.launch {
                        try {
                            onStream(stream)
                        } catch (e: CancellationException) {
                            // Cancellation is rethrown so scope shutdown still propagates, while
                            // other failures are only logged and the loop keeps receiving.
                            throw e
                        } catch (e: Exception) {
                            LogUtil.d(TAG, "stream handling failed: $e")
                        }
                    }
                }
            } catch (e: ClosedReceiveChannelException) {
                // Reached once streamChannel is closed, which ends the loop.
                LogUtil.d(TAG, "e $e")
            }
        }
    }

    @Throws(Exception::class)
    fun registerObserver(target: String, observer: StreamObserver) {
        // putIfAbsent checks and inserts in one atomic step, so a second registration for the same
        // target throws and the first observer stays.
        if (streamObservers.putIfAbsent(target, observer) != null) {
            throw Exception("observer for target $target is already registered")
        }
    }

    private suspend fun onStream(stream: Stream) {
        val targetBuf = stream.readBuffer(6)
        // The four sync word bytes are read but not checked
        val b0 = targetBuf.readUByte()
        val b1 = targetBuf.readUByte()
        val b2 = targetBuf.readUByte()
        val b3 = targetBuf.readUByte()
        // Header bytes 05 00 give length 5, so five name bytes are read next.
        val targetLength = targetBuf.readUShortLe().toInt()
        val targetBytes = stream.readByteArray(targetLength)
        val targetString = targetBytes.toString(Charsets.UTF_8)
        stream.setTargetName(targetString)
        val observer = streamObservers[targetString]
        if (observer == null) {
            LogUtil.d(TAG, "no observer for target $targetString registered, rejecting stream")
            // The stream is rejected and no observer is called.
            stream.reject()
            return
        }
        stream.accept()
        observer.onStream(stream)
    }

    /**
     * To dial a target: prepare the four byte sync word
     * [0x2A, 0x42] + [0x22, 0xEC]
     * followed by a UShortLe representing the string len
     */
    suspend fun dial(target: String): Stream {
        LogUtil.d(TAG, "dialing $target")
        val dialStream = yamux.newStream()
        dialStream.setTargetName(target)
        val targetBytes = target.toByteArray(Charsets.UTF_8)
        val targetBuf = Buffer()
        targetBuf.writeUByte(0x2Au)
        targetBuf.writeUByte(0x42u)
        targetBuf.writeUByte(0x22u)
        targetBuf.writeUByte(0xECu)
        // For target "api" this writes 03 00, making a nine-byte frame.
        targetBuf.writeUShortLe(targetBytes.size.toUShort())
        targetBuf.write(targetBytes)
        // Draining the buffer into one array sends the header and name in a single send.
        val targetBin = targetBuf.readByteArray()
        dialStream.send(targetBin)
        return dialStream
    }

    @Throws(InterruptedException::class)
    fun stop() {
        // Blocks the calling thread until disconnect completes.
        runBlocking {
            yamux.disconnect()
        }
    }
}
