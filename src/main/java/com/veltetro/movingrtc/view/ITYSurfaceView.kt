/*
 * Defines an abstract SurfaceView that is also a WebRTC VideoSink. It declares the rendering
 * lifecycle that subclasses implement, such as init, pause, release and adding tracks. It also
 * holds the pinch-zoom and pan state for touch handling: pointer count, distances, offsets, scale
 * and down or raw positions. That state is exposed both as internal fields and through
 * getter/setter pairs. Helpers apply a uniform view scale and move the pivot within the view
 * bounds. setInputMode resets both the view transform and the tracked scale before it switches
 * mode.
 */
package com.veltetro.movingrtc.view

import android.content.Context
import android.content.res.Resources
import android.content.res.TypedArray
import android.util.AttributeSet
import android.util.Log
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.SurfaceView
import com.veltetro.movingrtc.R
import com.veltetro.movingrtc.epic.glamorgan.state.PublicScreenInfo
import com.veltetro.movingrtc.epic.glamorgan.state.StatePaaS
import org.webrtc.EglBase
import org.webrtc.RendererCommon
import org.webrtc.VideoSink
import org.webrtc.VideoTrack

/** Class for rendering video.  */
abstract class ITYSurfaceView @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) :
    SurfaceView(context, attrs, defStyle), VideoSink {
    val TAG = ITYSurfaceView::class.java.name

    /**
     * Holds the host's lifecycle and input callbacks; nothing in this class invokes it, so
     * subclasses decide when each one fires.
     */
    var observerLifeCycle: ObserverLifeCycle? = null
    /**
     * Stores the Int value of an InputMode constant rather than the enum itself; setInputMode
     * overwrites it.
     */
    var mCurrentInputMode = InputMode.INPUT_MODE_CURSOR.value // default  模式

    var lastMotionEvent: MotionEvent? = null
    var firstFrame = false

    fun getPointNum(): Int {
        return pointNum
    }

    fun setPointNum(pointNum: Int) {
        this.pointNum = pointNum
    }

    fun getOldDist(): Double {
        return oldDist
    }

    fun setOldDist(oldDist: Double) {
        this.oldDist = oldDist
    }

    fun getMoveDist(): Double {
        return moveDist
    }

    fun setMoveDist(moveDist: Double) {
        this.moveDist = moveDist
    }

    fun getMoveX(): Double {
        return moveX
    }

    fun setMoveX(moveX: Double) {
        this.moveX = moveX
    }

    fun getMoveY(): Double {
        return moveY
    }

    fun setMoveY(moveY: Double) {
        this.moveY = moveY
    }

    fun getScale(): Float {
        return scale
    }

    fun setScale(scale: Float) {
        this.scale = scale
    }

    /**
     * Reports the zoomed-in state. It is true only when scale exceeds 1, so both the initial 0f
     * and SCALE_MIN give false. It logs at error level on every call.
     */
    fun isEnlarge(): Boolean {
        Log.e(TAG, "isEnlarge = " + scale)
        return !(scale <= 1)
    }

    fun getDownX(): Double {
        return downX
    }

    fun setDownX(downX: Double) {
        this.downX = downX
    }

    fun getDownY(): Double {
        return downY
    }

    fun setDownY(downY: Double) {
        this.downY = downY
    }

    fun getMoveRawX(): Double {
        return moveRawX
    }

    fun setMoveRawX(moveRawX: Double) {
        this.moveRawX = moveRawX
    }

    fun getMoveRawY(): Double {
        return moveRawY
    }

    fun setMoveRawY(moveRawY: Double) {
        this.moveRawY = moveRawY
    }

    val SCALE_MAX = 3f // 最大放大倍数
    val SCALE_MIN = 1.0f // 最小放大倍数

    internal var pointNum = 0
    internal var oldDist = 0.0 // 记录两指触摸的double距离
    internal var moveDist = 0.0 // 记录移动距离
    internal var moveX = 0.0 // 记录移动X距离
    internal var moveY = 0.0 // 记录移动Y距离
    private var movingIsItFullScreen = false

    /**
     * Starts at 0f, below SCALE_MIN, until setInputMode sets it to SCALE_MIN; the view's actual
     * scale is applied separately through setScales.
     */
    internal var scale = 0f // 记录缩放倍数
    internal var downX = 0.0
    internal var downY = 0.0
    internal var moveRawX = 0.0
    internal var moveRawY = 0.0

    /**
     * Computed during construction from the view id; a view without an id resource gets an empty
     * string because the lookup throws NotFoundException.
     */
    private val resourceName: String = getResourceName()

    private fun getResourceName(): String {
        try {
            return getResources().getResourceEntryName(getId())
        } catch (e: Resources.NotFoundException) {
            return ""
        }
    }

    /**
     * Reads the full-screen flag from the TYMovingGameView styleable and recycles the TypedArray
     * afterwards, as the platform requires; without attributes the flag stays false.
     */
    private fun initAttributeSet(attrs: AttributeSet?) {
        if (attrs == null) return
        val typedArray: TypedArray = getContext().obtainStyledAttributes(attrs, R.styleable.TYMovingGameView)
        movingIsItFullScreen = typedArray.getBoolean(R.styleable.TYMovingGameView_movingIsItFullScreen, false)
        typedArray.recycle()
    }

    /* init */
    abstract fun initOnce(sharedContext: EglBase.Context)


    abstract fun pauseVideo()

    abstract fun release()

    abstract fun setScalingType(scalingType: RendererCommon.ScalingType?)

    abstract fun setGlState(statePaaS: StatePaaS)

    abstract fun clearImage()

    abstract fun addVideoTrack(videoTrack: VideoTrack, streamId: String)

    abstract fun onSetScreenInfo(publicScreenInfo: PublicScreenInfo)

    abstract fun setEnableHardwareScaler(enable: Boolean)

    abstract fun setFpsReduction(fps: Float)

    abstract fun destroy()


    interface ObserverLifeCycle {
        fun onFirstFrame()
        fun onPause()
        fun onResume()
        fun onDestroy()
        fun notifyUSBManagerSetChanged()
        fun respondToInsertHandlesP1(eventHandle: Int)
        fun respondToInsertHandlesP2(eventHandle: Int)
        fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean
        fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean
        fun onGenericMotionEvent(event: MotionEvent?): Boolean
    }

    enum class InputMode private constructor(val value: Int) {
        INPUT_MODE_CURSOR(0),  // for cursor
        MOUSE_MODE_TOUCH(1),  // for mouse touch
        VIRTUALLY_MODE_TOUCH(2) // for virtually touch

    }

    /**
     * Restores the view to unscaled with a centered pivot and resets the tracked zoom to
     * SCALE_MIN, so a zoom from the previous mode does not carry over into the new one.
     */
    open fun setInputMode(inputMode: Int) {
        setInitScale()
        scale = SCALE_MIN
        mCurrentInputMode = inputMode
    }

    /**
     * Returns the Euclidean distance between the first two pointers, so (0,0) and (3,4) give 5.0;
     * any pointer count other than exactly two yields 0.0.
     */
    fun spacing(event: MotionEvent): Double {
        val eventPointCount = event.getPointerCount()
        var result = 0.0
        if (eventPointCount == 2) {
            val x = event.getX(0) - event.getX(1)
            val y = event.getY(0) - event.getY(1)
            result = Math.sqrt((x * x + y * y).toDouble())
        }
        return result
    }

    /**
     * Shifts the pivot by the given offset and clamps it into [0,width] by [0,height]; the four
     * branches together act as an independent clamp on each axis. Example: a 1000x600 view with
     * pivot (500,300) and offset (600,-400) gives (1100,-100), which takes the second branch and
     * becomes (1000,0).
     */
    fun setSelfPivot(newX: Float, newY: Float) {
        var newX = newX
        var newY = newY
        newX = getPivotX() + newX
        newY = getPivotY() + newY
        if (newX < 0 && newY < 0) {
            newX = 0F
            newY = 0F
        } else if (newX >= 0 && newY < 0) {
            if (newX > getWidth()) {
                newX = getWidth().toFloat()
            }
            newY = 0F
        } else if (newX < 0 && newY >= 0) {
            newX = 0F
            if (newY > getHeight()) {
                newY = getHeight().toFloat()
            }
        } else {
            if (newX > getWidth()) {
                newX = getWidth().toFloat()
            }
            if (newY > getHeight()) {
                newY = getHeight().toFloat()
            }
        }
        setPivot(newX, newY)
    }

    fun setPivot(newX: Float, newY: Float) {
        setPivotX(newX)
        setPivotY(newY)
    }

    fun setScales(scaleXY: Float) {
        setScaleX(scaleXY)
        setScaleY(scaleXY)
    }

    /**
     * Uses the current size, so called before layout it sets the pivot to (0,0).
     */
    fun setInitScale() {
        setScaleX(1F)
        setScaleY(1F)
        setPivot(getWidth() / 2F, getHeight() / 2F)
    }

    /**
     * Runs after all the property initializers above, so the attribute value written to
     * movingIsItFullScreen is not overwritten by its false initializer.
     */
    init {
        initAttributeSet(attrs)
    }
}
