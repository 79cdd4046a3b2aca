/*
 * Shows a remote WebRTC video track on a SurfaceView and turns touch and generic motion events
 * into remote input through a ViewInputPaaS. Frames go from the attached VideoTrack through
 * onFrame into a SurfaceEglRenderer, which is registered with this view as a callback on the
 * surface holder. The renderer reports frame size changes back here, and these update the rotated
 * frame size, the fixed surface size and the measured size. initOnce must run before frames can be
 * drawn, and setGlState creates the input handler that touch routing needs. Screen metadata from
 * onSetScreenInfo is matched to the track's msId and shared with that handler, and destroy clears
 * hasInit so initOnce can run again.
 */
package com.veltetro.movingrtc.view

import android.content.Context
import android.content.res.Resources
import android.os.Looper
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.SurfaceHolder
import android.view.View
import com.veltetro.movingrtc.TYMoving
import com.veltetro.movingrtc.epic.glamorgan.action.ViewInputPaaS
import com.veltetro.movingrtc.epic.glamorgan.state.PublicScreenInfo
import com.veltetro.movingrtc.epic.glamorgan.state.PublicScreenInfoScreen
import com.veltetro.movingrtc.epic.glamorgan.state.StatePaaS
import com.veltetro.movingrtc.utils.LogUtil
import org.webrtc.EglBase
import org.webrtc.EglRenderer
import org.webrtc.GlRectDrawer
import org.webrtc.RendererCommon
import org.webrtc.SurfaceEglRenderer
import org.webrtc.ThreadUtils
import org.webrtc.VideoFrame
import org.webrtc.VideoTrack
import kotlin.math.ceil
import kotlin.math.min

class TYSurfaceViewOneOp : ITYSurfaceView, SurfaceHolder.Callback, RendererCommon.RendererEvents {
    @Volatile
    private var track: VideoTrack? = null

    @Volatile
    private var msId: String? = null

    @Volatile
    private var publicScreenInfo: PublicScreenInfo? = null

    @Volatile
    private var remoteScreen: PublicScreenInfoScreen? = null

    /**
     * Resolved when the instance is built and used as the renderer's name; it falls back to an
     * empty string when the view id has no resource entry.
     */
    private val resourceName: String = getResourceName()
    private val videoLayoutMeasure: RendererCommon.VideoLayoutMeasure = RendererCommon.VideoLayoutMeasure()
    /**
     * Every constructor registers it with the surface holder, so it receives surface lifecycle
     * callbacks alongside this view.
     */
    private var eglRenderer: SurfaceEglRenderer = SurfaceEglRenderer(resourceName)
    /**
     * Set only by init; initOnce passes null, so forwarding through it does nothing on that path.
     */
    private var rendererEvents: RendererCommon.RendererEvents? = null
    private val lock = Any()
    /**
     * Set by setEnableHardwareScaler; while false, updateSurfaceSize lets the surface follow the
     * layout size.
     */
    private var enableFixedSize = false
    /**
     * Last size passed to setFixedSize; zero means the surface is sized from the layout, and
     * resetting it to zero forces the next fixed size to be applied again.
     */
    private var surfaceWidth = 0
    private var surfaceHeight = 0
    /**
     * Frame size after rotation, written on the main thread by onFrameResolutionChanged and reset
     * to zero by init; while either side is zero, onMeasure collapses the view to 0x0.
     */
    var rotatedFrameWidth = 0
    var rotatedFrameHeight = 0
    @Volatile
    var viewInput: ViewInputPaaS? = null
    @Volatile
    var state: StatePaaS? = null
    /**
     * Holds the last ACTION_DOWN seen in tablet mouse mode; within this class it is only written.
     */
    private var event: MotionEvent? = null
    /**
     * Guards initOnce; destroy resets it so the renderer can be initialized again after release.
     */
    var hasInit = false

    constructor(context: Context?) : super(context) {
        holder.addCallback(this)
        holder.addCallback(eglRenderer)
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        holder.addCallback(this)
        holder.addCallback(eglRenderer)
    }

