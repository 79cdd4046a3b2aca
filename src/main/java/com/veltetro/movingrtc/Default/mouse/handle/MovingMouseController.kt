/*
 * Turns touch and button input into synthetic MotionEvents for a virtual mouse, and moves an
 * on-screen cursor view to match. Button presses, scroll presses and cursor moves all update one
 * shared MouseEvent. Its values are then copied into a fresh MotionEvent (button press or release,
 * ACTION_SCROLL or ACTION_HOVER_MOVE) that carries deviceId and InputDevice.SOURCE_JOYSTICK and is
 * handed to the OnVirtuallyMouseListener. Cursor moves take one of two paths chosen by mouseMode:
 * TOUCH maps the finger position straight onto the area, while the other mode moves the pointer by
 * the finger's drag distance from the last position kept in preCourseX and preCourseY.
 * setMovingGameCursor must be called before setWidthAndHeight for the cursor to be centred, and
 * the screen size given there also bounds where the cursor view can be placed.
 */
package com.veltetro.movingrtc.Default.mouse.handle

import android.graphics.RectF
import android.os.SystemClock
import android.view.InputDevice
import android.view.MotionEvent
import android.view.View
import com.veltetro.movingrtc.Default.mouse.handle.MovingVirtuallyMouseViewController.BTN_LEFT
import com.veltetro.movingrtc.Default.mouse.handle.MovingVirtuallyMouseViewController.BTN_RIGHT
import com.veltetro.movingrtc.Default.mouse.handle.MovingVirtuallyMouseViewController.BTN_SCROLL
import com.veltetro.movingrtc.Default.mouse.handle.MovingVirtuallyMouseViewController.BTN_SCROLL_DOWN
import com.veltetro.movingrtc.Default.mouse.handle.MovingVirtuallyMouseViewController.BTN_SCROLL_UP
import com.veltetro.movingrtc.Default.mouse.handle.MovingVirtuallyMouseViewController.SCROLL_DOW
import com.veltetro.movingrtc.Default.mouse.handle.MovingVirtuallyMouseViewController.SCROLL_UP
import com.veltetro.movingrtc.Default.xbox.handle.MovingHelper
import com.veltetro.movingrtc.utils.LogUtil

class MovingMouseController {

    /**
     * Receives every synthetic event; when null, the events are still built and recycled but go
     * nowhere.
     */
    private var onVirtuallyMouseListener: MovingAbstractCursorView.OnVirtuallyMouseListener? = null
    /**
     * Cursor view moved by handleCourseEvent; when null, only the synthetic events are produced.
     */
    private var Moving_gameCursor: View? = null
    private val TAG = MovingMouseController::class.java.name
    /**
     * Shared mutable state written by every handler and read when the next MotionEvent is built,
     * so a click reports the position left by the latest move.
     */
    private val mouseEvent: MouseEvent = MouseEvent()

    //记录触摸滑动事件坐标点时记录前一次Course坐标
    private var preCourseX: Float? = null
    private var preCourseY: Float? = null
    //记录触摸滑动事件坐标点时记录两次触摸事件之间的偏移量
    private var mDistance2CourseX = 0f
    private var mDistance2CourseY = 0f
    private var mStartTouchTime:Long=0L
    /**
     * Until setWidthAndHeight runs these are 0, so handleCourseEvent places the cursor view at
     * minus its own width and height for any non-negative position.
     */
    private var screenWidth = 0
    private var screenHeight = 0
    /**
     * First-pointer Y at ACTION_DOWN for scroll gestures; -1 marks that no baseline has been
     * taken.
     */
    private var mPreScrollPositionY:Float = -1f

    fun setOnVirtuallyMouseListener(onVirtuallyMouseListener: MovingAbstractCursorView.OnVirtuallyMouseListener?) {
        this.onVirtuallyMouseListener = onVirtuallyMouseListener
    }

    fun setMovingGameCursor(view: View?) {
        Moving_gameCursor = view
    }

