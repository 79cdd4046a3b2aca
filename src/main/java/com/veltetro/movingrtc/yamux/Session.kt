/*
 * Multiplexes streams over a pair of byte-array channels using yamux-style framing. A coroutine
 * started in init appends received chunks to recvBuffer, parses 12-byte headers plus any Data
 * payload, and passes each frame to readFrame. readFrame finds or creates the Stream for the
 * frame's id in streams and announces new streams on streamChannel. Outgoing frames are built by
 * sendFrame and sent as one array each; the public send helpers choose the type and flags. Reading
 * ends when the receive channel is closed, whether by a GoAway frame, by disconnect or by an
 * oversized length.
 */
package com.veltetro.movingrtc.yamux

import java.io.EOFException
import java.util.EnumSet
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ClosedReceiveChannelException
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.io.Buffer
import kotlinx.io.readByteArray
import kotlinx.io.readUByte
import kotlinx.io.readUInt
import kotlinx.io.readUShort
import kotlinx.io.writeUByte
import kotlinx.io.writeUInt
import kotlinx.io.writeUShort

/**
 * Checks that every flag in other is also present here; an empty other is always satisfied.
 */
fun EnumSet<FrameFlag>.allOf(other: EnumSet<FrameFlag>): Boolean {
    return this.containsAll(other)
}

/**
 * Builds a new set, leaving the receiver unchanged, so it also works when the receiver is empty.
 */
infix fun EnumSet<FrameFlag>.and(other: FrameFlag): EnumSet<FrameFlag> = EnumSet.of(other, *this.toTypedArray())

fun frameFlagsEmpty(): EnumSet<FrameFlag> = EnumSet.noneOf(FrameFlag::class.java)

/**
 * Each flag whose bit is set is added. For example, 5 gives SYN and FIN, and bits that belong to
 * no flag are ignored.
 */
private fun frameFlagsFromUShort(flagValue: UShort): EnumSet<FrameFlag> {
    var flags = frameFlagsEmpty()
    for (flag in EnumSet.allOf(FrameFlag::class.java)) {
        if ((flag.value and flagValue) == flag.value)
            flags = flags and flag
    }
    return flags
}

/**
 * 这个会话只是对 rtc 数据通道的代理包装
 */