    constructor(
        context: Context?,
        attrs: AttributeSet?,
        defStyle: Int
    ) : super(context, attrs, defStyle) {
        holder.addCallback(this)
        holder.addCallback(eglRenderer)
    }

    /**
     * Stops frame delivery while detached; onAttachedToWindow adds the sink back for the same
     * track.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        track?.removeSink(this)
        viewInput?.onDetachedFromWindow()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        track?.addSink(this)
        viewInput?.onAttachedToWindow()
    }

    /**
     * In VIRTUALLY_MODE_TOUCH the event never reaches the input handler, and the result is false
     * when setGlState has not created a handler.
     */
    fun viewInputTouchEvent(event: MotionEvent?): Boolean {
        return mCurrentInputMode != TYSurfaceViewRenderer.InputMode.VIRTUALLY_MODE_TOUCH.value && viewInput?.onTouchEvent(
            event
        ) ?: false
    }

    /**
     * Mouse touch mode always consumes the event, cursor mode delegates to inputModeCursor, and
     * every other mode returns false.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (mCurrentInputMode == TYSurfaceViewRenderer.InputMode.MOUSE_MODE_TOUCH.value) {
            // In tablet mode only DOWN, UP and CANCEL reach the input handler; MOVE and pointer
            // events are dropped but still reported as consumed.
            if (TYMoving.movingConfig!!.turnOnTabletMode) {
                val pointerCount = event?.pointerCount ?: 0
                var action: Int? = null
                event?.run {
                    action = this.action and MotionEvent.ACTION_MASK
                }
                when {
                    action == MotionEvent.ACTION_DOWN -> {

                        this.event = event
                        pointNum = 1
                        Log.e(TAG, "DOWN = ${pointerCount}  pointNum ${pointNum}")

                        viewInputTouchEvent(event)
                    }

                    action == MotionEvent.ACTION_CANCEL -> { // 发生离谱的事情了
                        pointNum = 0
                        Log.e(TAG, "ACTION_CANCEL = ${pointerCount}  pointNum ${pointNum} ")
                        // A cancel becomes an ACTION_UP at the last position with the same down
                        // time, so the remote side sees the press released; the synthetic event is
                        // recycled after forwarding.
                        event?.run {
                            val event = MotionEvent.obtain(
                                this.downTime,
                                this.eventTime,
                                MotionEvent.ACTION_UP,
                                this.x,
                                this.y, this.metaState
                            )
                            viewInputTouchEvent(event)
                            event.recycle()
                        }
                        return true
                    }

                    action == MotionEvent.ACTION_UP -> {
                        pointNum = 0
                        Log.e(TAG, "UP = ${pointerCount}  pointNum ${pointNum} ")
                        viewInputTouchEvent(event)
                    }
                }
            } else {
                // Outside tablet mode every action is forwarded unchanged.
                viewInputTouchEvent(event)
            }
            return true
        } else if (mCurrentInputMode == TYSurfaceViewRenderer.InputMode.INPUT_MODE_CURSOR.value) {
            // Cursor mode needs a non-null event; a null event is reported as unhandled.
            event?.let {
                return inputModeCursor(it)
            }
            return false
        } else {

            return false
        }
    }

    override fun onGenericMotionEvent(event: MotionEvent?): Boolean {
        // In every mode except VIRTUALLY_MODE_TOUCH, generic motion goes straight to the input
        // handler.
        if (mCurrentInputMode != TYSurfaceViewRenderer.InputMode.VIRTUALLY_MODE_TOUCH.value) {
            return viewInput?.onGenericMotionEvent(event) ?: false
        }
        // In VIRTUALLY_MODE_TOUCH only events whose device id equals 9997 are forwarded; the rest
        // are left unconsumed.
        return if (event?.deviceId?.equals(9997) == true) {
            viewInput?.onGenericMotionEvent(event) ?: false
        } else {
            false
        }
    }

    /**
     * 销毁所有数据 回收内存
     */
    override fun destroy() {
        // Order matters: the image is cleared and the sink removed before the renderer is
        // released, and the input handler is detached before it is destroyed.
        clearImage()
        hasInit = false
        track?.apply {
            removeSink(this@TYSurfaceViewOneOp)
        }
        viewInput?.also {
            it.onDetachedFromWindow()
            it.destroy()

        }

        track = null
        release()
    }

