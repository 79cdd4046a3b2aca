/*
 * Turns gamepad and remote input into a virtual mouse. Left-stick motion and D-pad keys move a
 * clamped cursor position, the on-screen pointer view is moved to match, and press, move and
 * release commands for "mouse_move" go out through the VirtualCmdSender. cursorPos is one shared,
 * mutable point that the stick, D-pad, confirm and long-press paths all read and update, and the
 * movement methods return that same object. Stick input is kept going by a 32 ms poll on the
 * layout that replays the last MotionEvent until the stick falls inside the 0.2 dead zone.
 * createMouseView must run before show, hide or moves draw anything, and stop clears held, drag
 * and D-pad state.
 */
package com.quavino.gaming.hex

import android.graphics.Point
import android.graphics.PointF
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.UiThread
import com.quavino.gaming.api.NApi
import com.quavino.gaming.api.handler.IMobileInputHandler
import com.quavino.gaming.core.MobileInputHandlerImpl
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.sign

/**
 * 手柄模拟鼠标处理器
 * 
 * 移动方式：
 * 1. 左摇杆 - 模拟鼠标移动
 * 2. 方向键 (DPAD) - 模拟鼠标移动
 * 
 * 鼠标操作：
 * - 点击：确认键 / 回车键
 * - 长按确认键 / 回车键：拖动模式下开始或结束拖动，否则点击配置的长按位置
 * 
 * 鼠标配置参数（MouseSensitivity）：
 * - leftBallEdge：左摇杆边缘灵敏度
 * - leftBallCenter：左摇杆中心区域灵敏度
 * - dpad：方向键单次移动灵敏度
 * - dpadKeep：方向键持续按住时灵敏度
 */
