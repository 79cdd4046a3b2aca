/*
 * Shows a remote WebRTC video track in a surface view, sizes the view to the frame's aspect ratio,
 * and passes touch and generic motion input to a ViewInputPaaS. A track added with an msId is
 * attached as a sink. It is removed and re-added as the view and its surface go and come back.
 * Screen info is matched by that msId to pick the remote screen handed to the input object. In
 * modes other than MOUSE_MODE_TOUCH, one- and two-finger gestures pan and pinch-zoom the view
 * locally through its pivot and scale, and other touches go to the input object.
 */
package com.veltetro.movingrtc.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.SurfaceHolder
import com.veltetro.movingrtc.R
import com.veltetro.movingrtc.epic.glamorgan.action.ViewInputPaaS
import com.veltetro.movingrtc.epic.glamorgan.state.PublicScreenInfo
import com.veltetro.movingrtc.epic.glamorgan.state.PublicScreenInfoScreen
import com.veltetro.movingrtc.epic.glamorgan.state.StatePaaS
import com.veltetro.movingrtc.utils.LogUtil
import org.webrtc.EglBase
import org.webrtc.RendererCommon
import org.webrtc.VideoTrack
import kotlin.math.sqrt

open class TYSurfaceViewRenderer : SurfaceViewRenderer {
    private val TAG = TYSurfaceViewRenderer::class.java.name
    /**
     * value is what setInputMode receives and mCurrentInputMode stores; onTouchEvent only compares
     * against MOUSE_MODE_TOUCH, so the other two modes take the same local pan and zoom path.
     */
    enum class InputMode(val value: Int) {
        INPUT_MODE_CURSOR(0),
        MOUSE_MODE_TOUCH(1),
        VIRTUALLY_MODE_TOUCH(2)
    }

    /**
     * Mapped one to one onto RendererCommon.ScalingType by setScalingType.
     */
    enum class ScaleType {
        ASPECT_FIT, ASPECT_FILL, ASPECT_BALANCED
    }

    /**
     * Both shorter constructors delegate here, so styled attributes are read whichever constructor
     * creates the view.
     */
    constructor(context: Context?, set: AttributeSet?, defStyle: Int) : super(context, set, defStyle) {
        initAttributeSet(set)
    }

    constructor(context: Context?) : this(context, null) {}
    constructor(context: Context?, set: AttributeSet?) : this(context, set, 0) {}

    /*
     *判断大小屏幕
     */
    val isEnlarge: Boolean
        get() {
            Log.e(TAG, "isEnlarge = $scale")
            // False until a pinch sets scale above SCALE_MIN, since scale starts at 0;
            // setInputMode puts it back to SCALE_MIN.
            return !(scale <= SCALE_MIN)
        }

    private fun initAttributeSet(attrs: AttributeSet?) {
        if (attrs == null) {
            return
        }
        // The TypedArray is recycled right after the single read; movingIsItFullScreen falls back
        // to false when the attribute is absent.
        val array = context
            .obtainStyledAttributes(attrs, R.styleable.TYMovingGameView)
        movingIsItFullScreen = array.getBoolean(
            R.styleable.TYMovingGameView_movingIsItFullScreen,
            false
        )
        array.recycle()
    }

    /**
     * 当view消失时，禁用掉输入
     */
    override fun onDetachedFromWindow() {
        // Detaching stops frame delivery and input; onAttachedToWindow undoes both, so a
        // reattached view keeps its track.
        super.onDetachedFromWindow()
        if (track != null) {
            track!!.removeSink(this)
        }
        if (viewInput != null) {
            viewInput!!.onDetachedFromWindow()
        }
    }

    /**
     * 当view展示时，恢复渲染与输入
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (track != null) {
            track!!.addSink(this)
        }
        if (viewInput != null) {
            viewInput!!.onAttachedToWindow()
        }
    }

    /**
     * surface销毁时，清除画面
     *
     * @param holder SurfaceHolder
     */
    override fun surfaceDestroyed(holder: SurfaceHolder) {
        super.surfaceDestroyed(holder)
        if (track != null) { // 只清空disp画布，不关闭GL环境
            track!!.removeSink(this)
        }
    }