    override fun release() {
        eglRenderer.release()
    }

    override fun clearImage() {
        eglRenderer.clearImage()
    }

    override fun setFpsReduction(fps: Float) {
        eglRenderer.setFpsReduction(fps)
    }

    override fun pauseVideo() {
        eglRenderer.pauseVideo()
    }

    override fun setScalingType(scalingType: RendererCommon.ScalingType?) {
        ThreadUtils.checkIsOnMainThread()
        videoLayoutMeasure.setScalingType(scalingType)
        requestLayout()
    }

    override fun setEnableHardwareScaler(enabled: Boolean) {
        // Must run on the main thread because updateSurfaceSize checks for it and changes the
        // holder's size.
        ThreadUtils.checkIsOnMainThread()
        enableFixedSize = enabled
        updateSurfaceSize()
    }

    override fun setGlState(state: StatePaaS) {
        this.state = state
        // Each call replaces the input handler with a new one built from the screen matched so
        // far.
        viewInput = ViewInputPaaS(this, state, remoteScreen)
    }

    override fun addVideoTrack(track: VideoTrack, msId: String) {
        // The old track's sink is removed first so only one track feeds the renderer; the screen
        // lookup is repeated because it matches on msId.
        this.track?.removeSink(this)
        this.track = track
        this.msId = msId
        track.addSink(this)
        updateScreenInfo()
    }

    override fun onSetScreenInfo(screenInfo: PublicScreenInfo) {
        publicScreenInfo = screenInfo
        updateScreenInfo()
    }

    override fun initOnce(context: EglBase.Context) {
        if (hasInit) return
        // Double-checked under a lock on this view, so two callers that both pass the first check
        // still initialize only once; init itself requires the main thread.
        synchronized(this) {
            if (hasInit) return

            init(context, null)

            hasInit = true
        }
    }

    // VideoSink interface.
    override fun onFrame(frame: VideoFrame?) {
        // Hands each frame to the renderer, which draws it on its own render thread.
        eglRenderer.onFrame(frame)
    }

    // SurfaceHolder.Callback interface.
    override fun surfaceCreated(holder: SurfaceHolder) {
        ThreadUtils.checkIsOnMainThread()
        // Zeroing the cached size makes updateSurfaceSize apply the fixed size again to the new
        // surface even if the dimensions are unchanged; the sink is re-added so frames resume.
        surfaceHeight = 0
        surfaceWidth = 0
        updateSurfaceSize()

        track?.addSink(this)
    }

    /**
     * Left empty; surface sizing is driven by updateSurfaceSize from layout and frame size
     * changes.
     */
    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {}
    override fun surfaceDestroyed(holder: SurfaceHolder) {
        // Exceptions from removing the sink are ignored so surface teardown always completes.
        try {
            track?.apply {
                removeSink(this@TYSurfaceViewOneOp)
            }
        } catch (e: Exception) {
        }
    }

    // RendererCommon.RendererEvents interface.
    override fun onFirstFrameRendered() {
        // The lifecycle observer is told once, while firstFrame is unset; rendererEvents is told
        // on every call.
        if (!firstFrame) {
            firstFrame = true
            observerLifeCycle?.onFirstFrame()
        }
        rendererEvents?.onFirstFrameRendered()
    }

    override fun onFrameResolutionChanged(videoWidth: Int, videoHeight: Int, rotation: Int) {
        rendererEvents?.onFrameResolutionChanged(videoWidth, videoHeight, rotation)
        // Rotations other than 0 and 180 swap the sides: a 640x480 frame at rotation 90 gives
        // 480x640.
        val rotatedWidth = if (rotation == 0 || rotation == 180) videoWidth else videoHeight
        val rotatedHeight = if (rotation == 0 || rotation == 180) videoHeight else videoWidth
        // run immediately when already on the main thread
        postOrRun {
            // The fields are written inside the runnable so onMeasure and updateSurfaceSize, both
            // main-thread code, read them on the thread that wrote them.
            rotatedFrameWidth = rotatedWidth
            rotatedFrameHeight = rotatedHeight
            updateSurfaceSize()
            requestLayout()
        }
    }