    fun setWidthAndHeight(screenWidth: Int, screenHeight: Int) {
        this.screenWidth = screenWidth
        this.screenHeight = screenHeight
        if (Moving_gameCursor != null) {
            // Example: screen 1080x1920 and cursor 40x40 give posx 520 and posy 940, stored as 530
            // and 930; preCourseX and preCourseY get the same values, so the first slide move
            // starts from the centre.
            Moving_gameCursor?.post {
                val posx = screenWidth / 2 - Moving_gameCursor!!.width / 2
                val posy = screenHeight / 2 - Moving_gameCursor!!.height / 2
                mouseEvent.x = posx.toFloat() + 10
                mouseEvent.y = posy.toFloat() - 10

                preCourseX=posx.toFloat() + 10
                preCourseY=posy.toFloat() - 10
            }
        }
    }

    /**
     * Left, right and middle change the button state and send one button event; the two scroll
     * codes send a scroll event and return before the click path; any other code is dropped
     * without sending anything.
     */
    fun handelCursorButtonEvent(button: Byte, pressed: Boolean, event: MotionEvent) {
        when (button) {
            BTN_LEFT -> {
                mouseEvent.setLeftButton(pressed)
            }
            BTN_RIGHT -> {
                mouseEvent.setRightButton(pressed)
            }
            BTN_SCROLL -> {
                mouseEvent.setScrollButton(pressed)
            }
            BTN_SCROLL_UP -> {
                scrollUp(pressed)
                return
            }
            BTN_SCROLL_DOWN -> {
                scrollDown(pressed)
                return
            }
            else -> {
                return
            }
        }
        LogUtil.e(TAG, " handelCursorButtonEvent  mouseEvent  $mouseEvent")
        onHandelKeyClick(mouseEvent)
    }



    fun scrollUp(pressed: Boolean) {
        // Pressing stores SCROLL_UP (1) and releasing stores 0, so each press and release pair
        // sends two scroll events.
        mouseEvent.setScrollByte(if (pressed) SCROLL_UP else 0)
        LogUtil.e(TAG, " scrollUp  mouseEvent  $mouseEvent")
        onHandelKeyScrollUp(mouseEvent)

    }

    fun scrollDown(pressed: Boolean) {
        mouseEvent.setScrollByte(if (pressed) SCROLL_DOW else 0)
        LogUtil.e(TAG, " scrollDown  mouseEvent  $mouseEvent")
        // Down scrolling reuses onHandelKeyScrollUp, which sends whatever scroll value is stored,
        // here built from SCROLL_DOW (-1) or 0.
        onHandelKeyScrollUp(mouseEvent)
    }

    /**
     * 根据鼠标模式处理鼠标位置
     */
    fun handleCursorMoveEvent(event: MotionEvent, rect: RectF?) {
        LogUtil.e("MovingAbstractCursorView", " handleCursorMoveEvent $mouseMode")
        // Any mode other than TOUCH, currently only DRAG, takes the relative slide path.
        if (mouseMode == MouseMode.TOUCH) {
         handleMouseTouchModeEvent(event, rect)
        } else {
            handleMouseSlideModeEvent(event, rect,true)
        }
    }

    enum class MouseMode(val value: Int) {
        TOUCH(0),
        DRAG(1)
    }

    private var mouseMode = MouseMode.TOUCH

    fun setMouseMode(mouseMode: MouseMode) {
        this.mouseMode = mouseMode
    }


