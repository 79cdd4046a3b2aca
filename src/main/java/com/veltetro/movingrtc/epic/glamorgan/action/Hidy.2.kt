package com.veltetro.movingrtc.epic.glamorgan.action

import java.util.EnumSet

// Two bits per lock: whether its state is known, and whether it is on.
@OptIn(ExperimentalUnsignedTypes::class)
fun getLockState(numLock: Boolean?, capsLock: Boolean?, scrollLock: Boolean?): UByte {
    // Example: numLock true, capsLock false, scrollLock null gives 0x01 | 0x02 | 0x04 = 0x07. All
    // three null gives 0.
    var flag: UByte = 0u
    if (numLock != null) {
        flag = (flag or 0x01u)
        if (numLock == true) {
            flag = (flag or 0x02u)
        }
    }
    if (capsLock != null) {
        flag = (flag or 0x04u)
        if (capsLock == true) {
            flag = (flag or 0x08u)
        }
    }
    if (scrollLock != null) {
        flag = (flag or 0x10u)
        if (scrollLock == true) {
            flag = (flag or 0x20u)
        }
    }
    return flag
}

/**
 * Empty mutable set, for building the buttons argument of a ControllerXboxReport.
 */
fun xboxButtons(): EnumSet<Hidy.XboxButton> {
    return EnumSet.noneOf(Hidy.XboxButton::class.java)
}

@OptIn(ExperimentalUnsignedTypes::class)
fun getXboxButtons(buttons: Iterable<Hidy.XboxButton>): UShort {
    var flag: UShort = 0u
    // Walks every enum constant and checks membership, so duplicates in buttons count once and an
    // empty iterable gives 0. Example: {UP, A} gives 0x0001 | 0x1000 = 0x1001.
    for (button in EnumSet.allOf(Hidy.XboxButton::class.java)) {
        if (button in buttons) {
            flag = (flag or button.value).toUInt().toUShort()
        }
    }
    return flag
}

@OptIn(ExperimentalUnsignedTypes::class)
public interface Hidy: Feature {
    /**
     * Each constant is a single distinct bit, so any set of buttons folds into one 16-bit mask
     * without overlap.
     */
    public enum class XboxButton(public val value: UShort) {
        UP(0x0001u),
        DOWN(0x0002u),
        LEFT(0x0004u),
        RIGHT(0x0008u),
        START(0x0010u),
        BACKBUTTON(0x0020u),
        LEFT_THUMB(0x0040u),
        RIGHT_THUMB(0x0080u),
        LEFT_BOULDER(0x0100u),
        RIGHT_BOULDER(0x0200u),
        A(0x1000u),
        B(0x2000u),
        X(0x4000u),
        Y(0x8000u),
    }

    /**
     * Every field but buttons defaults to zero when not passed.
     */
    public class ControllerXboxReport(
        public val buttons: Iterable<XboxButton>,
        public val controllerId: UByte = 0u,
        public val leftTrigger: UByte = 0u,
        public val rightTrigger: UByte = 0u,
        public val thumbLeftX: Short = 0,
        public val thumbLeftY: Short = 0,
        public val thumbRightX: Short = 0,
        public val thumbRightY: Short = 0,
    )

    public class TouchScreenContactReport(
        public val contactId: UByte,
        public val x: UShort,
        public val y: UShort,
        public val tip: Boolean,
        public val skipReport: Boolean,
    )

    public fun sendAutoMouseMove(x: UShort, y: UShort, screenIndex: UByte, flags: UByte, mouseType: UByte)

    public fun sendMouseButton(x: UShort, y: UShort, pressed: Boolean, mouseIdx: UByte, mouseButton: UByte)

    public fun sendMouseWheel(deltaX: Byte, deltaY: Byte)

    public fun sendKeyboardScanCode(
        pressed: Boolean,
        scanCode: UByte,
        numLock: Boolean? = null,
        capsLock: Boolean? = null,
        scrollLock: Boolean? = null
    )

    public fun sendTouchScreenContactReports(reports: List<TouchScreenContactReport>)

    public fun sendControllerXboxInsert(controllerId: UByte)

    public fun sendControllerRemove(controllerId: UByte)

    public fun sendControllerXboxReport(report: ControllerXboxReport)
}