    /**
     * The surface can be recreated while the view stays attached; re-adding the sink here resumes
     * frames without another addVideoTrack call.
     */
    override fun surfaceCreated(holder: SurfaceHolder) {
        super.surfaceCreated(holder)
        if (track != null) {
            track!!.addSink(this)
        }
    }

    /*
     * 调节窗口播放大小
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // With Int.MAX_VALUE as default, an UNSPECIFIED spec yields an unbounded size, while
        // AT_MOST and EXACTLY specs yield the spec's size.
        val viewWidth = getDefaultSize(Int.MAX_VALUE, widthMeasureSpec)
        val viewHeight = getDefaultSize(Int.MAX_VALUE, heightMeasureSpec)
        // Until a frame size is known the inherited rotated frame size is zero, so the view
        // measures to nothing instead of dividing by zero.
        if (rotatedFrameHeight == 0 || rotatedFrameWidth == 0) {
            setMeasuredDimension(0, 0)
            return
        }
        // Fits the frame's aspect ratio inside the view: full width first, full height if that
        // overflows. Example: a 1920x1080 frame in a 1080x2000 view gives ratio 0.5625 and
        // 1080x608 after rounding up; in a 1080x500 view the height overflows, giving 889x500.
        val ratio = rotatedFrameHeight * 1.0f / (rotatedFrameWidth * 1.0f)
        // 填满
        var realWidth = viewWidth * 1.0f
        var realHeight = realWidth * ratio
        if (realHeight > viewHeight) {
            realHeight = viewHeight * 1.0f
            realWidth = realHeight / ratio
        }
        LogUtil.e(TAG, "realWidth ： $realWidth  ,realHeight : $realHeight")
        LogUtil.e(TAG, "viewWidth ： $viewWidth  ,viewHeight : $viewHeight")
        setMeasuredDimension(Math.ceil(realWidth.toDouble()).toFloat().toInt(), Math.ceil(realHeight.toDouble()).toFloat().toInt())
    }

    /**
     * 渲染远端数据
     */
    fun addVideoTrack(track: VideoTrack, msId: String) {
        if (this.track != null) { // 只清空disp画布，不关闭GL环境
            this.track!!.removeSink(this)
        }
        this.track = track
        this.msId = msId
        this.track!!.addSink(this)
        // Re-matches the stored screen info against the new msId so input targets this stream's
        // screen.
        updateScreenInfo()
    }

    /**
     * 初始化GL环境
     *
     * @param eglBaseContext
     */
    @Volatile
    var hasInit = false
    /**
     * The volatile read skips the lock once set up, and the recheck inside the lock keeps two
     * racing callers from calling init twice; destroy clears the flag so a later call sets up
     * again.
     */
    fun initOnce(eglBaseContext: EglBase.Context) {
        if (hasInit) {
            return
        }
        synchronized(this) {
            if (!hasInit) {
                init(eglBaseContext, null)
                hasInit = true
            }
        }
    }

    @Volatile
    var state: StatePaaS? = null
    @Volatile
    var viewInput: ViewInputPaaS? = null
    /**
     * 初始化Epic Glamorgan
     *
     * @param state
     */
    fun setGlState(state: StatePaaS) {
        this.state = state
        // A new input object is built on every call and gets the remoteScreen known now; a later
        // updateScreenInfo pushes any newer match to it.
        viewInput = ViewInputPaaS(this, state, remoteScreen)
    }

    /**
     * 销毁GL环境
     */
    fun destroy() {
        // hasInit is cleared so initOnce can set the renderer up again after release, and track is
        // nulled so onAttachedToWindow or surfaceCreated do not re-add the sink afterwards.
        clearImage()
        hasInit = false
        if (track != null) {
            track!!.removeSink(this)
        }
        if (viewInput != null) {
            viewInput!!.onDetachedFromWindow()
        }
        if (viewInput != null) {
            viewInput!!.destroy()
        }
        track = null
        release()
    }