    /**
     * 处理touch模式下鼠标位置
     */
    private fun handleMouseTouchModeEvent(event: MotionEvent, rect: RectF?) {
        var cursorX: Float
        var cursorY: Float
        val posx = event.x
        val posy = event.y
        var mouseX = 0f
        var mouseY = 0f
        // With a rect, the cursor view uses screen coordinates while the reported mouse position
        // is relative to the rect's top-left corner; without one, both are the raw touch position.
        if (rect != null) {
            // cursorX and cursorY stay in screen coordinates for the cursor view, which
            // handleCourseEvent clamps to the rect.
            cursorX = Math.min(Math.max(posx, posx - rect.left), rect.right)
            cursorY = Math.min(Math.max(posy, posy - rect.top), rect.bottom)
            // mouseX and mouseY hold the x and y relative to the rect, clamped to its size.
            // Example: rect left 100, right 1100, touch x 50 gives 0, and touch x 1300 gives 1000.
            mouseX = Math.max(0f, posx - rect.left)
            mouseY = Math.max(0f, posy - rect.top)
            mouseX = Math.min(mouseX, rect.right - rect.left)
            mouseY = Math.min(mouseY, rect.bottom - rect.top)

        } else {
            cursorX = posx
            cursorY = posy
            mouseX = posx
            mouseY = posy
        }
        handleCourseEvent(cursorX, cursorY, rect)
        // Only needed without a rect, where a raw coordinate below 0 would otherwise be reported.
        if (mouseX <= 0) {
            mouseX = 0f
        }
        if (mouseY <= 0) {
            mouseY = 0f
        }

        // The reported point is shifted 10 right and 10 up, the same shift used for the centred
        // start in setWidthAndHeight.
        mouseEvent.x = mouseX + 10
        mouseEvent.y = mouseY - 10
        LogUtil.e(TAG, " handleMouseTouchModeEvent  mouseEvent  $mouseEvent")
        onHandelKeyMobile(mouseEvent)
    }

    /**
     * 处理鼠标是Slide模式下鼠标位置
     */
    private  fun handleMouseSlideModeEvent(event: MotionEvent, rect: RectF?, isSlide:Boolean){
        var posx = event.x
        var posy = event.y
        //如果preCourseX为null即为第一次点击则记录当前点击位点为preCourseX
        LogUtil.e("MovingAbstractCursorView", " preCourseX $preCourseX")
        // The first slide event seeds the last position from the touch point, made relative to the
        // rect and clamped to its size.
        if (preCourseX == null || preCourseY == null) {
            preCourseX = posx
            preCourseY = posy
            if (rect != null) {
                preCourseX = Math.max(0f,preCourseX!! - rect.left)
                preCourseY = Math.max(0f, preCourseY!!  - rect.top)
                preCourseX = Math.min(preCourseX!!, rect.right - rect.left)
                preCourseY = Math.min(preCourseY!!, rect.bottom - rect.top)
            }
        }
        // On a down event as judged by MovingHelper.isDownAction nothing is sent; the gap between
        // the finger and the last pointer position is stored so later moves are measured from the
        // same start.
        if (MovingHelper.isDownAction(event)) {
            //ACTION_DOWN按下记录preCourseX（即此位置是上一次触摸位置）以及
            //记录 mDistance2CourseX 与 mDistance2CourseY 坐标差值
            mDistance2CourseX = posx - preCourseX!!
            mDistance2CourseY = posy - preCourseY!!
            mStartTouchTime=System.currentTimeMillis()
        } else {
            //当当前触摸位置减去上一次触摸的坐标点等于 两次滑动坐标点的偏移量
            val distanceX = posx - mDistance2CourseX
            val distanceY = posy - mDistance2CourseY
            //点击屏幕实际鼠标的偏移量
            var mouseX = preCourseX!!
            var mouseY = preCourseY!!

            val mouseMoveRatio = MovingGameViewConfig.instance.mMouseMoveRatio
            // If the ratio fails isInMouseMoveRatioRangeValue, mouseX and mouseY stay at the
            // previous position and the pointer does not move.
            if (MovingGameViewConfig.isInMouseMoveRatioRangeValue(mouseMoveRatio)) {
                mouseX = preCourseX!! + (distanceX - preCourseX!!) * mouseMoveRatio
                mouseY = preCourseY!! + (distanceY - preCourseY!!) * mouseMoveRatio
            }
            // mouseX and mouseY stay relative to the rect and clamped to its size, while posx and
            // posy become screen coordinates for the cursor view.
            if (rect != null) {
                mouseX = Math.max(0f, mouseX)
                mouseY = Math.max(0f, mouseY)
                mouseX = Math.min(mouseX, rect.right - rect.left)
                mouseY = Math.min(mouseY, rect.bottom - rect.top)
                posx = Math.min( rect.left + mouseX, rect.right)
                posy = Math.min(rect.top + mouseY,rect.bottom)
            } else {
                posx = mouseX
                posy = mouseY
            }

            if (mouseX <= 0) {
                mouseX = 0f
            }
            if (mouseY <= 0) {
                mouseY = 0f
            }

            //上报实际鼠标信息以及偏移量
            mouseEvent.x = mouseX
            mouseEvent.y = mouseY
            LogUtil.e(TAG, " handleMouseSlideModeEvent  mouseEvent  $mouseEvent")

            //记录 preCourseX 前一次的触摸点
            preCourseX = mouseX
            preCourseY = mouseY

            //移动光标视图
            handleCourseEvent(posx, posy, rect)

            mouseEvent.x = mouseX + 10
            mouseEvent.y = mouseY - 10
            LogUtil.e(TAG, " handleMouseTouchModeEvent  mouseEvent  $mouseEvent")
            onHandelKeyMobile(mouseEvent)
        }
    }