class GamepadMouseHandler(
    private val layout: FrameLayout,
    private val screenSize: Point,
    private val cmdSender: VirtualCmdSender
) {
    private val tag = "MobileGamepadMouseHandler"

    // ========== 状态管理 ==========
    
    private var layoutMode = -1
    
    /**
     * Created by createMouseView and stays null if no delegate is found; in that case commands are
     * still sent, but no pointer is drawn.
     */
    private var mouseView: View? = null
    /**
     * Starts at the screen centre and after every move is clamped into the range from 0 to the
     * screen size minus the minMouseExport margin.
     */
    private var cursorPos = PointF(screenSize.x / 2f, screenSize.y / 2f)
    
    // 物理配置（dp 单位）
    private val dpScale: Int = 6.dpToPx()
    /**
     * Replaced only by a config that passes isValid; null fields fall back to the defaults written
     * in moveByStick and moveByDpad.
     */
    private var sensitivity: MouseSensitivityConfig = MouseSensitivityConfig()
    
    // 状态标记
    private var confirmHeld: Boolean = false  // 确认键是否按下
    private var dragging: Boolean = false     // 是否正在拖动
    /**
     * Set once the confirm key has repeated at least three times while down, and cleared by
     * endDrag/clearFlags or after a long tap when drag mode is off.
     */
    private var longPressed: Boolean = false  // 是否长按
    /**
     * Pressed state for each D-pad direction: flag one is up, two is down, three is left and four
     * is right.
     */
    private var dpadState: ToggleFlags = ToggleFlags()
    /**
     * Holds each direction's state from before its latest key event, so a repeated DOWN picks the
     * held speed rather than the single-step speed.
     */
    private var prevDpadState: ToggleFlags = ToggleFlags()
    /**
     * applyConfig resets this to true when no config is given.
     */
    private var dragMode: Boolean = true
    /**
     * Percent coordinates, from 0 to 100 of the screen size, that are tapped on a long press when
     * drag mode is off.
     */
    private var longTapPoint: PointF? = null
    
    // 轮询任务
    private var polling = false
    /**
     * The last stick event, replayed by pollTask and cleared by stop.
     */
    private var lastMotionEvent: MotionEvent? = null
    /**
     * Each run replays the stored event through onMotionEvent, which either stops polling in the
     * dead zone or schedules the next run. The task does nothing once polling is false or no event
     * is stored.
     */
    private val pollTask: Runnable = object : Runnable {
        @UiThread
        override fun run() {
            if (!polling) return
            lastMotionEvent?.let {
                onMotionEvent(it)
                //loop: 30fps
                layout.postDelayed(this, 32)
            }
        }
    }

    // ========== 布局相关 ==========

    fun onLayoutModeChanged(mode: Int) {
        // Repeated calls with the same mode are ignored.
        if (layoutMode == mode) {
            return
        }
        layoutMode = mode
        // Posted to the layout's queue, so the size is read later rather than during this call. If
        // the size is unchanged, the cursor is left where it is.
        layout.post {
            if (screenSize.x == layout.width && screenSize.y == layout.height) {
                Logger.infoTagged(tag, "layout not change,ignore it ${screenSize.x}x${screenSize.y}")
                return@post
            }
            // screenSize is written in place, so every holder of this Point sees the new size. The
            // cursor is then re-centred and clamped to that size.
            screenSize.x = layout.width
            screenSize.y = layout.height

            cursorPos.x = clampX(screenSize.x / 2f)
            cursorPos.y = clampY(screenSize.y / 2f)
            moveMouseView(cursorPos)
        }
    }

    // ========== 配置应用 ==========

    fun applyConfig(config: InputProfileConfig?) {
        // 应用鼠标配置
        config?.apkMouseSensitivity?.let {
            // An invalid sensitivity config is ignored, and the previous one is kept.
            if (it.isValid()) {
                sensitivity = it
                Logger.infoTagged(tag, "applied: $it")
            }
        }
        
        // 加载拖动模式配置
        dragMode = config?.isEnableDragMode() ?: true
        // This is null when config is null, which turns off the non-drag long tap.
        longTapPoint = config?.getLongTapKeyPoint()
    }

    // ========== 事件处理 ==========

    fun onMotionEvent(event: MotionEvent): Boolean {
        // Stored so that pollTask can replay it.
        lastMotionEvent = event
        val ax = event.getAxisValue(MotionEvent.AXIS_X)
        val ay = event.getAxisValue(MotionEvent.AXIS_Y)
        if (NApi.getIns().IS_DEV)
            Logger.infoTagged(tag, "MotionEvent: x:$ax, y:$ay action: ${event.action}")
        // This is the dead zone: when both axes are below 0.2 in magnitude, the move and the poll
        // end. For example, (0.1, -0.15) stops, and (0.3, 0) moves.
        if (abs(ax) < 0.2f && abs(ay) < 0.2f) {
            // 移动结束或无效移动
            stopPolling()
        } else {
            // 移动
            val newPos = moveByStick(ax, ay)
            moveMouseView(newPos)
            // This reaches the remote side only while the confirm key or a long press is held,
            // which produces a drag; otherwise only the pointer view moves.
            sendMouseMove(newPos)
            startPolling()
        }
        // Motion events are always reported as consumed.
        return true
    }

    /**
     * Saves the old value of the changed direction before overwriting it, and ignores other keys.
     * Two DOWN events in a row for one direction leave both the previous and the current state
     * true.
     */
    fun setDpadState(keyCode: Int, state: Boolean) {
        when (keyCode) {
            KeyEvent.KEYCODE_DPAD_UP -> {
                prevDpadState.setFlagOne(dpadState.isFlagOne())
                dpadState.setFlagOne(state)
            }
            KeyEvent.KEYCODE_DPAD_DOWN -> {
                prevDpadState.setFlagTwo(dpadState.isFlagTwo())
                dpadState.setFlagTwo(state)
            }
            KeyEvent.KEYCODE_DPAD_LEFT -> {
                prevDpadState.setFlagThree(dpadState.isFlagThree())
                dpadState.setFlagThree(state)
            }
            KeyEvent.KEYCODE_DPAD_RIGHT -> {
                prevDpadState.setFlagFour(dpadState.isFlagFour())
                dpadState.setFlagFour(state)
            }
        }
    }

    fun onKeyEvent(event: KeyEvent): Boolean {
        if (NApi.getIns().IS_DEV)
            Logger.infoTagged(tag, "keyCode: ${event.keyCode}, action: ${event.action}")
        // Keys that are not navigation keys are left to other handlers.
        if (!KeyUtils.isNavigationKey(event.keyCode, true)) {
            return false
        }
        // Centre and Enter are handled entirely by onSelectKey and never reach the code below, so
        // of onConfirmKey's keys only KEYCODE_BUTTON_A gets there.
        if (onSelectKey(event)) {
            return true
        }
        val pressed = event.action == KeyEvent.ACTION_DOWN
        setDpadState(event.keyCode, pressed)
        onConfirmKey(event.keyCode, pressed)
        // This runs on UP as well, but the released direction no longer moves; any other held
        // direction still does.
        val newPos = moveByDpad()
        moveMouseView(newPos)
        sendMouseMove(newPos)
        return true
    }

    private fun onSelectKey(event: KeyEvent): Boolean {
        return when {
            KeyEvent.KEYCODE_DPAD_CENTER == event.keyCode
                    || KeyEvent.KEYCODE_ENTER == event.keyCode -> {
                // A long press is recognised on a DOWN repeat with repeatCount of 3 or more. Later
                // repeats return early because longPressed is already set.
                if (event.action == KeyEvent.ACTION_DOWN && event.repeatCount >= 3) {
                    if (longPressed) {
                        return true
                    }
                    longPressed = true
                    if (dragMode) {
                        val nullableDelegate = MobileInputHandlerImpl.getDelegate(layout)
                        nullableDelegate?.onNoticeEvent(IMobileInputHandler.INoticeType.RS_MOUSE_DRAG_MODE, true)
                    }
                }
                // On release in drag mode, a long press toggles dragging: the first one presses at
                // the cursor, and the next release, short or long, ends the drag, because
                // longPressed stays set in between. Outside drag mode, a long press taps the
                // configured point, and a short press taps at the cursor.
                if (KeyEvent.ACTION_UP == event.action) {
                    if (longPressed) {
                        if (dragMode) {
                            //拖动模式
                            if (!dragging) {
                                dragging = true
                                cmdSender.press("mouse_move", cursorPos.x, cursorPos.y)
                            } else {
                                endDrag()
                                cmdSender.release("mouse_move", cursorPos.x, cursorPos.y)
                            }
                        } else {
                            //长按模式
                            longPressed = false
                            val point = longTapPoint
                            if (point != null) {
                                val realPoint = PointF(
                                    point.x * screenSize.x / 100f, point.y * screenSize.y / 100f)
                                sendMouseTap(realPoint)
                            }
                        }
                    } else {
                        sendMouseTap(cursorPos)
                    }
                }
                // Both DOWN and UP are consumed, including DOWN events that do nothing.
                return true
            }
            else -> false
        }
    }

    private fun onConfirmKey(keyCode: Int, pressed: Boolean): Unit {
        when (keyCode) {
            KeyEvent.KEYCODE_BUTTON_A,
            KeyEvent.KEYCODE_DPAD_CENTER,
            KeyEvent.KEYCODE_ENTER -> {
                // A command is sent only when the held state changes, so repeated DOWN events
                // press just once.
                if (confirmHeld != pressed) {
                    if (pressed) {
                        cmdSender.press("mouse_move", cursorPos.x, cursorPos.y)
                    } else {
                        this.endDrag()
                        cmdSender.release("mouse_move", cursorPos.x, cursorPos.y)
                    }
                }
                confirmHeld = pressed
            }
        }
    }

    // ========== 移动计算 ==========

    private fun moveByStick(x: Float, y: Float): PointF {
        val centerSpeed = sensitivity.leftBallCenter ?: 2f
        val edgeSpeed = sensitivity.leftBallEdge ?: 2.5f
        //根据距离中心的距离计算速度
        val speed = if (x * x + y * y >= 0.95f) edgeSpeed else centerSpeed
        val ds = speed * dpScale
        // Squaring the axis keeps its sign but softens small deflections. For example, x = 0.5 at
        // centre speed 2 moves 0.25 * 2 * dpScale, which is half of dpScale, or 3 dp.
        cursorPos.y += y * y * ds * sign(y)
        cursorPos.x += x * x * ds * sign(x)
        cursorPos.x = clampX(cursorPos.x)
        cursorPos.y = clampY(cursorPos.y)
        // Returns the shared cursorPos, not a copy.
        return cursorPos
    }

    private fun moveByDpad(): PointF {
        val keepTimeSpeed: Float = sensitivity.dpadKeep ?: 3f
        val onceSpeed: Float = sensitivity.dpad ?: 3.5f
        if (dpadState.isFlagOne()) {
            // The held speed applies when this direction's previous event was also DOWN, which is
            // a key repeat; otherwise the single-step speed applies. Both are scaled by dpScale.
            val speed = if (prevDpadState.isFlagOne()) keepTimeSpeed * dpScale else onceSpeed * dpScale
            cursorPos.y -= speed
        }
        if (dpadState.isFlagTwo()) {
            val speed = if (prevDpadState.isFlagTwo()) keepTimeSpeed * dpScale else onceSpeed * dpScale
            cursorPos.y += speed
        }
        if (dpadState.isFlagThree()) {
            val speed = if (prevDpadState.isFlagThree()) keepTimeSpeed * dpScale else onceSpeed * dpScale
            cursorPos.x -= speed
        }
        if (dpadState.isFlagFour()) {
            val speed = if (prevDpadState.isFlagFour()) keepTimeSpeed * dpScale else onceSpeed * dpScale
            cursorPos.x += speed
        }
        cursorPos.x = clampX(cursorPos.x)
        cursorPos.y = clampY(cursorPos.y)
        if (NApi.getIns().IS_DEV)
            Logger.infoTagged(tag, "x:" + cursorPos.x + ",y:" + cursorPos.y +
                    ",left" + prevDpadState.isFlagThree()  + ",keep" + keepTimeSpeed + ",once:" + onceSpeed)
        return cursorPos
    }

    private fun clampX(x: Float): Float {
        // The right limit leaves minMouseExportWidth at the edge; for example, width 1920 with a
        // margin of 40 gives 1880. max(0, ...) keeps the limit non-negative when the margin is
        // larger than the screen.
        val maxWidth = max(0, screenSize.x - sensitivity.minMouseExportWidth)
        return when {
            x < 0 -> 0f
            x > maxWidth -> maxWidth.toFloat()
            else -> x
        }
    }

    private fun clampY(y: Float): Float {
        // This works the same way as clampX, using the height and minMouseExportHeight.
        val maxHeight = max(0, screenSize.y - sensitivity.minMouseExportHeight)
        return when {
            y < 0 -> 0f
            y > maxHeight -> maxHeight.toFloat()
            else -> y
        }
    }

    // ========== 状态管理 ==========

    fun clearFlags() {
        // Sends no release, so callers that need the remote side released must send it themselves.
        longPressed = false
        dragging = false
    }

    private fun resetState() {
        // A release is sent only when a press may still be held on the remote side.
        if (confirmHeld || longPressed) {
            cmdSender.release("mouse_move", cursorPos.x, cursorPos.y)
        }
        confirmHeld = false
        this.endDrag()
        dpadState.resetFlags()
        prevDpadState.resetFlags()
    }

    /**
     * Once a view exists, this does nothing; if no view was created, later calls try again. The
     * view starts hidden at cursorPos until show is called.
     */
    fun createMouseView() {
        if (mouseView != null) {
            return
        }
        val nullableDelegate = MobileInputHandlerImpl.getDelegate(layout)
        mouseView = nullableDelegate?.createPointer(cursorPos, layout)
        mouseView?.visibility = View.GONE
        Logger.infoTagged(tag, "mouseView: $mouseView ${screenSize.x}x${screenSize.y}")
    }

    fun show() {
        mouseView?.visibility = View.VISIBLE
    }

    fun hide() {
        // Hiding also runs stop, which releases any held press and ends polling.
        stop()
        mouseView?.visibility = View.GONE
    }
    // ========== 生命周期 ==========

    fun stop() {
        resetState()
        lastMotionEvent = null
        stopPolling()
    }

    private fun startPolling() {
        // 周期性重放最后一次摇杆事件
        layout.removeCallbacks(pollTask)
        layout.postDelayed(pollTask, 32)
        polling = true
    }

    private fun stopPolling() {
        layout.removeCallbacks(pollTask)
        polling = false
    }

    private fun moveMouseView(point: PointF) {
        // Only FrameLayout params are updated; with any other params, or with no view, the call
        // does nothing.
        val layoutParams = mouseView?.layoutParams as? FrameLayout.LayoutParams
        if (layoutParams != null) {
            layoutParams.leftMargin = point.x.toInt()
            layoutParams.topMargin = point.y.toInt()
            mouseView?.layoutParams = layoutParams
        }
    }

    private fun sendMouseMove(pos: PointF) {
        // Moves are sent only while a press is held, so without it only the local pointer moves.
        if (confirmHeld || longPressed) {
            cmdSender.move("mouse_move", pos.x, pos.y)
        }
    }

    private fun sendMouseTap(pos: PointF) {
        cmdSender.press("mouse_move", pos.x, pos.y)
        cmdSender.release("mouse_move", pos.x, pos.y)
    }

    
    /**
     * The drag-mode notice is turned off only when a drag was actually in progress, but the flags
     * are cleared in every case.
     */
    private fun endDrag() {
        if (longPressed && dragging) {
            val nullableDelegate = MobileInputHandlerImpl.getDelegate(layout)
            nullableDelegate?.onNoticeEvent(IMobileInputHandler.INoticeType.RS_MOUSE_DRAG_MODE, false)
        }
        clearFlags()
    }
}