    var mCurrentInputMode = InputMode.INPUT_MODE_CURSOR.value

    /**
     * 更新远端屏幕信息
     *
     * @param info
     */
    fun onSetScreenInfo(info: PublicScreenInfo) {
        this.publicScreenInfo = info
        updateScreenInfo()
    }

    /**
     * 设置画面缩放方式
     *
     * @param type
     */
    fun setScalingType(type: ScaleType?) {
        // A null type keeps this initial SCALE_ASPECT_FIT.
        var rtcScale = RendererCommon.ScalingType.SCALE_ASPECT_FIT
        when (type) {
            ScaleType.ASPECT_FILL -> rtcScale = RendererCommon.ScalingType.SCALE_ASPECT_FILL
            ScaleType.ASPECT_BALANCED -> rtcScale = RendererCommon.ScalingType.SCALE_ASPECT_BALANCED
            ScaleType.ASPECT_FIT -> rtcScale = RendererCommon.ScalingType.SCALE_ASPECT_FIT
            null -> {}
        }
        super.setScalingType(rtcScale)
    }

    /**
     * 设置镜像
     *
     * @param mirror
     */
    override fun setMirror(mirror: Boolean) {
        super.setMirror(mirror)
    }

    /**
     * 切换操作模式
     *
     * @param inputMode
     */
    open fun setInputMode(inputMode: Int) {
        // Resets zoom to 1 about the view centre and scale to SCALE_MIN, so isEnlarge reads false
        // and one-finger moves go to the input object again.
        setInitScale()
        scale = SCALE_MIN
        this.mCurrentInputMode = inputMode
    }

    /**
     * Gesture state for onTouchEvent: downX and downY hold the last point of a one-finger pan,
     * pointNum counts fingers down, oldDist is the finger spacing at the previous pinch step.
     */
    private var moveX = 0.0
    private var moveY = 0.0
    private var moveRawX = 0.0
    private var moveRawY = 0.0
    private var downX = 0.0
    private var downY = 0.0
    private var pointNum = 0
    private var oldDist = 0.0
    private var moveDist = 0.0
    /**
     * Last scale a pinch computed, which may lie outside 1 to 3 even when not applied.
     */
    private var scale = 0f //放大比例

    @Volatile
    private var remoteScreen: PublicScreenInfoScreen? = null
    @Volatile
    private var msId: String? = null
    @Volatile
    private var track: VideoTrack? = null
    @Volatile
    private var publicScreenInfo: PublicScreenInfo? = null
    /**
     * Picks the first screen whose msid equals msId. With no match the previous remoteScreen is
     * kept, and with no screen info nothing changes, not even the input object's screen.
     */
    private fun updateScreenInfo() {
        if (publicScreenInfo == null) {
            return
        }
        val screens: Array<PublicScreenInfoScreen> = publicScreenInfo!!.screens
        var matchingScreen: PublicScreenInfoScreen? = null
        for (screen in screens) {
            if (screen.msid == msId) {
                matchingScreen = screen
                break
            }
        }
        if (matchingScreen != null) {
            remoteScreen = matchingScreen
        }
        if (viewInput != null) {
            viewInput!!.remoteScreen = remoteScreen
        }
    }

