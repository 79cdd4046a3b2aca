/*
 * Decodes a UDP payload into an action byte, an int code and two floats, logs them, and forwards
 * it through EventCmdDispatcher. Actions 0 and 1 become key events and action 2 becomes a motion
 * event. A payload that is not exactly 17 bytes gets action -1 and is dropped after logging.
 */
package com.engine.game.car.ble

import com.blankj.utilcode.util.LogUtils
import com.engine.game.base.gamepad.EventCmdDispatcher
import java.nio.ByteBuffer

object BLECmdDispatcher {

    const val TAG = "BLECmdDispatcher"

    const val DEVICE_ID = 0x26A3

    @JvmStatic
    fun dispatch(byteArray: ByteArray?) {
        byteArray ?: return
        var action: Byte
        var code = -1

        val floatArray = arrayOf(0f, 0f)
        // Only bytes 0 to 12 are read, and bytes 13 to 16 are ignored. ByteBuffer reads
        // big-endian, so bytes 00 00 00 05 at index 1 give code 5.
        if (byteArray.size == 17) {
            action = byteArray[0]
            code = getInt(byteArray, 1)
            floatArray[0] = getFloat(byteArray, 5)
            floatArray[1] = getFloat(byteArray, 9)
        } else {
            action = -1
        }
        val array = floatArray.contentToString()
        LogUtils.d("$TAG   action: $action   code: $code    array: $array")
        if (checkAction(action.toInt())) {
            // Only the motion event carries the float pair, while key events get just the action
            // and the code.
            if (action.toInt() == 2) {
                EventCmdDispatcher.sendEvent(EventCmdDispatcher.buildMotionEvent(action.toInt(), code, floatArray))
            } else {
                EventCmdDispatcher.sendEvent(EventCmdDispatcher.buildKeyEvent(action.toInt(), code))
            }
        }
    }

    private fun getInt(data: ByteArray, index: Int): Int {
        val byteArray = ByteArray(4)
        System.arraycopy(data, index, byteArray, 0, 4)
        return ByteBuffer.wrap(byteArray).int
    }

    private fun getFloat(data: ByteArray, index: Int): Float {
        val byteArray = ByteArray(4)
        System.arraycopy(data, index, byteArray, 0, 4)
        return ByteBuffer.wrap(byteArray).float
    }

    private fun checkAction(action: Int): Boolean {
        return action == 0 || action == 1 || action == 2
    }
}
