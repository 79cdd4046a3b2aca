package com.veltetro.movingrtc.epic.glamorgan.action

import glamorgan.hidy.Hidy.DispatchEventMessage
import glamorgan.hidy.Hidy.KeyState
import glamorgan.hidy.Hidy.MouseButton
import java.util.concurrent.atomic.AtomicLong
import kotlin.time.ExperimentalTime
import kotlin.time.TimeSource

@ExperimentalTime
class HidyUnch(
    val hidySunderer: HidySunderer,
    val unchannel: Unchannel
) : Hidy {

    val TAG = HidyUnch::class.java.name

    /**
     * Timestamps are nanoseconds since this instance was created, on a monotonic clock, so
     * wall-clock changes cannot reorder them.
     */
    val clockStart = TimeSource.Monotonic.markNow()
    /**
     * Each reliable send opens a new major number, and unreliable sends count minor under the
     * current major. For example, after major 3 they give (3,1) and (3,2), then the next send
     * gives (4,0).
     */
    val major = AtomicLong(0)
    val minor = AtomicLong(0)

    override fun sendAutoMouseMove(
        x: UShort,
        y: UShort,
        deltaX: Byte,
        deltaY: Byte,
        screen: UByte,
    ) {
        sendUnreliable {
            // This nested call dispatches a separate reliable absolute move first. It advances
            // major and resets minor before the outer unreliable event is sent.
            send { builder ->
                builder
                    .addEventsBuilder()
                    .absoluteMouseMoveBuilder
                    .setAx(x.toInt().and(0xFFFF))
                    .setAy(y.toInt().and(0xFFFF))
                    .setScreen(screen.toInt().and(0xFF))
            }
            // deltaX and deltaY are sign-extended, so -1 stays -1, unlike the unsigned fields masked to
            // their width.
            it
                .addEventsBuilder()
                .autoMouseMoveBuilder
                .setAx(x.toInt().and(0xFFFF))
                .setAy(y.toInt().and(0xFFFF))
                .setRx(deltaX.toInt())
                .setRy(deltaY.toInt())
                .setScreen(screen.toInt().and(0xFF))
        }
    }

    override fun sendMouseButton(
        x: UShort,
        y: UShort,
        pressed: Boolean,
        button: UByte,
        screen: UByte,
    ) {
        send {
            it
                .addEventsBuilder()
                .absoluteMouseMoveBuilder
                .setAx(x.toInt().and(0xFFFF))
                .setAy(y.toInt().and(0xFFFF))
                .setScreen(screen.toInt().and(0xFF))
            // Both events go in one message, with the pointer moved to (x, y) before the button
            // change. MouseButton.forNumber returns null for an unmapped number, and setButton
            // rejects null.
            it
                .addEventsBuilder()
                .absoluteMouseButtonBuilder
                .setAx(x.toInt().and(0xFFFF))
                .setAy(y.toInt().and(0xFFFF))
                .setButton(MouseButton.forNumber(button.toInt().and(0xFF)))
                .setState(
                    if (pressed) {
                        KeyState.PRESSED
                    } else {
                        KeyState.RELEASED
                    }
                )
                .setScreen(screen.toInt().and(0xFF))
        }
    }

    override fun sendMouseWheel(deltaX: Byte, deltaY: Byte) {
        send {
            it
                .addEventsBuilder()
                .absoluteMouseWheelBuilder
                .setDx(deltaX.toInt())
                .setDy(deltaY.toInt())
        }
    }

    override fun sendKeyboardScanCode(
        pressed: Boolean,
        scanCode: UByte,
        capsLock: Boolean?,
        numLock: Boolean?,
        scrollLock: Boolean?
    ) {
        send {
            it
                .addEventsBuilder()
                .keyboardKeyBuilder
                .setScancode(scanCode.toInt().and(0xFF))
                .setState(
                    if (pressed) {
                        KeyState.PRESSED
                    } else {
                        KeyState.RELEASED
                    }
                )
                .setLock(getLockState(capsLock, numLock, scrollLock).toInt().and(0xFF))
        }
    }

    override fun sendTouchScreenContactReports(reports: List<Hidy.TouchScreenContactReport>) {
        send {
            // Each report becomes its own event holding one contact. An empty list still
            // dispatches a message with no events and advances major.
            for (report in reports) {
                it.addEventsBuilder()
                    .touchScreenContactReportBuilder
                    .setSkipReport(report.skipReport)
                    .addContactsBuilder()
                    .setContactId(report.contactId.toInt().and(0xFF))
                    .setX(report.x.toInt().and(0xFFFF))
                    .setY(report.y.toInt().and(0xFFFF))
                    .setTipSwitch(report.tip)
            }
        }
    }

    override fun sendControllerXboxInsert(controllerId: UByte) {
        // Controller insert and remove bypass send, so they carry no timestamp and leave major and
        // minor unchanged.
        hidySunderer.sendControllerXboxInsert(controllerId)
    }

    override fun sendControllerRemove(controllerId: UByte) {
        hidySunderer.sendControllerRemove(controllerId)
    }

    override fun sendControllerXboxReport(report: Hidy.ControllerXboxReport) {
        send {
            it.addEventsBuilder()
                .controllerXbox360ReportBuilder
                .setId(report.controllerId.toInt().and(0xFF))
                .setBLeftTrigger(report.leftTrigger.toInt().and(0xFF))
                .setBRightTrigger(report.rightTrigger.toInt().and(0xFF))
                .setSThumbLX(report.thumbLeftX.toInt())
                .setSThumbLY(report.thumbLeftY.toInt())
                .setSThumbRX(report.thumbRightX.toInt())
                .setSThumbRY(report.thumbRightY.toInt())
                .setWButtons(getXboxButtons(report.buttons).toInt().and(0xFFFF))
        }
    }

    private fun send(function: (DispatchEventMessage.Builder) -> Unit) {
        // Reset before building, so later unreliable events count from 1 under the new major.
        minor.set(0)
        val event = DispatchEventMessage
            .newBuilder()
            .setTs(clockStart.elapsedNow().inWholeNanoseconds)
            .setMajor(major.incrementAndGet())
            .setMinor(0)
        function(event)
        unchannel.dispatchHidyEvent(event.build())
    }

    private fun sendUnreliable(function: (DispatchEventMessage.Builder) -> Unit) {
        val event = DispatchEventMessage
            .newBuilder()
            .setTs(clockStart.elapsedNow().inWholeNanoseconds)
            .setMajor(major.get())
            .setMinor(minor.incrementAndGet())
        function(event)
        unchannel.dispatchHidyEvent(event.build())
    }

}
