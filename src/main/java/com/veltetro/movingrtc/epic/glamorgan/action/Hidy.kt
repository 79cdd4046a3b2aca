/*
 * Sends mouse, keyboard, touch and Xbox controller input through the Hidy interface, and packs
 * input state into bit masks. getLockState turns three nullable lock flags into one byte.
 * getXboxButtons folds a set of buttons into a 16-bit mask built from each constant's value.
 * xboxButtons supplies an empty set to fill in a ControllerXboxReport.
 */
package com.veltetro.movingrtc.epic.glamorgan.action

import java.util.EnumSet

// Two bits per lock: whether its state is known, and whether it is on.
@OptIn(ExperimentalUnsignedTypes::class)
fun getLockState(numLock: Boolean?, capsLock: Boolean?, scrollLock: Boolean?): UByte {
    // Starting from 0 means a null lock leaves both of its bits clear. Example: numLock true,
    // capsLock false, scrollLock null gives 0x01 | 0x02 | 0x04 = 0x07.
    var lockState: UByte = 0u
    if (numLock != null) {
        lockState = (lockState or 0x01u)
        if (numLock == true) {
            lockState = (lockState or 0x02u)
        }
    }
    if (capsLock != null) {
        lockState = (lockState or 0x04u)
        if (capsLock == true) {
            lockState = (lockState or 0x08u)
        }
    }
    if (scrollLock != null) {
        lockState = (lockState or 0x10u)
        if (scrollLock == true) {
            lockState = (lockState or 0x20u)
        }
    }
    return lockState
}

/**
 * Returns a new, empty, mutable set of XboxButton to which buttons can be added.
 */
fun xboxButtons(): EnumSet<Hidy.XboxButton> {
    return EnumSet.noneOf(Hidy.XboxButton::class.java)
}

@OptIn(ExperimentalUnsignedTypes::class)
fun getXboxButtons(buttons: Iterable<Hidy.XboxButton>): UShort {
    var buttonMask: UShort = 0u
    // Walks every enum constant and checks membership, so duplicates in buttons count once and an
    // empty iterable gives 0. Example: {DPadUp, A} gives 0x0001 | 0x1000 = 0x1001.
    for (button in EnumSet.allOf(Hidy.XboxButton::class.java)) {
        if (button in buttons) {
            buttonMask = (buttonMask or button.value)
        }
    }
    return buttonMask
}

interface Hidy {
    fun sendMouseButton(
        x: UShort,
        y: UShort,
        pressed: Boolean,
        button: UByte,
        screen: UByte,
    )

    fun sendKeyboardScanCode(
        pressed: Boolean,
        scanCode: UByte,
        capsLock: Boolean? = null,
        numLock: Boolean? = null,
        scrollLock: Boolean? = null,
    )

    fun sendTouchScreenContactReports(touches: List<TouchScreenContactReport>)

    fun sendMouseWheel(deltaX: Byte, deltaY: Byte)
    fun sendAutoMouseMove(x: UShort, y: UShort, deltaX: Byte, deltaY: Byte, screen: UByte)
    fun sendControllerXboxInsert(controllerId: UByte)
    fun sendControllerXboxReport(report: ControllerXboxReport)
    fun sendControllerRemove(controllerId: UByte)

    /**
     * Each constant holds a distinct single bit, so OR-ing them in getXboxButtons never merges two
     * buttons.
     */
    enum class XboxButton(val value: UShort) {
        A(0x1000u),
        B(0x2000u),
        X(0x4000u),
        Y(0x8000u),
        LeftShoulder(0x0100u),
        RightShoulder(0x0200u),
        Back(0x0020u),
        Start(0x0010u),
        LeftThumb(0x0040u),
        RightThumb(0x0080u),
        DPadUp(0x0001u),
        DPadDown(0x0002u),
        DPadLeft(0x0004u),
        DPadRight(0x0008u),
        Guide(0x0400u),
    }

    /**
     * Every field is a var and buttons is a mutable EnumSet, so a report can be changed in place;
     * equality compares the set's contents.
     */
    data class ControllerXboxReport(
        var controllerId: UByte,
        var leftTrigger: UByte,
        var rightTrigger: UByte,
        var thumbLeftX: Short,
        var thumbLeftY: Short,
        var thumbRightX: Short,
        var thumbRightY: Short,
        var buttons: EnumSet<XboxButton>
    )

    /**
     * Only skipReport is mutable, and it defaults to true.
     */
    data class TouchScreenContactReport(
        val contactId: UByte,
        val x: UShort,
        val y: UShort,
        val tip: Boolean,
        var skipReport: Boolean = true
    )
}