    /**
     * Copy of the last DOWN, already turned into an UP, held until the gesture shows whether it is
     * a tap (the real UP is sent and the copy dropped) or a pan or pinch (the copy is sent to end
     * the remote press).
     */
    private var lastMotionEvent: MotionEvent? = null
    private var movingIsItFullScreen = false
    /**
     * 触摸事件
     *
     * @param event
     * @return
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        var result = false
        Log.e(TAG, " event =$event")
        // Mouse mode hands every touch to the input object unchanged; the other modes run the
        // local gesture logic below.
        if (mCurrentInputMode == InputMode.MOUSE_MODE_TOUCH.value) {
            if (viewInput != null) result = viewInput!!.onTouchEvent(event)
        } else {
            val action = if (event != null) event.action and MotionEvent.ACTION_MASK else null
            if (action == null || action != MotionEvent.ACTION_DOWN) {
                if (action == null || action != MotionEvent.ACTION_UP) {
                    if (action == null || action != MotionEvent.ACTION_MOVE) {
                        // POINTER_DOWN and POINTER_UP only adjust the finger count and consume the
                        // event; other unlisted actions such as CANCEL return false.
                        if (action != null && action == MotionEvent.ACTION_POINTER_DOWN) {
                            // The pinch base distance is set here and updated on each two-finger
                            // move, so each move measures against the previous move.
                            oldDist = spacing(event!!)
                            pointNum++
                        } else if (action != null && action == MotionEvent.ACTION_POINTER_UP) {
                            pointNum--
                        } else {
                            return result
                        }
                        return true
                    }
                    // The tracked pointNum, not event.pointerCount, chooses pan or pinch, so it
                    // relies on DOWN and POINTER_DOWN/UP having been seen.
                    when (pointNum) {
                        1 -> {
                            //默认操作模式下是不可以移动分辨率大于当前view 并且view没有铺满全屏时也不能移动
                            if (!isEnlarge) {
                                if (viewInput != null) result =
                                    viewInput!!.onTouchEvent(event) //默认操作模式
                                return result
                            } else {
                                // Offsets are measured from the previous move, starting at the
                                // DOWN point.
                                val offX = (downX - event!!.x).toFloat()
                                val offY = (downY - event.y).toFloat()
                                downX = event.x.toDouble()
                                downY = event.y.toDouble()
                                moveX = event.x.toDouble()
                                moveY = event.y.toDouble()
                                moveRawX = event.rawX.toDouble()
                                moveRawY = event.rawY.toDouble()
                                //这里改变当前View的焦点 pivot ，自身移动
                                setSelfPivot(offX, offY)
                                // The first pan move ends the remote press from DOWN by sending
                                // the stored copy and returns the input object's result; later
                                // moves fall through to return true.
                                if (lastMotionEvent != null) { //发送up事件
                                    lastMotionEvent!!.action = MotionEvent.ACTION_UP
                                    if (viewInput != null) result =
                                        viewInput!!.onTouchEvent(lastMotionEvent) //默认操作模式
                                    lastMotionEvent = null
                                    return result
                                }
                            }
                        }
                        2 -> {
                            // While a DOWN is still pending, its stored event (action already UP)
                            // is forwarded once, on the first two-finger move.
                            if (lastMotionEvent != null) {
                                if (viewInput != null) result =
                                    viewInput!!.onTouchEvent(lastMotionEvent) //默认操作模式
                                lastMotionEvent = null
                            } else {
                                result = true
                            }
                            // Each step changes the scale by the change in finger spacing divided
                            // by the view width. Example: width 1000, spacing 200 then 250 gives
                            // step 0.05, so scaleX 1.0 becomes 1.05.
                            moveDist = spacing(event!!)
                            //两指距离变化
                            val step = (moveDist - oldDist) / width
                            oldDist = moveDist
                            //缩放范围为1~3，小于1时取1
                            //按比例缩放 scale
                            val newScale = scaleX + step
                            scale = newScale.toFloat()
                            // Values at or above SCALE_MAX are not applied, so zoom stops just
                            // under 3; values below SCALE_MIN snap to 1.
                            if (scale > SCALE_MIN && scale < SCALE_MAX) {
                                setScale(scale)
                                return result
                            } else if (scale < SCALE_MIN) {
                                setScale(SCALE_MIN)
                                return result
                            }
                            return result
                        }
                        else -> return result
                    }
                    result = true
                } else {
                    // Lifting the last finger resets the gesture and forwards the real UP, which
                    // makes the held copy unneeded.
                    pointNum = 0
                    downX = 0.0
                    downY = 0.0
                    if (viewInput != null) result = viewInput!!.onTouchEvent(event)
                    lastMotionEvent = null
                }
            } else { //ACTION_DOWN = 0  ACTION_MASK = 0xff
                // The DOWN goes to the input object at once; a copy with its action switched to UP
                // is kept so a later pan or pinch can end that press.
                lastMotionEvent = MotionEvent.obtain(event!!)
                pointNum = 1
                downX = event.x.toDouble()
                downY = event.y.toDouble()
                if (viewInput != null) result = viewInput!!.onTouchEvent(event)
                if (lastMotionEvent != null) {
                    lastMotionEvent!!.action = MotionEvent.ACTION_UP
                }
            }
        }
        return result
    }

    /**
     * 键盘。鼠标输入事件
     *
     * @param event
     * @return
     */
    override fun onGenericMotionEvent(event: MotionEvent?): Boolean {
        var result = false
        // Returns false when no input object is set, so the event counts as unhandled.
        if (viewInput != null) result = viewInput!!.onGenericMotionEvent(event)
        return result
    }