    // View layout interface.
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // With Int.MAX_VALUE as the default, an UNSPECIFIED spec yields Int.MAX_VALUE, while
        // AT_MOST and EXACTLY yield the spec size.
        val width = View.getDefaultSize(Int.MAX_VALUE, widthMeasureSpec)
        val height = View.getDefaultSize(Int.MAX_VALUE, heightMeasureSpec)
        if (rotatedFrameHeight == 0 || rotatedFrameWidth == 0) {
            setMeasuredDimension(0, 0)
            return
        }
        var newHeight: Float
        var newWidth: Float
        // The frame is first fitted to the full width, then to the height if it overflows: a
        // 1920x1080 frame in 1000x500 needs 562.5 in height, so it becomes 500 tall and 500/0.5625
        // = 888.9 wide, measured after ceil as 889x500.
        newHeight = (rotatedFrameHeight * 1f) / (rotatedFrameWidth * 1f) * width * 1f
        newWidth = width * 1f

        if (newHeight > height) {
            newHeight = height * 1f
            newWidth = newHeight / ((rotatedFrameHeight * 1f) / (rotatedFrameWidth * 1f))

            if (newWidth > width) {//超了 基本不可能 安全考虑
                newWidth = width * 1f

            }
        }

        // With screen adaptation on, a size outside the 16:9 tolerance is replaced by a 16:9 box
        // that fits; 889x500 passes because 889/500 is about 1.778.
        if (TYMoving.movingConfig?.isScreenAdaptation == true) {

            val isAspectRatio16By9 = isAspectRatio16By9(ceil(newWidth).toInt(), ceil(newHeight).toInt())
            LogUtil.d(TAG," isAspectRatio16By9  ${isAspectRatio16By9} ")
            if (isAspectRatio16By9) {
                setMeasuredDimension(ceil(newWidth).toInt(), ceil(newHeight).toInt())
            } else {
                val (newWidth, newHeight) = getClosest16By9Dimensions(ceil(newWidth).toInt(), ceil(newHeight).toInt())
                LogUtil.d(TAG," newWidth  ${newWidth} newHeight  ${newHeight}")
                setMeasuredDimension(newWidth,newHeight)
            }
        } else {
            setMeasuredDimension(ceil(newWidth).toInt(), ceil(newHeight).toInt())
        }



    }

    /**
     * Keeps one side and derives the other with integer division: for 1000x500 the ratio 2 exceeds
     * 16/9 and 1000*9/16 = 562 exceeds 500, so the result is 888x500; for 800x600, 600*16/9 = 1066
     * exceeds 800, so the result is 800x450.
     */
    fun getClosest16By9Dimensions(width: Int, height: Int): Pair<Int, Int> {
        val aspectRatio = width.toFloat() / height
        val target16By9 = 16f / 9f
        return if (aspectRatio > target16By9) {
            val newHeight = (width * 9 / 16).let {
                if (it <= height) {
                    width to it
                } else {
                    (height * 16 / 9) to height
                }
            }
            newHeight
        } else {
            val newWidth = (height * 16 / 9).let {
                if (it <= width) {
                    it to height
                } else {
                    width to (width * 9 / 16)
                }
            }
            newWidth
        }
    }

    /**
     * Compares the float ratio with 16/9 within 0.001; a zero height gives an infinite or NaN
     * ratio, which never passes.
     */
    fun isAspectRatio16By9(width: Int, height: Int): Boolean {
        val aspectRatio = width.toFloat() / height
        val tolerance = 1e-3 // 容差值，用于比较浮点数

        return Math.abs(aspectRatio - 16f / 9f) < tolerance
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        ThreadUtils.checkIsOnMainThread()
        // Gives the renderer the view's aspect ratio, for example 2.0 for bounds of 1000x500.
        eglRenderer.setLayoutAspectRatio((right - left) / (bottom - top).toFloat())
        updateSurfaceSize()
    }

    private fun getResourceName(): String {
        return try {
            resources.getResourceEntryName(id)
        } catch (e: Resources.NotFoundException) {
            ""
        }
    }

    private fun updateSurfaceSize() {
        ThreadUtils.checkIsOnMainThread()
        // With the hardware scaler on and all sizes known, the buffer is cropped to the view's
        // aspect ratio at no more than frame resolution: a 1920x1080 frame in a 2000x1000 view has
        // layout ratio 2.0 above 1.778, so it is drawn 1920 by 1920/2 = 960, and capping to the
        // view keeps 1920x960.
        if (enableFixedSize && rotatedFrameWidth != 0 && rotatedFrameHeight != 0 && width != 0 && height != 0) {
            val layoutAspectRatio = width / height.toFloat()
            val frameAspectRatio = rotatedFrameWidth / rotatedFrameHeight.toFloat()
            val drawnFrameWidth: Int
            val drawnFrameHeight: Int
            if (frameAspectRatio > layoutAspectRatio) {
                drawnFrameWidth = (rotatedFrameHeight * layoutAspectRatio).toInt()
                drawnFrameHeight = rotatedFrameHeight
            } else {
                drawnFrameWidth = rotatedFrameWidth
                drawnFrameHeight = (rotatedFrameWidth / layoutAspectRatio).toInt()
            }
            val width = min(width, drawnFrameWidth)
            val height = min(height, drawnFrameHeight)


            // setFixedSize is called only when the size actually changes.
            if (width != surfaceWidth || height != surfaceHeight) {
                surfaceWidth = width
                surfaceHeight = height
                holder.setFixedSize(width, height)
            }
        } else {
            // Otherwise the cached size is zeroed and the surface follows the layout.
            surfaceHeight = 0
            surfaceWidth = surfaceHeight
            holder.setSizeFromLayout()
        }
    }

    private fun postOrRun(r: Runnable) {
        // A caller on the main looper's thread runs synchronously; any other thread goes through
        // the view's message queue.
        if (Thread.currentThread() === Looper.getMainLooper().thread) {
            r.run()
        } else {
            post(r)
        }
    }


    private fun updateScreenInfo() {
        // Nothing happens until screen info is set, and the last matched screen is kept when none
        // matches the current msId.
        if (publicScreenInfo == null)
            return
        val screen = publicScreenInfo?.screens?.find { it.msid == msId }
        screen?.run {
            this@TYSurfaceViewOneOp.remoteScreen = this
        }
        // Pushes the match to an existing handler; a handler made later by setGlState receives
        // remoteScreen in its constructor.
        viewInput?.remoteScreen = remoteScreen
    }

    /** APIs proxy */

    private fun init(
        context: EglBase.Context?,
        rendererEvents: RendererCommon.RendererEvents?,
        configAttributes: IntArray? = EglBase.CONFIG_PLAIN,
        drawer: RendererCommon.GlDrawer? = GlRectDrawer()
    ) {
        // The rotated size is reset so onMeasure gives 0x0 until a frame reports its resolution;
        // this view is passed as the renderer's events listener, which is how the first-frame and
        // resolution callbacks reach it.
        ThreadUtils.checkIsOnMainThread()
        this.rendererEvents = rendererEvents
        rotatedFrameWidth = 0
        rotatedFrameHeight = 0
        eglRenderer.init(context, this, configAttributes, drawer)
    }

    fun addFrameListener(
        listener: EglRenderer.FrameListener?,
        scale: Float,
        drawerParam: RendererCommon.GlDrawer?
    ) {
        // Delegates to the renderer's frame listener API; scale sets the captured size relative to
        // the rendered frame.
        eglRenderer.addFrameListener(listener, scale, drawerParam)
    }

    fun addFrameListener(listener: EglRenderer.FrameListener?, scale: Float) {
        eglRenderer.addFrameListener(listener, scale)
    }

    fun removeFrameListener(listener: EglRenderer.FrameListener?) {
        eglRenderer.removeFrameListener(listener)
    }

    fun setMirror(mirror: Boolean) {
        eglRenderer.setMirror(mirror)
    }

    fun disableFpsReduction() {
        eglRenderer.disableFpsReduction()
    }


    fun inputModeCursor(event: MotionEvent): Boolean {
        // pointNum tracks fingers: DOWN sets it to 1, POINTER_DOWN adds one, POINTER_UP removes
        // one and UP resets it to 0, and MOVE handling depends on that count.
        val action: Int = event.action and MotionEvent.ACTION_MASK
        when (action) {
            MotionEvent.ACTION_DOWN -> {
                // The previous copy is recycled before a new one is taken; after the press is
                // forwarded the copy is relabelled ACTION_UP so it can be replayed later as the
                // release.
                lastMotionEvent?.recycle()
                lastMotionEvent = MotionEvent.obtain(event)

                pointNum = 1
                downX = event.x.toDouble()
                downY = event.y.toDouble()

                val handled = viewInputTouchEvent(event)
                lastMotionEvent?.action = MotionEvent.ACTION_UP
                return handled
            }
            MotionEvent.ACTION_UP -> {
                pointNum = 0
                downX = 0.0
                downY = 0.0
                // The pending copy is dropped without being sent, because the real UP is forwarded
                // instead.
                val handled = viewInputTouchEvent(event)
                lastMotionEvent?.recycle()
                lastMotionEvent = null
                return handled
            }
            MotionEvent.ACTION_MOVE -> {
                if (pointNum == 1) { //单手指位移
                    if (!isEnlarge()) { //未放大
                        //标准的屏幕移动
                        return viewInputTouchEvent(event)
                    } else {
                        // While zoomed, one finger pans by moving the pivot by the offset from the
                        // previous move, starting at the down point.
                        val rate: Float = (downX - event.x).toFloat()
                        val rateY: Float = (downY - event.y).toFloat()
                        downX = event.x.toDouble()
                        downY = event.y.toDouble()

                        //记录移动的位置
                        moveX = event.x.toDouble()
                        moveY = event.y.toDouble()
                        moveRawX = event.rawX.toDouble()
                        moveRawY = event.rawY.toDouble()

                        //更改缩放中心点
                        setSelfPivot(rate, rateY)


                        // The pending press is released once, on the first panning MOVE. Later
                        // moves are consumed and return true.
                        if (lastMotionEvent != null) {
                            lastMotionEvent?.action = MotionEvent.ACTION_UP
                            val handled = viewInputTouchEvent(lastMotionEvent)
                            lastMotionEvent?.recycle()
                            lastMotionEvent = null
                            return handled
                        }

                        return true
                    }
                } else if (pointNum == 2) { //双手指缩放
                    // A two-finger move reaches the input handler only while the pending press
                    // copy exists; after a pan has released it, pinch moves are consumed without
                    // forwarding.
                    val handled = if (lastMotionEvent != null) {
                        viewInputTouchEvent(event)
                    } else {
                        true
                    }

                    moveDist = spacing(event)
                    //放大 = 原图尺寸 + 放大尺寸
                    //缩小 = 原图尺寸 + 放大尺寸
                    scale = (scaleX + (moveDist - oldDist) / width).toFloat()
                    oldDist = moveDist

                    // Values strictly between the bounds apply directly and values below the
                    // minimum are clamped to it; a value exactly at a bound or above the maximum
                    // leaves the scale unchanged.
                    if (scale > SCALE_MIN && scale < SCALE_MAX) {
                        setScales(scale)
                        return handled
                    } else if (scale < SCALE_MIN) {
                        setScales(SCALE_MIN)

                    }
                    return handled
                } else {
                    return false
                }
            }
            //有非主点按下
            MotionEvent.ACTION_POINTER_DOWN -> {
                // The finger distance at the second finger's down is the first baseline for
                // scaling; each two-finger move then takes its own distance as the next one.
                oldDist = spacing(event)
                pointNum = pointNum + 1
                return true
            }
            //有非主点弹起
            MotionEvent.ACTION_POINTER_UP -> {
                // Only the finger count changes; scale and pivot stay as they are.
                pointNum = pointNum - 1
                return true
            }
            else -> {
                // Every other action is left unconsumed.
                return false
            }
        }
    }
}
