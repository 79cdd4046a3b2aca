/*
 * Turns a normalized stick position into press, move and release commands for the "direction_move"
 * virtual control. setConfig must run first: it enables the handler and converts percentage
 * settings into pixel values for the origin and travel distance, and it fills a per-key offset
 * table. moveByStick presses on the first non-zero input, moves on later inputs, and releases once
 * the input returns to the dead zone; stopMove releases from outside. The moving flag and
 * currentPos carry state between calls, so a release is sent at the last position.
 */
package com.quavino.gaming.hex

import android.graphics.Point
import android.graphics.PointF
import com.quavino.gaming.api.NApi
import kotlin.math.abs

class DirectionHandler(virtualCmdSender: VirtualCmdSender) {

    private val sender = virtualCmdSender
    private val posOri = PointF(0f, 0f)
    private var moveDistance = 0f
    private var enabled = false

    private var moving = false
    private val currentPos = PointF(0f, 0f)
    private var offsetMap: MutableMap<Int, Int> = mutableMapOf()

    /**
     * Chooses one key by the sign of x and one by the sign of y. For example, x=0.5 and y=-0.3
     * look up keys 68 and 87, and a missing entry counts as 0. Returns null when no offsets are
     * configured.
     */
    fun directionOffset(x: Float, y: Float): Point? {
        if (offsetMap.isEmpty()) return null
        // 按键码：水平方向 'D'(68)/'A'(65)，垂直方向 'S'(83)/'W'(87)，居中为空格(32)
        val keyLeft = if (x > 0) 68 else if (x < 0) 65 else 32
        val keyUp = if (y > 0) 83 else if (y < 0) 87 else 32

        val left = offsetMap[keyLeft] ?: 0
        val top = offsetMap[keyUp] ?: 0
        return Point(left, top)
    }

    fun stopMove() {
        if (moving) {
            sender.release("direction_move", currentPos.x, currentPos.y)
        }
        moving = false
    }

    fun setConfig(enabled: Boolean?, moveInfo: MoveInfo?, screenSize: Point) {
        this.enabled = enabled ?: false
        moveInfo?.let {
            // 算出总移动距离
            // 长移动距离占比的分子
            val moveLongNumerator = it.moveLongTotal * screenSize.y

            // 长移动距离占比的分母
            val moveLongDenominator = 100f

            moveDistance = (moveLongNumerator / moveLongDenominator)

            // The origin x is a percentage of screen width and the origin y a percentage of screen
            // height.
            val numerator = it.posOriX * screenSize.x
            val denominator = 100f
            posOri.x = numerator / denominator

            val numDivY = it.posOriY * screenSize.y
            posOri.y = numDivY / denominator

            // Each key keeps a single value, offsetX unless that is 0 and then offsetY;
            // directionOffset uses it as x for horizontal keys and as y for vertical keys.
            it.posOriOffset?.forEach { (key, offset) ->
                offsetMap[key] = if (offset.offsetX == 0) offset.offsetY else offset.offsetX
            }
        }
    }

    fun moveByStick(x: Float, y: Float): Boolean {
        if (!enabled) return false
        // Each axis has its own dead zone, so input of 0.03 on one axis counts as 0 while the
        // other axis can still move.
        val limit = 0.05f
        val mx = if (abs(x) < limit) 0f else x
        val my = if (abs(y) < limit) 0f else y
        if (NApi.getIns().IS_DEV) {
            Logger.info("handleLeftGamePad: $x, $y -> $mx,$my")
        }
        // Returns false only when the stick is neutral and nothing is pressed, so no command was
        // sent.
        if (!(abs(mx) > 0) && !(abs(my) > 0)) {
            // 全0，摇杆停止操作，释放虚拟摇杆
            if (moving) {
                sender.release("direction_move", currentPos.x, currentPos.y)
                moving = false
                return true
            }
            return false
        }
        // For example, with a distance of 216 px, mx=0.5 puts the target 108 px right of the
        // origin.
        val dx = moveDistance * mx
        val dy = moveDistance * my

        // The first press lands at the origin plus a fixed key offset, not at the proportional
        // target; only later moves follow the stick proportionally.
        if (!moving) {
            // 开始移动
            moving = true
            // 注意方向问题，x: left->right, y: top->bottom (负->正)
            val offsetPoint = directionOffset(mx, my)
            val dstX = posOri.x + (offsetPoint?.x ?: 0)
            val dstY = posOri.y + (offsetPoint?.y ?: 0)
            currentPos.x = dstX
            currentPos.y = dstY
            sender.press("direction_move", dstX, dstY)
        } else {
            // 正在移动中
            currentPos.x = posOri.x + dx
            currentPos.y = posOri.y + dy
            sender.move("direction_move", currentPos.x, currentPos.y)
        }

        return true
    }
}
