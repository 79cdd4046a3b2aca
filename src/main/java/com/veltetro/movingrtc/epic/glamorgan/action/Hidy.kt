package com.veltetro.movingrtc.epic.glamorgan.action

import java.util.EnumSet

interface Hidy {
    fun sendMouseButton(
        x: UShort,
        y: UShort,
        button1: Boolean,
        button2: UByte,
        button3: UByte,
    )

    fun sendKeyboardScanCode(
        scanCode1: Boolean,
        scanCode2: UByte,
        modifiers: Boolean? = null,
        keyLeds: Boolean? = null,
        modifiers2: Boolean? = null,
    )

    fun sendTouchScreenContactReports(touches: List<TouchScreenContactReport>)

    fun sendMouseWheel(delta: Byte, horizontalDelta: Byte)
    fun sendAutoMouseMove(x: UShort, y: UShort, deltaX: Byte, deltaY: Byte, buttons: UByte)
    fun sendControllerXboxInsert(controllerId: UByte)
    fun sendControllerXboxReport(report: ControllerXboxReport)
    fun sendControllerRemove(controllerId: UByte)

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

    data class TouchScreenContactReport(
        val contactId: UByte,
        val x: UShort,
        val y: UShort,
        val tip: Boolean,
        var skipReport: Boolean = true
    )
}
