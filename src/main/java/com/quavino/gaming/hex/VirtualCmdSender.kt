package com.quavino.gaming.hex

import android.graphics.PointF

/**
 * 发送虚拟操作指令
 */
class VirtualCmdSender(private val runtime: GameSession) {
    private val keyMapper = KeyMap()
    /**
     * Keeps the last position of each pressed slot, so releaseAll can lift every pointer where it
     * last was.
     */
    private val pointMap = HashMap<Int, PointF>()


    /**
     * @param act 1 press, 2 move, 3 release
     * @param index pointer slot allocated by [keyMapper]
     */
    private fun sendEvent(act: Int, magX: Float, magY: Float, index: Int) {
        // The incoming x/y are scaled by the current resolution before sending.
        val resolution = runtime.resolutionTracker.resolution
        runtime.sendInput(
            act,
            resolution.scaleWidth(magX),
            resolution.scaleHeight(magY),
            index
        )
    }

    /**
     * Releases every pressed pointer.
     */
    fun releaseAll() {
        val freeAll = keyMapper.freeAll()
        for (kx in freeAll) {
            val pointF = pointMap[kx]
            if (pointF != null) {
                sendEvent(3, pointF.x, pointF.y, kx)
            }
        }
        pointMap.clear()
    }

    /**
     * Press
     */
    fun press(keyCode: String, x: Float, y: Float): Boolean {
        // A negative result means no slot was given. Nothing is sent and the call returns false.
        val allocate = keyMapper.allocate(keyCode)
        if (allocate >= 0) {
            pointMap[allocate] = PointF(x, y)
            sendEvent(1, x, y, allocate)
            return true
        }
        return false
    }

    /**
     * Move
     */
    fun move(keyCode: String, x: Float, y: Float): Boolean {
        // Only a key that is already pressed gets a slot here. Otherwise the move is dropped.
        val pick = keyMapper.pick(keyCode)
        if (pick >= 0) {
            pointMap[pick] = PointF(x, y)
            sendEvent(2, x, y, pick)
            return true
        }
        return false
    }

    /**
     * Release
     */
    fun release(keyCode: String, x: Float, y: Float): Boolean {
        val free = keyMapper.free(keyCode)
        if (free >= 0) {
            pointMap.remove(free)
            sendEvent(3, x, y, free)
            return true
        }
        return false
    }
}