    /**
     * Clamps to the rect first, then to the screen minus the cursor view's size, so the screen
     * bound wins where the rect reaches past it. Example: screen width 1080, cursor width 40 and x
     * 1070 give 1040.
     */
    private fun handleCourseEvent(cursorX: Float, cursorY: Float, rect: RectF?) {
        if (Moving_gameCursor != null) {
            var offsetX = cursorX
            var offsetY = cursorY
            if (rect != null) {
                offsetX = Math.max(rect.left, offsetX)
                offsetY = Math.max(rect.top, offsetY)
                offsetX = Math.min(offsetX, rect.right)
                offsetY = Math.min(offsetY, rect.bottom)
            }
            if (offsetX < 0) {
                offsetX = 0f
            } else if (offsetX > screenWidth - Moving_gameCursor!!.width) {
                offsetX = (screenWidth - Moving_gameCursor!!.width).toFloat()
            }
            if (offsetY < 0) {
                offsetY = 0f
            } else if (offsetY > screenHeight - Moving_gameCursor!!.height) {
                offsetY = (screenHeight - Moving_gameCursor!!.height).toFloat()
            }
            Moving_gameCursor!!.x = offsetX
            Moving_gameCursor!!.y = offsetY
        }
    }

    /**
     * 处理鼠标滚动事件
     */

