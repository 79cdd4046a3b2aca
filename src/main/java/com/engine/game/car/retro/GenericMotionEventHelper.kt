/*
 * Turns a gamepad stick reading into one of eight directions and hands it to InputManager as up to
 * two joystick codes for the device's input slot. onMove zeroes each axis below a 0.1 dead zone
 * and sends the centered pair (-1, -1) when both axes are zero. Otherwise it turns the vector into
 * an angle in degrees, buckets the angle into a Direction and maps that to codes. deviceIdMap is
 * filled separately by initDeviceIdMap.
 */
package com.engine.game.car.retro

import android.view.InputDevice
import com.rennerel.mobileplatform.bluetooth.BluetoothProtocolDefine
import com.rennerel.mobileplatform.bluetooth.device.BluetoothVisualJoystick
import com.rennerel.mobileplatform.input.InputManager
import kotlin.math.abs
import kotlin.math.atan2

/**
 * 将手柄摇杆输入转换为八方向输入
 */
object GenericMotionEventHelper {
    const val TAG = "GenericMotionEventHelper"

    /**
     * Maps each device id to its position in the array last given to initDeviceIdMap; clearing
     * first drops ids no longer present, and a duplicate id keeps its last index.
     */
    val deviceIdMap = mutableMapOf<Int, Int>()

    fun initDeviceIdMap(deviceIds: IntArray) {
        deviceIdMap.clear()
        deviceIds.forEachIndexed { index, deviceId ->
            deviceIdMap[deviceId] = index
        }
    }

    /**
     * Declaration order matters: get8Direction picks entries by ordinal, counterclockwise from
     * RIGHT in 45° steps, and its modulo never yields CENTER.
     */
    enum class Direction {
        RIGHT, RIGHT_UP, UP, LEFT_UP,
        LEFT, LEFT_DOWN, DOWN, RIGHT_DOWN,
        CENTER // 无输入
    }

    fun onMove(x: Float, y: Float, index: Int, device: InputDevice) {
        var newX = x
        var newY = y
        // Dead zone: small drift near rest counts as no input on that axis.
        if (abs(x) < 0.1f) {
            newX = 0f
        }
        if (abs(y) < 0.1f) {
            newY = 0f
        }
        if (newX == 0f && newY == 0f) {
            sendJoystickControl(index, device)
            return
        }

        // Example: x = 0.7, y = -0.7 (Android reports up as negative y) gives atan2(0.7, 0.7) =
        // 45°, which falls in bucket 1, RIGHT_UP.
        val angle = getAngle(newX, newY)
        val direction = get8Direction(angle)
        sendJoystickControl(index, device, direction)
    }

    private fun sendJoystickControl(
        index: Int,
        device: InputDevice,
        direction: Direction = Direction.CENTER
    ) {
        val inputState = BluetoothVisualJoystick.getInputDeviceState(device, index)
        if (direction == Direction.CENTER) {
            // 手柄已复位，发送空
            InputManager.setJoystickInputNew(inputState.inputSlot, -1, -1)
        } else {
            // Slot 0 holds the sole or horizontal code and slot 1 the vertical code for diagonals;
            // an unused slot stays -1.
            val directs = toJoystickDirect(direction)
            InputManager.setJoystickInputNew(inputState.inputSlot, directs[0], directs[1])
        }
    }

    private fun toJoystickDirect(direction: Direction): IntArray {
        val result = intArrayOf(-1, -1)
        when (direction) {
            Direction.CENTER -> {
                // 手柄已复位，发送空
            }

            Direction.RIGHT -> {
                result[0] = BluetoothProtocolDefine.JOYPAD_RIGHT
            }

            Direction.RIGHT_UP -> {
                result[0] = BluetoothProtocolDefine.JOYPAD_RIGHT
                result[1] = BluetoothProtocolDefine.JOYPAD_UP
            }

            Direction.UP -> {
                result[0] = BluetoothProtocolDefine.JOYPAD_UP
            }

            Direction.LEFT_UP -> {
                result[0] = BluetoothProtocolDefine.JOYPAD_LEFT
                result[1] = BluetoothProtocolDefine.JOYPAD_UP
            }

            Direction.LEFT -> {
                result[0] = BluetoothProtocolDefine.JOYPAD_LEFT
            }

            Direction.LEFT_DOWN -> {
                result[0] = BluetoothProtocolDefine.JOYPAD_LEFT
                result[1] = BluetoothProtocolDefine.JOYPAD_DOWN
            }

            Direction.DOWN -> {
                result[0] = BluetoothProtocolDefine.JOYPAD_DOWN
            }

            Direction.RIGHT_DOWN -> {
                result[0] = BluetoothProtocolDefine.JOYPAD_RIGHT
                result[1] = BluetoothProtocolDefine.JOYPAD_DOWN
            }
        }
        return result
    }

    private fun getAngle(x: Float, y: Float): Double {
        var angle = atan2(-y.toDouble(), x.toDouble())
        angle = Math.toDegrees(angle)
        // atan2 returns values in (-180, 180], so this shift puts every angle into [0, 360).
        if (angle < 0) angle += 360
        return angle
    }

    private fun get8Direction(angle: Double): Direction {
        // 平均分成8份，每份 45°，偏移 22.5° 使向右是 0
        val index = ((angle + 22.5) / 45).toInt() % 8
        return Direction.entries[index]
    }
}
