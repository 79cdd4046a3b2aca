/*
 * Draws a bitmap knob that follows the finger inside a circular area and reports its offset to an
 * OnJoystickListener. onLayout sets the knob size and the vibration step from the measured width,
 * then init decodes and scales the knob bitmap and centers it. onDraw needs that bitmap, so a
 * layout pass must come before any drawing. onTouchEvent keeps the knob within radius, sends
 * coordinates in -1..1 when the knob moves more than 3 pixels, calls onVibrator after larger
 * steps, and on release recenters the knob and sends (0, 0). Private helpers turn offsets into
 * D-pad key codes and split each diagonal into two key events for the listener.
 */
package com.veltetro.movingrtc.Default.xbox.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.os.SystemClock
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import com.veltetro.movingrtc.R
import com.veltetro.movingrtc.utils.LogUtil
import kotlin.math.abs
import kotlin.math.sqrt

class JoystickRightView : View {
    private val viewContext: Context
    private val TAG: String = JoystickRightView::class.java.getName()
    /**
     * Device id set on every KeyEvent built by eventSending and sendTheSecondEvent.
     */
    private val deviceId = 9998

    var p: Paint = Paint()

    /**
     * Farthest the knob center may move from the view center: half the width minus pointRadius,
     * which keeps the knob inside the view horizontally.
     */
    var radius: Float = 0f
    var pointRadius: Float = 0f
    var centerX: Float = 0f
    var centerY: Float = 0f
    /**
     * Top-left corner where the knob bitmap is drawn, which is the knob center minus pointRadius
     * on each axis.
     */
    var currentX: Float = 0f
    var currentY: Float = 0f
    /**
     * Last offset given to the listener, with each axis clamped to -1..1 on its own.
     */
    var coordinateX: Float = 0f
    var coordinateY: Float = 0f
    var mListener: OnJoystickListener? = null
    /**
     * Knob position at the last reported motion, compared against the 3-pixel threshold in
     * onTouchEvent.
     */
    var lastX: Float = 0f
    var lastY: Float = 0f

    /**
     * Knob position at the last onVibrator call, compared against vibratorRanger.
     */
    var lastVibX: Float = 0f
    var lastVibY: Float = 0f
    var vibratorRanger: Int = 0
    var map: Bitmap? = null

    constructor(context: Context) : super(context) {
        viewContext = context
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        viewContext = context
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        viewContext = context
    }

    /**
     * Needs pointRadius and a laid-out size first. For a 200-pixel-wide square view: pointRadius
     * 60, bitmap 120x120, center 100, radius 40, knob drawn at 40.
     */
    fun init() {
        var bm: Bitmap = BitmapFactory.decodeResource(
            viewContext.resources,
            R.mipmap.shoubing_yaogan_t
        );
        // pointRadius is truncated before it is doubled, so 60.6 gives 120 pixels, not 121.
        map = zoomImg(bm, pointRadius.toInt() * 2, pointRadius.toInt() * 2);
        //获取圆心的x坐标
        centerX = (width / 2).toFloat()
        // centerY comes from height, but radius comes only from width, so vertical travel in a
        // tall view is still limited by the width.
        centerY = (height / 2).toFloat()
        //摇杆球最大移动距离
        radius = (width / 2).toFloat() - pointRadius
        //画摇杆，(currentX，currentY)为摇杆的位置
        currentX = centerX - pointRadius
        currentY = centerY - pointRadius

        // The first move is measured from the resting position.
        lastX = currentX
        lastY = currentY
    }

    /**
     * Scales the whole bitmap to the exact target size with separate x and y factors, so the
     * aspect ratio can change. For example, 240x240 to 120x120 uses 0.5 on both axes. Passing true
     * enables filtering.
     */
    fun zoomImg(bm: Bitmap, newWidth: Int, newHeight: Int): Bitmap {
        //获得图片的宽高
        val width = bm.width
        val height = bm.height
        //计算缩放比例
        val scaleWidth = newWidth.toFloat() / width
        val scaleHeight = newHeight.toFloat() / height
        //取得想要缩放的matrix参数
        val matrix = Matrix()
        matrix.postScale(scaleWidth, scaleHeight)
        //得到新的图片
        return Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)

        // The knob radius is 30% of the measured width, and the vibration step is 20% of it,
        // truncated. A width of 200 gives 60 and 40.
        pointRadius = measuredWidth / 4.0f * 1.2f

