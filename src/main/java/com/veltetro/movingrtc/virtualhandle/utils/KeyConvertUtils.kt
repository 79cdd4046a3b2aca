/*
 * Builds synthetic Android gamepad input for a virtual controller. simulateKeyEvent turns a
 * bitmask button code into a KeyEvent through mapButtonCodeToAndroidKeyCode. simulateMotionEvent
 * builds a one-pointer joystick move for one control at a time. copyKeyEvent re-tags an existing
 * key event with another deviceId. Key events use the gamepad source and motion events use the
 * joystick source, so consumers that filter by source see them differently.
 */
package com.veltetro.movingrtc.virtualhandle.utils

import android.os.SystemClock
import android.view.InputDevice
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.MotionEvent.PointerCoords
import android.view.MotionEvent.PointerProperties
import com.veltetro.movingrtc.virtualhandle.constants.GamePad

class KeyConvertUtils {

    companion object {
        /**
         * Used by both key-event builders; motion events use SOURCE_JOYSTICK instead.
         */
        private const val SOURCE = InputDevice.SOURCE_GAMEPAD

        // 把 gamepadButtons 映射成 Android KeyEvent
        @JvmStatic
        fun simulateKeyEvent(keyCode: Short, actionType: Int, deviceId: Int): KeyEvent {
            // Down time and event time are the same instant. An unrecognised button code becomes
            // key code 0, which is KEYCODE_UNKNOWN.
            val now = SystemClock.uptimeMillis()
            return KeyEvent(
                now, now, actionType, mapButtonCodeToAndroidKeyCode(keyCode), 0,
                1281, deviceId, 0, 0, SOURCE
            )
        }

        /**
         * Builds a single-pointer joystick move. Only the axes of the control named by gamePad
         * carry the given values, and every other axis is sent as 0. For example, BT_LT sends
         * leftTrigger on the left trigger, with zero sticks and a zero right trigger.
         */
        fun simulateMotionEvent(
            leftStickX: Float, leftStickY: Float, leftTrigger: Float, rightTrigger: Float,
            rightStickX: Float, rightStickY: Float, deviceId: Int, gamePad: GamePad
        ): MotionEvent {
            var motionEvent: MotionEvent? = null
            try {
                val pointerCount = 1
                // A single pointer with id 0 carries every axis value.
                val pointerProperties = arrayOfNulls<MotionEvent.PointerProperties>(pointerCount)
                pointerProperties[0] = PointerProperties().apply { id = 0 }
                val pointerCoords = arrayOfNulls<PointerCoords>(pointerCount)
                pointerCoords[0] = PointerCoords()
                // The left stick uses the pointer's x and y, which are AXIS_X and AXIS_Y. The
                // right stick uses AXIS_Z and AXIS_RZ.
                if (gamePad == GamePad.STICK_LEFT) {
                    pointerCoords[0]?.x = leftStickX
                    pointerCoords[0]?.y = leftStickY
                } else {
                    pointerCoords[0]?.x = 0f
                    pointerCoords[0]?.y = 0f
                }
                if (gamePad == GamePad.BT_LT) {
                    pointerCoords[0]?.setAxisValue(MotionEvent.AXIS_LTRIGGER, leftTrigger)
                } else {
                    pointerCoords[0]?.setAxisValue(MotionEvent.AXIS_LTRIGGER, 0f)
                }
                if (gamePad == GamePad.BT_RT) {
                    pointerCoords[0]?.setAxisValue(MotionEvent.AXIS_RTRIGGER, rightTrigger)
                } else {
                    pointerCoords[0]?.setAxisValue(MotionEvent.AXIS_RTRIGGER, 0f)
                }
                if (gamePad == GamePad.STICK_RIGHT) {
                    pointerCoords[0]?.setAxisValue(MotionEvent.AXIS_Z, rightStickX)
                    pointerCoords[0]?.setAxisValue(MotionEvent.AXIS_RZ, rightStickY)
                } else {
                    pointerCoords[0]?.setAxisValue(MotionEvent.AXIS_Z, 0f)
                    pointerCoords[0]?.setAxisValue(MotionEvent.AXIS_RZ, 0f)
                }
                // The arguments after the coords are metaState 0, buttonState 0, x and y precision
                // 1, the deviceId, edgeFlags 0, the joystick source and flags 0.
                motionEvent = MotionEvent.obtain(
                    SystemClock.uptimeMillis(), SystemClock.uptimeMillis(),
                    MotionEvent.ACTION_MOVE, pointerCount, pointerProperties,
                    pointerCoords, 0, 0, 1f, 1f,
                    deviceId, 0, InputDevice.SOURCE_JOYSTICK, 0
                )
            } catch (e: Exception) {

            }

            // Reached only when the first obtain threw, because motionEvent is assigned before
            // anything after it runs.
            if (motionEvent == null) {
                motionEvent = MotionEvent.obtain(
                    SystemClock.uptimeMillis(), SystemClock.uptimeMillis(),
                    MotionEvent.ACTION_MOVE, 1, null,
                    null, 0, 0, 1f, 1f,
                    deviceId, 0, InputDevice.SOURCE_JOYSTICK, 0
                )
            }
            // MotionEvent.obtain returns an event rather than null, so this holds once either
            // obtain call has returned.
            return motionEvent!!
        }

        /**
         * Keeps the original's times, action, key code, repeat count, meta state, scan code and
         * flags. The deviceId comes from the argument, and the source is always SOURCE. A null
         * original gives action -1, key code -1 and zero times.
         */
        fun copyKeyEvent(original: KeyEvent?, deviceId: Int): KeyEvent? {
            val downTime = original?.downTime ?: 0L
            val eventTime = original?.eventTime ?: 0L
            val action = original?.action ?: -1
            val code = original?.keyCode ?: -1
            val repeat = original?.repeatCount ?: 0
            val metaState = original?.metaState ?: 0
            val scanCode = original?.scanCode ?: 0
            val flags = original?.flags ?: 0
            val newEvent = KeyEvent(
                downTime, eventTime, action, code, repeat,
                metaState, deviceId, scanCode, flags, SOURCE
            )
            return newEvent
        }

        // 把 gamepadButtons 映射到 Android KeyCode
        @JvmStatic
        private fun mapButtonCodeToAndroidKeyCode(keyCode: Short): Int {
            // Each branch matches one exact value, so only single-bit codes map. For example,
            // 0x100 gives L1, while a combined code such as 0x1001 matches nothing and yields 0.
            return if (keyCode.toInt() == 0x1000) {
                KeyEvent.KEYCODE_BUTTON_A

            } else if (keyCode.toInt() == 0x2000) {
                KeyEvent.KEYCODE_BUTTON_B

            } else if (keyCode.toInt() == 0x4000) {
                KeyEvent.KEYCODE_BUTTON_X

            } else if (keyCode.toInt() == 0x8000.toShort().toInt()) {
                KeyEvent.KEYCODE_BUTTON_Y

            } else if (keyCode.toInt() == 0x100) {
                KeyEvent.KEYCODE_BUTTON_L1

            } else if (keyCode.toInt() == 0x200) {
                KeyEvent.KEYCODE_BUTTON_R1

            } else if (keyCode.toInt() == 0x400) {
                KeyEvent.KEYCODE_BUTTON_L2

            } else if (keyCode.toInt() == 0x800) {
                KeyEvent.KEYCODE_BUTTON_R2

            } else if (keyCode.toInt() == 0x10) {
                KeyEvent.KEYCODE_BUTTON_START

            } else if (keyCode.toInt() == 0x20) {
                KeyEvent.KEYCODE_BUTTON_SELECT

            } else if (keyCode.toInt() == 0x40) {
                KeyEvent.KEYCODE_BUTTON_THUMBL

            } else if (keyCode.toInt() == 0x80) {
                KeyEvent.KEYCODE_BUTTON_THUMBR

            } else if (keyCode.toInt() == 0x1) {
                KeyEvent.KEYCODE_DPAD_UP

            } else if (keyCode.toInt() == 0x2) {
                KeyEvent.KEYCODE_DPAD_DOWN

            } else if (keyCode.toInt() == 0x4) {
                KeyEvent.KEYCODE_DPAD_LEFT

            } else if (keyCode.toInt() == 0x8) {
                KeyEvent.KEYCODE_DPAD_RIGHT

            } else {
                0
            }
        }

    }

}
