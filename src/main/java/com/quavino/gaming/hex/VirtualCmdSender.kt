/*
 * Turns key-coded press, move and release commands into pointer input for the game session. KeyMap
 * assigns each key code a pointer slot, and pointMap keeps the last position for each slot.
 * sendEvent scales coordinates through the session's current resolution before sending.
 */
package com.quavino.gaming.hex

import android.graphics.PointF

/**
 * 发送虚拟操作指令
 */
class VirtualCmdSender(private val runtime: GameSession) {
    private val keyMapper = KeyMap()
    /**
     * releaseAll needs this map because it has no coordinates of its own and releases each slot at
     * its last known point.
     */
    private val pointMap = HashMap<Int, PointF>()


    /**
     * @param action 1 press, 2 move, 3 release
     * @param index pointer slot allocated by [keyMapper]
     */
    private fun sendEvent(action: Int, x: Float, y: Float, index: Int) {
        val resolution = runtime.resolutionTracker.resolution
        runtime.sendInput(
            action,
            resolution.scaleWidth(x),
            resolution.scaleHeight(y),
            index
        )
    }

    /**
     * Releases every pressed pointer.
     */
    fun releaseAll() {
        val freeAll = keyMapper.freeAll()
        for (index in freeAll) {
            val pointF = pointMap[index]
            if (pointF != null) {
                sendEvent(3, pointF.x, pointF.y, index)
            }
        }
        pointMap.clear()
    }

    /**
     * Press
     */
    fun press(keyCode: String, x: Float, y: Float): Boolean {
        // A negative slot means none was assigned, and nothing is sent.
        val index = keyMapper.allocate(keyCode)
        if (index >= 0) {
            pointMap[index] = PointF(x, y)
            sendEvent(1, x, y, index)
            return true
        }
        return false
    }

    /**
     * Move
     */
    fun move(keyCode: String, x: Float, y: Float): Boolean {
        val index = keyMapper.pick(keyCode)
        if (index >= 0) {
            pointMap[index] = PointF(x, y)
            sendEvent(2, x, y, index)
            return true
        }
        return false
    }

    /**
     * Release
     */
    fun release(keyCode: String, x: Float, y: Float): Boolean {
        // The release event uses the given coordinates, not the stored ones.
        val index = keyMapper.free(keyCode)
        if (index >= 0) {
            pointMap.remove(index)
            sendEvent(3, x, y, index)
            return true
        }
        return false
    }
}
