package com.veltetro.movingrtc.Default.xbox.handle

import kotlin.experimental.and
import kotlin.experimental.or

open class tController(var player: Byte) {
    companion object {
        const val BTN_UP: Short = 0x0001 // / 上
        const val BTN_DOWN: Short = 0x0002 // / 下
        const val BTN_LEFT: Short = 0x0004 // / 左
        const val BTN_RIGHT: Short = 0x0008 // / 右
        const val BTN_UP_LEFT: Short = (BTN_UP.toInt() or BTN_LEFT.toInt()).toShort() // / 左上
        const val BTN_UP_RIGHT: Short = (BTN_UP.toInt() or BTN_RIGHT.toInt()).toShort() // / 右上
        const val BTN_DOWN_LEFT: Short = (BTN_DOWN.toInt() or BTN_LEFT.toInt()).toShort() // / 左下
        const val BTN_DOWN_RIGHT: Short = (BTN_DOWN.toInt() or BTN_RIGHT.toInt()).toShort() // / 右下
        const val BTN_START: Short = 0x0010
        const val BTN_BACK: Short = 0x0020
        const val BTN_L3: Short = 0x0040
        const val BTN_R3: Short = 0x0080
        const val BTN_LB: Short = 0x0100
        const val BTN_RB: Short = 0x0200
        const val BTN_LT: Short = 0x0400
        const val BTN_RT: Short = 0x0800
        const val BTN_A: Short = 0x1000
        const val BTN_B: Short = 0x2000
        const val BTN_X: Short = 0x4000
        /**
         * 0x8000 overflows Short, so Y is the sign bit, -32768.
         */
        const val BTN_Y: Short = 0x8000.toShort()
    }

    var wButtons: Short = 0
    var bLeftTrigger: Byte = 0
    var bRightTrigger: Byte = 0
    var LX: Short = 0
    var LY: Short = 0
    var RX: Short = 0
    var RY: Short = 0

    /**
     * Maps -1..1 to -32767..32767. An input of -1 is set to -32768 so the full Short range is
     * used. Y is negated first, so y = 1 gives -32768 and y = -1 gives 32767.
     */
    fun setXY(x: Float, y: Float, isLeft: Boolean) {
        if (isLeft) {
            LX = (x * 0x7FFF.toFloat()).toInt().toShort()
            if (x == -1.0f) {
                LX = 0x8000.toShort()
            }
            LY = (-y * 0x7FFF.toFloat()).toInt().toShort()
            if (y == 1.0f) {
                LY = 0x8000.toShort()
            }
        } else {
            RX = (x * 0x7FFF.toFloat()).toInt().toShort()
            if (x == -1.0f) {
                RX = 0x8000.toShort()
            }
            RY = (-y * 0x7FFF.toFloat()).toInt().toShort()
            if (y == 1.0f) {
                RY = 0x8000.toShort()
            }
        }
    }

    /**
     * Sets or clears only the given bits, leaving the other buttons as they are.
     */
    fun setButton(button: Short, pressed: Boolean) {
        if (pressed) {
            wButtons = (wButtons.toInt() or button.toInt()).toShort()
        } else {
            wButtons = (wButtons.toInt() and button.toInt().inv()).toShort()
        }
    }

    /**
     *
     * @param povX 左右箭头
     * @param povY 上下箭头
     */
    fun set_pov_direction(povX: Byte, povY: Byte) {
        // Hat values are -1, 0 or 1. A 0 on an axis clears both bits of that axis. Other buttons
        // are kept, so with wButtons 0x1002, povX = -1 and povY = 0 give 0x1004.
        var direction = wButtons
        direction = if (povX == (-1).toByte()) {
            direction or tController.BTN_LEFT
        } else if (povX == 1.toByte()) {
            direction or tController.BTN_RIGHT
        } else {
            direction and (tController.BTN_RIGHT or tController.BTN_LEFT).toInt().inv().toShort()
        }
        direction = if (povY == (-1).toByte()) {
            direction or tController.BTN_UP
        } else if (povY == 1.toByte()) {
            direction or tController.BTN_DOWN
        } else {
            (direction.toInt() and (tController.BTN_UP or tController.BTN_DOWN).toInt().inv()).toShort()
        }
        wButtons = direction
    }
}
