/*
 * Draws an on-screen joystick knob that follows a touch inside a circle and reports the knob
 * offset to an OnJoystickListener as coordinates from -1 to 1 on each axis. onLayout sizes the
 * knob and its travel range from the measured width and then calls init, which must run before
 * onDraw because onDraw dereferences map. onTouchEvent moves the knob, and it uses lastX/lastY and
 * lastVibX/lastVibY to limit how often the motion and vibration callbacks fire. Private helpers
 * map coordinates to D-pad key codes and build KeyEvents, sending a diagonal as two separate keys.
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
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sqrt

class JoystickView : View {
    private val TAG = JoystickView::class.java.name
    /**
     * Passed as the device id of every KeyEvent that eventSending and sendTheSecondEvent build.
     */
    private val deviceId = 9998
    private var context: Context
    var p = Paint()
    var mListener: OnJoystickListener? = null
    /**
     * Half the side of the square knob bitmap, set in onLayout to width / 4 * 1.2, so a width of
     * 200 gives 60.
     */
    var pointRadius = 0f
    /**
     * The farthest the knob centre may move from the view centre, equal to width / 2 -
     * pointRadius, so a width of 200 gives 100 - 60 = 40.
     */
    var radius = 0f
    /**
     * A move of more than this many pixels on either axis fires onVibrator; a width of 200 gives
     * 40.
     */
    var vibratorRanger = 0
    /**
     * Top-left corner where the knob bitmap is drawn, which is the knob centre minus pointRadius.
     */
    var currentX = 0f
    var currentY = 0f
    var centerX = 0f
    var centerY = 0f
    /**
     * The touch offset divided by radius and clamped to -1..1 on each axis.
     */
    var coordinateX = 0f
    var coordinateY = 0f
    var map: Bitmap? = null
    /**
     * Knob position at the last onGenericMotionEvent report during a move.
     */
    var lastX = 0f
    var lastY = 0f
    /**
     * Knob position at the last onVibrator call; these start at 0 and are not reset by init or by
     * a release.
     */
    var lastVibX = 0f
    var lastVibY = 0f

    constructor(context: Context) : super(context) {
        this.context = context
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        this.context = context
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        this.context = context
    }

    /**
     * Needs width and pointRadius, so it only gives useful values after layout; it scales the knob
     * image and puts the knob back at the centre.
     */
    fun init() {
        val bm = BitmapFactory.decodeResource(context.resources, R.mipmap.shoubing_yaogan_t)
        map = zoomImg(
            bm,
            (pointRadius.toInt() * 2).toFloat().toInt(),
            (pointRadius.toInt() * 2).toFloat().toInt()
        )
        // Integer division runs before the conversion, so a width of 201 gives a centerX of 100.
        centerX = (width / 2).toFloat()
        centerY = (height / 2).toFloat()
        radius = (width / 2).toFloat() - pointRadius
        currentX = centerX - pointRadius
        currentY = centerY - pointRadius
        lastX = currentX
        lastY = currentY
    }

    /**
     * Scales bm by newWidth/width and newHeight/height through a Matrix; the filter flag true
     * smooths the scaled pixels.
     */
    fun zoomImg(bm: Bitmap, newWidth: Int, newHeight: Int): Bitmap {
        val width = bm.width
        val height = bm.height
        val scaleWidht = newWidth.toFloat() / width
        val scaleHeight = newHeight.toFloat() / height
        val matrix = Matrix()
        matrix.postScale(scaleWidht, scaleHeight)
        return Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
// 设置点和可移动范围的大小相对于整体View尺寸的比例
        pointRadius = measuredWidth / 4.0f * 1.2f
        vibratorRanger = (measuredWidth / 6.0f * 1.2f).toInt()
        // Runs on every layout pass, so a size change rescales the knob and returns it to the
        // centre.
        init()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Throws if a draw happens before the first onLayout has set map.
        canvas.drawBitmap(map!!, currentX, currentY, p)
    }

    fun setOnJoystickListener(listener: OnJoystickListener?) {
        mListener = listener
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        try {
            // On release or cancel the knob goes back to the centre and the listener gets 0, 0
            // without the 3-pixel limit used for moves.
            if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
// 抬起回到中心
                currentX = centerX - pointRadius
                currentY = centerY - pointRadius
                coordinateX = 0f;
                coordinateY = 0f;
                if (mListener != null) {
                    mListener!!.onGenericMotionEvent(0f, 0f)
                }
                invalidate()
                return true
            }
            // 落下或移动
            if (event.action == MotionEvent.ACTION_DOWN || event.action == MotionEvent.ACTION_MOVE) {
                // Offset of the touch from the view centre in view pixels; a negative dy means the
                // touch is above the centre.
                val dx = event.x - centerX
                val dy = event.y - centerY
// 触摸位置距离中心距离
                val distance = sqrt((dx * dx + dy * dy).toDouble()).toFloat()
                // 如果, 触摸位置在可移动范围内, 遥感处于触摸位置
                // 如果触摸位置在可移动范围外, 遥感处于下一步坐标与圆心连线和圆的交点上
                val ratio = if (distance > radius) radius / distance else 1f
                // With radius 40 and a touch at dx 80, dy 0, the distance is 80, so the ratio is
                // 0.5 and the knob centre sits at centerX + 40, on the edge of the circle.
                val tempX = centerX + dx * ratio
                val tempY = centerY + dy * ratio
                currentX = tempX - pointRadius
                currentY = tempY - pointRadius
                // These use the raw dx and dy, not the limited knob position, and each axis is
                // clamped on its own, so dx = dy = 40 with radius 40 reports (1, 1).
                coordinateX = dx / radius
                coordinateY = dy / radius
                coordinateX = max(min(coordinateX, 1f), -1f)
                coordinateY = max(min(coordinateY, 1f), -1f)
                // The listener is told only when the knob has moved more than 3 pixels on either
                // axis since the last report.
                if (abs(currentX - lastX) > 3 || abs(currentY - lastY) > 3) {
                    if (mListener != null) {
                        mListener!!.onGenericMotionEvent(coordinateX, coordinateY)
                    }
                    lastX = currentX
                    lastY = currentY
                }
                if (abs(currentX - lastVibX) > vibratorRanger || abs(currentY - lastVibY) > vibratorRanger) {
                    mListener?.onVibrator()
                    lastVibX = currentX
                    lastVibY = currentY
                }
            }
            // Also redraws for any other action; exceptions are swallowed, and returning true
            // keeps the gesture coming to this view.
            invalidate()
        } catch (ignored: Exception) {
        }
        return true
    }

    /**
     *  根据坐标返回对应方向的键码, 处于中心时返回 -1
     */
    private fun directionDetermination(x: Float, y: Float): Int {
        val info: Int
        // Each axis has a dead band of -0.3..0.3 with strict limits, so an exact 0.3 counts as
        // centre; (-0.5, -0.5) gives UP_LEFT, and the centre gives -1.
        if (y < -0.3f) {
// 上面
            if (x < -0.3f) {
                LogUtil.e(TAG, "左上")
                info = KeyEvent.KEYCODE_DPAD_UP_LEFT // 左上
            } else if (x > 0.3f) {
                LogUtil.e(TAG, "右上")
                info = KeyEvent.KEYCODE_DPAD_UP_RIGHT// 右上
            } else {
                LogUtil.e(TAG, "上")
                info = KeyEvent.KEYCODE_DPAD_UP// 上
            }
        } else if (y > 0.3f) {
            // 下面
            if (x < -0.3f) {
                LogUtil.e(TAG, "左下")
                info = KeyEvent.KEYCODE_DPAD_DOWN_LEFT // 左下
            } else if (x > 0.3f) {
                LogUtil.e(TAG, "右下")
                info = KeyEvent.KEYCODE_DPAD_DOWN_RIGHT// 右下
            } else {
                LogUtil.e(TAG, "下")
                info = KeyEvent.KEYCODE_DPAD_DOWN// 下
            }
        } else {
            // 中间
            if (x < -0.3f) {
                LogUtil.e(TAG, "左")
                info = KeyEvent.KEYCODE_DPAD_LEFT // 左
            } else if (x > 0.3f) {
                LogUtil.e(TAG, "右")
                info = KeyEvent.KEYCODE_DPAD_RIGHT// 右
            } else {
                LogUtil.e(TAG, "中")
                info = -1// 中
            }
        }
        return info
    }

    /**
     * A diagonal code is split: the left or right key goes out first through sendTheSecondEvent,
     * then code is replaced by the up or down key before it is sent.
     */
    private fun eventSending(flag: Int, code: Int) {
        // 1、定义事件注入时间
        var code = code
        // Both times are read together, so the event is stamped as starting and occurring at the
        // same moment.
        val downTime = SystemClock.uptimeMillis()
        val eventTime = SystemClock.uptimeMillis()
        var event: KeyEvent? = null

        // 组合键首键发送
        if (code == KeyEvent.KEYCODE_DPAD_UP_LEFT || code == KeyEvent.KEYCODE_DPAD_UP_RIGHT) {
            event = KeyEvent(
                downTime, eventTime, flag,
                KeyEvent.KEYCODE_DPAD_UP, 0, 0,
                deviceId, 0
            )
            sendTheSecondEvent(
                flag, if (code == KeyEvent.KEYCODE_DPAD_UP_LEFT) KeyEvent.KEYCODE_DPAD_LEFT else KeyEvent.KEYCODE_DPAD_RIGHT,
                downTime, eventTime
            )
            code = KeyEvent.KEYCODE_DPAD_UP
        } else if (code == KeyEvent.KEYCODE_DPAD_DOWN_LEFT || code == KeyEvent.KEYCODE_DPAD_DOWN_RIGHT) {
            event = KeyEvent(
                downTime, eventTime, flag,
                KeyEvent.KEYCODE_DPAD_DOWN, 0, 0,
                deviceId, 0
            )
            sendTheSecondEvent(
                flag, if (code == KeyEvent.KEYCODE_DPAD_DOWN_LEFT) KeyEvent.KEYCODE_DPAD_LEFT else KeyEvent.KEYCODE_DPAD_RIGHT,
                downTime, eventTime
            )
            code = KeyEvent.KEYCODE_DPAD_DOWN
        } else {
            // 单键发送
            event = KeyEvent(
                downTime, eventTime, flag,
                code, 0, 0, deviceId, 0
            )
        }
        // Any flag other than ACTION_DOWN is sent as a key release.
        if (flag == KeyEvent.ACTION_DOWN) {
            mListener?.onKeyDown(code, event)
        } else {
            mListener?.onKeyUp(code, event)
        }
    }

    /**
     * Builds one KeyEvent using the caller's timestamps so both halves of a diagonal match.
     */
    private fun sendTheSecondEvent(flag: Int, code: Int, downTime: Long, eventTime: Long) {
        val event = KeyEvent(
            downTime, eventTime, flag,
            code, 0, 0, deviceId, 0
        )
        if (flag == KeyEvent.ACTION_DOWN) {
            mListener?.onKeyDown(code, event)
        } else {
            mListener?.onKeyUp(code, event)
        }
    }

    /**
     * onGenericMotionEvent receives the clamped coordinates (0, 0 on release), the key callbacks
     * come from eventSending, and onVibrator comes from the vibration step check.
     */
    public interface OnJoystickListener {
        fun onGenericMotionEvent(x : Float, y : Float)
        fun onKeyDown(keyCode: Int, keyEvent: KeyEvent?)
        fun onKeyUp(keyCode: Int, keyEvent: KeyEvent?)
        fun onVibrator()
    }

    /**
     * Scales by the display density and rounds by adding 0.5 before truncating, so 10 dip at
     * density 2.75 gives 27.5 + 0.5, which becomes 28.
     */
    fun dip2px(context: Context, dip: Float): Int {
        return (dip * context.resources.displayMetrics.density + .5f).toInt()
    }
}