    fun handleMultipleTouchEvent(view: View?, event: MotionEvent) {
        // Only the first pointer's Y is tracked.
        val posY = event.getY(0)
        // event.action is compared whole, so pointer-down and pointer-up actions of extra fingers
        // fall into the empty branch.
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                mPreScrollPositionY = posY
            }
            MotionEvent.ACTION_MOVE -> {
                // A move with no baseline, such as one after ACTION_UP, only takes the baseline.
                if (-1f == mPreScrollPositionY) {
                    mPreScrollPositionY = posY
                    return
                }
                // Direction is measured from the down baseline, which does not follow the finger:
                // a move below it gives 1, and level or above gives -1.
                val result = if (posY - mPreScrollPositionY > 0) {
                    1.toByte()
                } else {
                    (-1).toByte()
                }
                mouseEvent.setScrollByte(result)
            }
            MotionEvent.ACTION_UP -> {
                mPreScrollPositionY = -1f
            }
            else -> {
            }
        }
    }

    /**
     * Every synthetic event carries this device id.
     */
    private val deviceId = 9997


    /**
     * 鼠标按键按下/抬起事件
     */
    private fun onHandelKeyClick(event: MouseEvent) {
        val pointerProperties =
            arrayOf<MotionEvent.PointerProperties>(MotionEvent.PointerProperties())
        pointerProperties[0].id = 0
        val pointerCoords = arrayOf<MotionEvent.PointerCoords>(MotionEvent.PointerCoords())
        pointerCoords[0].x = event.x
        pointerCoords[0].y = event.y
        val actionButton: Int
        val action: Int
        // Buttons 1, 2 and 4 become a press with that value, 0 becomes a release, and any other
        // value is sent as a press of 1.
        if (event.button == ((1).toByte())) {
            actionButton = 1
            action = MotionEvent.ACTION_BUTTON_PRESS
        } else if (event.button == ((2).toByte())) {
            action = MotionEvent.ACTION_BUTTON_PRESS
            actionButton = 2
        } else if (event.button == ((4).toByte())) {
            action = MotionEvent.ACTION_BUTTON_PRESS
            actionButton = 4
        } else {
            if (event.button == ((0).toByte())) {
                action = MotionEvent.ACTION_BUTTON_RELEASE
                actionButton = 0
            } else {
                action = MotionEvent.ACTION_BUTTON_PRESS
                actionButton = 1
            }
        }
        // The chosen value is passed as the buttonState argument of obtain; the event is recycled
        // once the listener returns, so a listener that keeps it must copy it.
        val newEvent = MotionEvent.obtain(SystemClock.uptimeMillis(),
            SystemClock.uptimeMillis(),
            action,
            1,
            pointerProperties,
            pointerCoords,
            0,
            actionButton,
            1f,
            1f,
            deviceId,
            0,
            InputDevice.SOURCE_JOYSTICK,
            0);
        LogUtil.e(TAG, "newEvent $newEvent  newEvent.actionButton  = ${newEvent.actionButton}")
        onVirtuallyMouseListener?.onHandelKeyClick(newEvent)
        newEvent.recycle()
    }


    private fun onHandelKeyScrollUp(event: MouseEvent) {
        //发送滚动事件


        val pointerProperties =
            arrayOf<MotionEvent.PointerProperties>(MotionEvent.PointerProperties())
        pointerProperties[0].id = 0
        val pointerCoords = arrayOf<MotionEvent.PointerCoords>(MotionEvent.PointerCoords())
        pointerCoords[0].x = event.x
        pointerCoords[0].y = event.y
        // The vertical scroll axis carries mouseEvent.scroll as a float.
        pointerCoords[0].setAxisValue(MotionEvent.AXIS_VSCROLL, event.scroll.toFloat())
        val newEvent = MotionEvent.obtain(SystemClock.uptimeMillis(),
            SystemClock.uptimeMillis(),
            MotionEvent.ACTION_SCROLL,
            1,
            pointerProperties,
            pointerCoords,
            0,
            0,
            1f,
            1f,
            deviceId,
            0,
            InputDevice.SOURCE_JOYSTICK,
            0)
        LogUtil.e(TAG, "newEvent $newEvent  newEvent.actionButton  = ${newEvent.actionButton}")
        onVirtuallyMouseListener?.onHandelSlide(newEvent)
        newEvent.recycle()
    }


    /**
     * 鼠标移动事件
     */


    private fun onHandelKeyMobile(event: MouseEvent) {
        val pointerProperties =
            arrayOf<MotionEvent.PointerProperties>(MotionEvent.PointerProperties())
        pointerProperties[0].id = 0
        val pointerCoords = arrayOf<MotionEvent.PointerCoords>(MotionEvent.PointerCoords())
        pointerCoords[0].x = event.x
        pointerCoords[0].y = event.y
        // Moves are sent as ACTION_HOVER_MOVE with a buttonState of 0, whatever buttons mouseEvent
        // currently holds.
        val newEvent = MotionEvent.obtain(SystemClock.uptimeMillis(),
            SystemClock.uptimeMillis(),
            MotionEvent.ACTION_HOVER_MOVE,
            1,
            pointerProperties,
            pointerCoords,
            0,
            0,
            1f,
            1f,
            deviceId,
            0,
            InputDevice.SOURCE_JOYSTICK,
            0);

        LogUtil.e(TAG, "newEvent $newEvent  newEvent.actionButton  = ${newEvent.actionButton}")
        onVirtuallyMouseListener?.onHandelMobile(newEvent)
        newEvent.recycle()
    }


}