    private fun spacing(event: MotionEvent): Double { // 两点的距离
        // Distance is only taken with exactly two pointers; any other count gives 0.
        return if (event.pointerCount == 2) {
            val x = event.getX(0) - event.getX(1)
            val y = event.getY(0) - event.getY(1)
            sqrt((x * x + y * y).toDouble())
        } else 0.0
    }

    /**
     * 放大View时，同时会修改pivot的效果
     * view的缩放是以pivot为中心进行的
     * 首选判断pivot点的偏移量是否超过，移动范围之内，
     * @param offsetX
     * @param offsetY
     */
    private fun setSelfPivot(offsetX: Float, offsetY: Float) {
        // Where a sum of pivot and offset is negative and the other axis's sum is non-zero, that
        // axis is set to 0; a positive sum is capped at the view's width or height. Example: width
        // 1000, pivotX 500, offset 600 gives 1000. Above scale 1 the content follows the finger:
        // at scale 2 a 20 px move right shifts the pivot 20 left and the picture 20 right.
        var setX: Float
        var setY: Float
        if (pivotX + offsetX < 0 && pivotY + offsetY < 0) {
            setX = 0f
            setY = 0f
        } else if (pivotX + offsetX > 0 && pivotY + offsetY < 0) {
            setX = pivotX + offsetX
            setY = 0f
            if (setX > width) setX = width.toFloat()
        } else if (pivotX + offsetX < 0 && pivotY + offsetY > 0) {
            setX = 0f
            setY = pivotY + offsetY
            if (setY > height) setY = height.toFloat()
        } else {
            setX = pivotX + offsetX
            setY = pivotY + offsetY
            if (setX > width) setX = width.toFloat()
            if (setY > height) setY = height.toFloat()
        }
        setPivot(setX, setY)
    }

    /**
     * Pan and zoom work only through the view's pivot and scale properties, so the picture moves
     * inside the measured bounds without a new layout.
     */
    fun setPivot(x: Float, y: Float) {
        pivotX = x
        pivotY = y
    }

    fun setScale(factor: Float) {
        scaleX = factor
        scaleY = factor
    }

    fun setInitScale() {
        setScale(1f)
        // Uses the current width and height, so before layout the pivot lands at 0,0.
        setPivot(width / 2f, height / 2f)
    }

    companion object {
        /**
         * Pinch bounds: results below SCALE_MIN snap to it, results at or above SCALE_MAX are
         * ignored, and isEnlarge compares against SCALE_MIN.
         */
        protected const val SCALE_MIN = 1f // 屏幕放大的最小值
        protected const val SCALE_MAX = 3f// 屏幕放大的最大值
    }
}
