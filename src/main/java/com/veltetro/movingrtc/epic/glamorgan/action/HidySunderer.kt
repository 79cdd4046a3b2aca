/*
 * Turns mouse, keyboard, touch and Xbox-controller input into small little-endian byte messages
 * and sends them over a stream dialed from the sunderer. Each send method builds one message and
 * offers it to a bounded channel without waiting. A coroutine started at construction waits for
 * the "hidy" feature, dials the stream, then forwards queued messages to it in order. Controller
 * state reports are split into framed 6-byte parts first, while text goes out on a fresh
 * "hidUnicode" stream for each call.
 */
package com.veltetro.movingrtc.epic.glamorgan.action

import com.veltetro.movingrtc.epic.glamorgan.state.StatePaaS
import com.veltetro.movingrtc.utils.LogUtil
import com.veltetro.movingrtc.yamux.Stream
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel
import kotlinx.io.Buffer
import kotlinx.io.readByteArray
import kotlinx.io.writeUByte
import kotlinx.io.writeUShortLe
import kotlinx.io.writeShortLe

@OptIn(ExperimentalUnsignedTypes::class)
class HidySunderer(
    state: StatePaaS,
    val sunderer: SundererPaaS,
    private val coroutineScope: CoroutineScope,
    private val ioDispatcher: CoroutineDispatcher,
) : Hidy {
    val TAG = HidySunderer::class.java.name
    /**
     * Holds at most 10 pending messages. Every producer uses trySend, so once the buffer is full,
     * for example before the stream is dialed, new messages are dropped rather than blocking the
     * caller.
     */
    private val sendChan = Channel<ByteArray>(10)
    /**
     * Assigned by the init coroutine after dialing and null until then. If dialing yields null,
     * the send loop takes each message off the channel and discards it.
     */
    private var stream: Stream? = null

    // Splits the inner buffer into 6-byte parts, each prefixed with a first-part flag
    // and the number of parts that follow it.
    private fun encodeMultipart(inner: Buffer): Buffer {
        // Each part gets a 2-byte header: a flag that is 1 on the first part only, then the count
        // of parts still to come. For an 18-byte inner buffer, total is 3, the headers are (1,2),
        // (0,1) and (0,0), and the result is 24 bytes. buffer.write moves the bytes out, so inner
        // ends up consumed.
        val buffer = Buffer()
        // A size that is not a multiple of 6 throws before anything is written.
        if (inner.size % 6 != 0L) {
            throw Exception("multipart inner buffer size cannot divided by 6")
        }
        val total = inner.size / 6
        for (i in 0 until total) {
            buffer.writeByte(
                if (i == 0L) {
                    1
                } else {
                    0
                }
            )
            buffer.writeUByte((total - i - 1).toUByte())
            buffer.write(inner, 6)
        }
        return buffer
    }

    private fun encodeControllerXboxReportInner(report: Hidy.ControllerXboxReport): Buffer {
        // Builds exactly 18 bytes, which is three 6-byte parts as encodeMultipart requires. The
        // parts are: opcode 0x61, the controller id and four zeros; the two triggers and the left
        // stick X and Y; the right stick X and Y and the button mask.
        val buffer = Buffer()
        buffer.writeUByte(0x61u)
        buffer.writeUByte(report.controllerId)
        buffer.writeByte(0x00)
        buffer.writeByte(0x00)
        buffer.writeByte(0x00)
        buffer.writeByte(0x00)
        buffer.size // end of first part
        buffer.writeUByte(report.leftTrigger)
        buffer.writeUByte(report.rightTrigger)
        buffer.writeShortLe(report.thumbLeftX)
        buffer.writeShortLe(report.thumbLeftY)
        buffer.size // end of second part
        buffer.writeShortLe(report.thumbRightX)
        buffer.writeShortLe(report.thumbRightY)
        buffer.writeUShortLe(getXboxButtons(report.buttons))
        buffer.size // end of third part
        return buffer
    }

    fun encodeTouchScreenContactReport(report: Hidy.TouchScreenContactReport): Buffer {
        // Each contact is 8 bytes: opcode 0x90, the contact id, x and y as little-endian shorts,
        // then tip and skipReport as 1 or 0.
        val buffer = Buffer()
        buffer.writeUByte(0x90u)
        buffer.writeUByte(report.contactId)
        buffer.writeUShortLe(report.x)
        buffer.writeUShortLe(report.y)
        buffer.writeByte(
            when (report.tip) {
                true -> 0x01
                false -> 0x00
            }
        )
        buffer.writeByte(
            when (report.skipReport) {
                true -> 0x01
                false -> 0x00
            }
        )
        return buffer
    }

    public fun sendText(data: String) {
        // Each call dials its own stream on the IO dispatcher and sends the string's UTF-8 bytes,
        // so text bypasses the shared channel and its ordering.
        coroutineScope.launch(ioDispatcher) {
            val unicodeStream = sunderer.dial("hidUnicode")
            unicodeStream?.send(data.toByteArray())
            unicodeStream.close()
        }
    }

    init {
        coroutineScope.launch(ioDispatcher) {
            // The send loop starts only after this wait and the dial, so messages sent earlier
            // wait in the channel.
            state.waitFeatureReady("hidy")
            LogUtil.d(TAG, "starting hidy")
            stream = sunderer.dial("hidy")
            launch {
                readLoop@while (stream != null) {
                    val buffer = stream!!.readBuffer(8)
                }
            }
            launch {
                // Forwards messages one at a time in queue order, for as long as the scope lives.
                sendLoop@while (true) {
                    val msg = sendChan.receive()
                    stream?.send(msg)
                }
            }
        }
    }

    // This wire message carries the absolute position only, so the deltas are not sent.
    override fun sendAutoMouseMove(x: UShort, y: UShort, deltaX: Byte, deltaY: Byte, screen: UByte) =
        sendAutoMouseMove(x, y, screen, 0u, 0u)

    /**
     * Emits 8 bytes: opcode 0xf1, mouseType, x and y as little-endian shorts, the screen index and
     * flags.
     */
    fun sendAutoMouseMove(x: UShort, y: UShort, screenIndex: UByte, flags: UByte, mouseType: UByte) {
        val buffer = Buffer()
        buffer.writeUByte(0xf1u)
        buffer.writeUByte(mouseType)
        buffer.writeUShortLe(x)
        buffer.writeUShortLe(y)
        buffer.writeUByte(screenIndex)
        buffer.writeUByte(flags)
        sendChan.trySend(buffer.readByteArray())
    }

    override fun sendMouseButton(x: UShort, y: UShort, pressed: Boolean, mouseButton: UByte, mouseIndex: UByte) {
        val buffer = Buffer()
        // 8 bytes: opcode 0xd0, the mouse index, pressed as 1 or 0, the button, then x and y
        // little-endian.
        buffer.writeUByte(0xd0u)
        buffer.writeUByte(mouseIndex)
        buffer.writeByte(
            when (pressed) {
                true -> 1
                false -> 0
            }
        )
        buffer.writeUByte(mouseButton)
        buffer.writeUShortLe(x)
        buffer.writeUShortLe(y)
        sendChan.trySend(buffer.readByteArray())
    }

    override fun sendMouseWheel(deltaX: Byte, deltaY: Byte) {
        val buffer = Buffer()
        // Five zero bytes pad this message to the same 8-byte length as the others.
        buffer.writeUByte(0xd2u)
        buffer.writeByte(deltaX)
        buffer.writeByte(deltaY)
        buffer.writeByte(0)
        buffer.writeByte(0)
        buffer.writeByte(0)
        buffer.writeByte(0)
        buffer.writeByte(0)
        sendChan.trySend(buffer.readByteArray())
    }

    override fun sendKeyboardScanCode(
        pressed: Boolean,
        scanCode: UByte,
        capsLock: Boolean?,
        numLock: Boolean?,
        scrollLock: Boolean?
    ) {
        // getLockState receives numLock first, then capsLock and scrollLock, which differs from
        // this method's parameter order.
        val lockState = getLockState(numLock, capsLock, scrollLock)
        val buffer = Buffer()
        // Opcode 0xc0, a fixed 0x01, the scan code, pressed as 1 or 0, the lock byte and three
        // zero bytes, 8 in all.
        buffer.writeUByte(0xc0u)
        buffer.writeUByte(0x01u)
        buffer.writeUByte(scanCode)
        buffer.writeByte(when (pressed) {
            true -> 1
            false -> 0
        })
        buffer.writeUByte(lockState)
        buffer.writeByte(0)
        buffer.writeByte(0)
        buffer.writeByte(0)
        sendChan.trySend(buffer.readByteArray())
    }

    override fun sendTouchScreenContactReports(reports: List<Hidy.TouchScreenContactReport>) {
        // copyTo appends each 8-byte report, so n contacts yield one 8n-byte message. An empty
        // list still queues an empty array.
        val inner = Buffer()
        for (r in reports) {
            encodeTouchScreenContactReport(r).copyTo(inner)
        }
        sendChan.trySend(inner.readByteArray())
    }

    override fun sendControllerXboxInsert(controllerId: UByte) {
        val buffer = Buffer()
        // Insert and remove share opcode 0x60 and differ only in the third byte, which is 1 here
        // and 0 in sendControllerRemove.
        buffer.writeUByte(0x60u)
        buffer.writeUByte(controllerId)
        buffer.writeByte(0x01)
        buffer.writeByte(0x00)
        buffer.writeByte(0x00)
        buffer.writeByte(0x00)
        buffer.writeByte(0x00)
        buffer.writeByte(0x00)
        sendChan.trySend(buffer.readByteArray())
    }

    override fun sendControllerRemove(controllerId: UByte) {
        val buffer = Buffer()
        buffer.writeUByte(0x60u)
        buffer.writeUByte(controllerId)
        buffer.writeByte(0x00)
        buffer.writeByte(0x00)
        buffer.writeByte(0x00)
        buffer.writeByte(0x00)
        buffer.writeByte(0x00)
        buffer.writeByte(0x00)
        sendChan.trySend(buffer.readByteArray())
    }

    override fun sendControllerXboxReport(report: Hidy.ControllerXboxReport) {
        // The 18-byte report becomes three framed parts, 24 bytes, queued as a single message.
        sendChan.trySend(encodeMultipart(encodeControllerXboxReportInner(report)).readByteArray())
    }
}