        vibratorRanger = (measuredWidth / 6.0f * 1.2f).toInt()
        // init runs on every layout pass, so each relayout re-decodes the bitmap and snaps the
        // knob back to the center.
        init()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Throws if drawing happens before onLayout has run init.
        canvas.drawBitmap(map!!, currentX, currentY, p)
    }

    /**
     * Touch handling calls only onGenericMotionEvent and onVibrator. The key callbacks come from
     * eventSending and sendTheSecondEvent.
     */
    interface OnJoystickListener {
        fun onGenericMotionEvent(x: Float, y: Float)
        fun onKeyDown(keyCode: Int, event: KeyEvent?)
        fun onKeyUp(keyCode: Int, event: KeyEvent?)
        fun onVibrator()
    }

    fun setOnJoystickListener(listener: OnJoystickListener?) {
        mListener = listener
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        try {
            // Release always sends (0, 0), even when it is below the 3-pixel threshold. lastX and
            // lastY are left unchanged.
            if (event.action == MotionEvent.ACTION_UP) {
                //恢复位置
                currentX = centerX - pointRadius
                currentY = centerY - pointRadius
                coordinateX = 0f
                coordinateY = 0f
                if (mListener != null) {
                    mListener!!.onGenericMotionEvent(coordinateX, coordinateY)
                }
                invalidate()
                return true
            } else if (event.action == MotionEvent.ACTION_DOWN || event.action == MotionEvent.ACTION_MOVE) {
                //点到了摇杆
                var alpha: Float = 1f
                // Offsets are measured from the view center, not from where the knob currently
                // sits.
                val dx = event.x - centerX
                val dy = event.y - centerY
                val rockerDistance = sqrt((dx * dx + dy * dy).toDouble()).toFloat()
                //摇杆超过圆圈，设置最大偏移量
                if (rockerDistance > radius) {
                    // Scales the offset back onto the circle. A touch 80 pixels out with radius 40
                    // gives alpha 0.5, so the knob center lands 40 pixels out in the same
                    // direction.
                    alpha = radius / rockerDistance
                }

                //计算新的位置
                val newX = centerX + alpha * dx
                val newY = centerY + alpha * dy

                //摇杆新的位置
                currentX = newX - pointRadius
                currentY = newY - pointRadius
                // Uses the raw offset, not the clamped one, with each axis clamped separately.
                // With dx = dy = 40 and radius 40, the knob is pulled back to 40 pixels out, yet
                // the listener still receives (1, 1).
                coordinateX = (dx / radius).coerceIn(-1.0f, 1.0f)
                coordinateY = (dy / radius).coerceIn(-1.0f, 1.0f)
                // The listener is called only after a move of more than 3 pixels on either axis
                // since the last report. Smaller moves still redraw.
                if (abs(currentX - lastX) > 3 || abs(currentY - lastY) > 3) {
                    if (mListener != null) {
                        mListener!!.onGenericMotionEvent(coordinateX, coordinateY)
                    }
                    lastX = currentX
                    lastY = currentY
                }
                // Calls onVibrator each time the knob has moved more than vibratorRanger on either
                // axis (40 pixels at width 200) since the last call.
                if (abs(currentX - lastVibX) > vibratorRanger || abs(currentY - lastVibY) > vibratorRanger) {
                    if (mListener != null) {
                        mListener!!.onVibrator()
                    }
                    lastVibX = currentX
                    lastVibY = currentY
                }
            }
            // Any exception from the block is caught and ignored, and every event returns true, so
            // the view keeps receiving the rest of the gesture.
            invalidate()
        } catch (e: Exception) {
        }
        return true
    }

    /**
     * Applies a ±0.3 dead zone on each axis, and exactly 0.3 counts as centered. Negative dy means
     * up, because screen y grows downward. (-0.5, -0.5) gives UP_LEFT, (0.2, -0.9) gives UP, and
     * (0.1, 0.1) gives -1.
     */
    private fun directionDetermination(dx: Float, dy: Float): Int {
        var keyCode = -1
        //Y的判定
        if (dy < -0.3f) {
            if (dx < -0.3f) {
                LogUtil.e(TAG, "左上")
                keyCode = KeyEvent.KEYCODE_DPAD_UP_LEFT
            } else if (dx > 0.3f) {
                LogUtil.e(TAG, "右上")
                keyCode = KeyEvent.KEYCODE_DPAD_UP_RIGHT
            } else {
                LogUtil.e(TAG, "上")
                keyCode = KeyEvent.KEYCODE_DPAD_UP
            }
        } else if (dy > 0.3f) {
            if (dx < -0.3f) {
                LogUtil.e(TAG, "左下")
                keyCode = KeyEvent.KEYCODE_DPAD_DOWN_LEFT
            } else if (dx > 0.3f) {
                LogUtil.e(TAG, "右下")
                keyCode = KeyEvent.KEYCODE_DPAD_DOWN_RIGHT
            } else {
                LogUtil.e(TAG, "下")
                keyCode = KeyEvent.KEYCODE_DPAD_DOWN
            }
        } else {
            if (dx < -0.3f) {
                LogUtil.e(TAG, "左")
                keyCode = KeyEvent.KEYCODE_DPAD_LEFT
            } else if (dx > 0.3f) {
                LogUtil.e(TAG, "右")
                keyCode = KeyEvent.KEYCODE_DPAD_RIGHT
            } else {
                LogUtil.e(TAG, "中")
                keyCode = -1
            }
        }
        return keyCode
    }

    /**
     * Both events of a diagonal share one pair of uptime stamps. The horizontal key reaches the
     * listener first through sendTheSecondEvent, then the vertical key follows below.
     */
    private fun eventSending(action: Int, keyCode: Int) {
        val downTime: Long = SystemClock.uptimeMillis();
        val eventTime: Long = SystemClock.uptimeMillis();

        var keyEvent: KeyEvent? = null
        // For a diagonal, the listener receives the vertical key code, which matches the event
        // built here, not the combined code.
        var reportedKeyCode = keyCode
        when (keyCode) {
            KeyEvent.KEYCODE_DPAD_UP_LEFT -> {
                keyEvent =
                    KeyEvent(
                        downTime,
                        eventTime,
                        action,
                        KeyEvent.KEYCODE_DPAD_UP,
                        0,
                        0,
                        deviceId,
                        0
                    )
                reportedKeyCode = KeyEvent.KEYCODE_DPAD_UP
                sendTheSecondEvent(action, KeyEvent.KEYCODE_DPAD_LEFT, downTime, eventTime)
            }
            KeyEvent.KEYCODE_DPAD_UP_RIGHT -> {
                keyEvent =
                    KeyEvent(
                        downTime,
                        eventTime,
                        action,
                        KeyEvent.KEYCODE_DPAD_UP,
                        0,
                        0,
                        deviceId,
                        0
                    )
                reportedKeyCode = KeyEvent.KEYCODE_DPAD_UP
                sendTheSecondEvent(action, KeyEvent.KEYCODE_DPAD_RIGHT, downTime, eventTime)
            }
            KeyEvent.KEYCODE_DPAD_DOWN_LEFT -> {
                keyEvent =
                    KeyEvent(
                        downTime,
                        eventTime,
                        action,
                        KeyEvent.KEYCODE_DPAD_DOWN,
                        0,
                        0,
                        deviceId,
                        0
                    )
                reportedKeyCode = KeyEvent.KEYCODE_DPAD_DOWN
                sendTheSecondEvent(action, KeyEvent.KEYCODE_DPAD_LEFT, downTime, eventTime)
            }
            KeyEvent.KEYCODE_DPAD_DOWN_RIGHT -> {
                keyEvent =
                    KeyEvent(
                        downTime,
                        eventTime,
                        action,
                        KeyEvent.KEYCODE_DPAD_DOWN,
                        0,
                        0,
                        deviceId,
                        0
                    )
                reportedKeyCode = KeyEvent.KEYCODE_DPAD_DOWN
                sendTheSecondEvent(action, KeyEvent.KEYCODE_DPAD_RIGHT, downTime, eventTime)
            }
            else -> {
                // Any other code passes through unchanged, including -1.
                keyEvent =
                    KeyEvent(
                        downTime,
                        eventTime,
                        action,
                        keyCode,
                        0,
                        0,
                        deviceId,
                        0
                    )
            }
        }
        // Every action other than ACTION_DOWN is reported as a key up.
        if (action == KeyEvent.ACTION_DOWN) {
            if (mListener != null) {
                mListener!!.onKeyDown(reportedKeyCode, keyEvent)
            }
        } else {
            if (mListener != null) {
                mListener!!.onKeyUp(reportedKeyCode, keyEvent)
            }
        }

    }

    /**
     * Builds one key event with the caller's times and device id, then sends it to onKeyDown or
     * onKeyUp depending on the action.
     */
    private fun sendTheSecondEvent(
        action: Int,
        keyCode: Int,
        downTime: Long,
        eventTime: Long
    ) {
        val keyEvent = KeyEvent(
            downTime,
            eventTime,
            action,
            keyCode,
            0,
            0,
            deviceId,
            0
        )
        if (action == KeyEvent.ACTION_DOWN) {
            if (mListener != null) {
                mListener!!.onKeyDown(keyCode, keyEvent)
            }
        } else {
            if (mListener != null) {
                mListener!!.onKeyUp(keyCode, keyEvent)
            }
        }
    }

    /**
     * Multiplies dp by screen density and adds 0.5 before truncating, which rounds positive values
     * to the nearest pixel. 10 dp at density 2.75 gives 27.5 + 0.5, which becomes 28.
     */
    fun dip2px(context: Context, dpValue: Float): Int {
        val scale = context.resources.displayMetrics.density
        return (dpValue * scale + 0.5f).toInt()
    }
}