class Session(
    // 需要传递底层 RTC 通道：yamux 只是包装
    private val underlyingSendChan: Channel<ByteArray>,
    private val underlyingRecvChan: Channel<ByteArray>, private val isClient: Boolean,
    private val streamChannel: Channel<Stream>, private val coroutineScope: CoroutineScope,
    private val ioDispatcher: CoroutineDispatcher
) {
    private var isProcessing = false

    private val TAG = Session::class.java.getName()
    private val streams = ConcurrentHashMap<UInt, Stream>()
    /**
     * The counter starts at 1 on the client and 2 on the server. createStreamId adds 2 before
     * returning, so the first local ids are 3 and 4. The parity keeps the two sides' ids apart.
     */
    private val newStreamId: AtomicInteger = AtomicInteger(
        if (isClient) 1 else 2
    )
    /**
     * Holds bytes that have been received but not yet parsed; they may span frame boundaries.
     */
    private val recvBuffer = Buffer()

    init {
        // 要注意死锁
        // 循环读取底层通道通道，将读取到的数据经过流处理和分类发送到对应的流
        coroutineScope.launch(ioDispatcher + CoroutineName("yamuxSessionRead")) {
            try {
                while (true) {
                    //核心机制：当 isProcessing 为 true 时，说明上一次的数据帧还没处理完，此时循环会挂起
                    while (isProcessing) {
                        delay(100)
                    }
                    isProcessing = true

                    //等待十二个字节
                    waitBytes(12)

                    //文档定义的六个重要参数
                    val version = recvBuffer.readUByte()
                    // The header is one byte each for version and type, then a 2-byte flags field,
                    // a 4-byte stream id and a 4-byte length, all read big-endian.
                    val type = FrameType.fromUByte(recvBuffer.readUByte())
                    val flags = frameFlagsFromUShort(recvBuffer.readUShort())
                    val streamId = recvBuffer.readUInt()
                    // For Data this is the payload size, for WindowUpdate the window delta, and
                    // for Ping the opaque ping value.
                    val length = recvBuffer.readUInt()
                    var payload: ByteArray? = null
                    if (type == FrameType.Data) {
                        if (length > Int.MAX_VALUE.toUInt()) {
                            // 长度无法表示为数组大小，按协议错误关闭底层通道
                            underlyingRecvChan.close()
                            underlyingSendChan.close()
                            break
                        }
                        // Bytes beyond this payload stay in recvBuffer for the next header.
                        waitBytes(length)
                        payload = recvBuffer.readByteArray(length.toInt())
                    }
                    readFrame(version.toByte(), type, flags, streamId, length, payload)

                    isProcessing = false
                }
            } catch (e: EOFException) {
                // 底层流结束了
            } catch (e: ClosedReceiveChannelException) {
                // 底层通道已关闭
            }
        }
    }

    /**
     * Lengths above Int.MAX_VALUE are rejected before this call, so toInt stays non-negative.
     */
    private suspend fun waitBytes(size: UInt) {
        waitBytes(size.toInt())
    }

    /**
     * Suspends on receive until enough bytes are buffered. A closed channel throws
     * ClosedReceiveChannelException once it has been drained, which ends the read loop.
     */
    private suspend fun waitBytes(size: Int) {
        while (recvBuffer.size < size) {
            val read = underlyingRecvChan.receive()
            recvBuffer.write(read)
        }
    }

    private suspend fun readFrame(
        version: Byte, type: FrameType, flags: EnumSet<FrameFlag>, streamId: UInt,
        length: UInt, payload: ByteArray?
    ) {
        when (type) {
            FrameType.Data, FrameType.WindowUpdate -> {
                var stream = streams[streamId]

                if (stream == null) {
                    val newStream = Stream(this, streamId, coroutineScope, ioDispatcher)
                    // If newStream registered the same id meanwhile, putIfAbsent returns that
                    // stream, so one id never maps to two objects.
                    stream = streams.putIfAbsent(streamId, newStream)
                    if (stream == null) {
                        stream = newStream
                    }
                }
                if (flags.contains(FrameFlag.SYN) && !stream.isNew) {
                    // SYN for an already existing stream is ignored
                }
                if (!flags.contains(FrameFlag.SYN) && stream.isNew) {
                    // data for a stream not yet opened by SYN: treated as a new stream below
                }
                if (stream.isNew) {
                    stream.onNewConnection()
                    // This send may suspend the read loop, so no further frame is parsed until the
                    // stream is accepted.
                    streamChannel.send(stream)
                }

                when (type) {
                    // Data frames always arrive here with a payload read by the loop.
                    FrameType.Data -> stream.onReceiveData(payload!!)
                    FrameType.WindowUpdate -> stream.onUpdateWindow(length)
                    else -> throw NotImplementedError("WTF!! invalid frame type")
                }

                // FIN is checked first, so a frame carrying both FIN and RST only reaches
                // onServerFinish.
                if (flags.contains(FrameFlag.FIN)) {
                    stream.onServerFinish()
                } else if (flags.contains(FrameFlag.RST)) {
                    stream.onServerReset()
                }
            }

            FrameType.Ping -> {
                if (flags.contains(FrameFlag.SYN)) {
                    // Echoes the received value back with ACK.
                    sendPingResponseFrame(length)
                }
                // ping rep
                if (flags.contains(FrameFlag.ACK)) {
                    // ping responses need no handling
                }
            }

            FrameType.GoAway -> {
                // 直接关闭底层通道
                underlyingRecvChan.close()
                underlyingSendChan.close()
            }
        }
    }

    suspend fun newStream(): Stream {
        val streamId = createStreamId()

        val stream = Stream(this, streamId, coroutineScope, ioDispatcher)

        // The stream is registered before onNewConnection so that incoming frames for this id find
        // it.
        streams.put(streamId, stream)
        stream.onNewConnection(true)
        return stream
    }


    suspend fun disconnect(){
        // GoAway is sent before the send channel is closed; a send after the close would throw.
        this.sendGoAwayFrame()
        this.underlyingRecvChan.close()
        this.underlyingSendChan.close()
        this.streams.clear()
    }

    private suspend fun sendFrame(
        type: FrameType, flags: EnumSet<FrameFlag>,
        streamId: UInt, length: UInt, payload: ByteArray?
    ) {
        val header = Buffer()
        // The version byte is always 0.
        header.writeUByte(0u)
        header.writeUByte(type.value)
        var flagValue: UShort = 0u
        // Combines the flag bits with OR. For example, SYN plus ACK gives 3.
        for (flag in flags) {
            flagValue = (flagValue or flag.value)
        }
        header.writeUShort(flagValue)
        header.writeUInt(streamId)
        header.writeUInt(length)
        if (payload == null) {
            underlyingSendChan.send(header.readByteArray())
        } else {
            val frame = Buffer()
            // copyTo leaves header unread; the header buffer is not used again after this.
            header.copyTo(frame)
            frame.write(payload)

            underlyingSendChan.send(frame.readByteArray())
        }
    }

    suspend fun sendDataFrame(
        streamId: UInt,
        length: UInt,
        payload: ByteArray,
        flags: EnumSet<FrameFlag>
    ) {
        sendFrame(FrameType.Data, flags, streamId, length, payload)
    }

    suspend fun sendWindowUpdateFrame(streamId: UInt, length: UInt, flags: EnumSet<FrameFlag>) {
        sendFrame(FrameType.WindowUpdate, flags, streamId, length, null)
    }

    suspend fun sendPingFrame(pingValue: UInt) {
        sendFrame(FrameType.Ping, EnumSet.of(FrameFlag.SYN), streamId = 0u, length = pingValue, null)
    }

    suspend fun sendPingResponseFrame(pingValue: UInt) {
        sendFrame(FrameType.Ping, EnumSet.of(FrameFlag.ACK), streamId = 0u, length = pingValue, null)
    }

    suspend fun sendGoAwayFrame() {
        sendFrame(FrameType.GoAway, EnumSet.noneOf(FrameFlag::class.java), streamId = 0u, length = 0u, null)
    }

    private fun createStreamId(): UInt {
        // addAndGet returns the value after the increment, so each call yields the next id of the
        // same parity.
        return newStreamId.addAndGet(2).toUInt()
    }
}
