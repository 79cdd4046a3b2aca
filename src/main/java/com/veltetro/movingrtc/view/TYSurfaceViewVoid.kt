/*
 * Acts as a video sink that draws nothing: onFrame only reports the first frame to
 * observerLifeCycle, and the clear, release and scaling hooks are empty. Touches are routed by
 * mCurrentInputMode either straight to viewInput or through a cursor-mode handler that pans while
 * enlarged and scales with two fingers. The sink stays registered on the current VideoTrack while
 * the view is attached, and addVideoTrack swaps tracks. Until setGlState creates viewInput,
 * forwarded touches return false. Screen info from onSetScreenInfo is matched by msId to pick
 * remoteScreen, which is passed on to viewInput.
 */
package com.veltetro.movingrtc.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import com.veltetro.movingrtc.epic.glamorgan.action.ViewInputPaaS
import com.veltetro.movingrtc.epic.glamorgan.state.PublicScreenInfo
import com.veltetro.movingrtc.epic.glamorgan.state.PublicScreenInfoScreen
import com.veltetro.movingrtc.epic.glamorgan.state.StatePaaS
import org.webrtc.EglBase
import org.webrtc.RendererCommon
import org.webrtc.VideoFrame
import org.webrtc.VideoTrack

open class TYSurfaceViewVoid : ITYSurfaceView {
    constructor(context: Context?) : this(context, null as AttributeSet?)

    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs,
            defStyleAttr
    )

    /**
     * The track this view is a sink of; attach, detach, addVideoTrack and destroy all add or
     * remove the sink on it.
     */
    @Volatile private var track: VideoTrack? = null
    @Volatile private var msId: String? = null
    /**
     * Forwards to viewInput unless the mode is VIRTUALLY_MODE_TOUCH, and yields false when
     * viewInput is null.
     */
    fun viewInputTouchEvent(event: MotionEvent?): Boolean {
        return if (mCurrentInputMode != TYSurfaceViewRenderer.InputMode.VIRTUALLY_MODE_TOUCH.value ) viewInput?.onTouchEvent(event)
            ?: false else false
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        var handled = false
        // Mouse mode skips all gesture tracking and hands every event over unchanged.
        if (mCurrentInputMode == TYSurfaceViewRenderer.InputMode.MOUSE_MODE_TOUCH.value) {
            return viewInputTouchEvent(event)
        }
        // Only cursor mode reaches the gesture logic below; any other mode reports the touch as
        // unhandled.
        if (mCurrentInputMode != TYSurfaceViewRenderer.InputMode.INPUT_MODE_CURSOR.value) {
            return false
        }

        val action = event?.action?.and(MotionEvent.ACTION_MASK)
        when (action) {
            MotionEvent.ACTION_DOWN -> {
                // The pooled copy from an earlier press is returned before a new one is taken, so
                // only one stored copy exists at a time.
                lastMotionEvent?.recycle()
                lastMotionEvent = MotionEvent.obtain(event)
                // pointNum counts fingers down and selects the single-finger or two-finger branch
                // in ACTION_MOVE.
                pointNum = 1
                downX = event?.x?.toDouble()!!
                downY = event.y.toDouble()
                handled = viewInputTouchEvent(event)
                // lastMotionEvent is a copy of event, kept as the release for a later pan.
                lastMotionEvent?.action = MotionEvent.ACTION_UP
            }
            MotionEvent.ACTION_POINTER_DOWN -> {
                // oldDist becomes the baseline that the next two-finger move measures its change
                // against.
                pointNum++
                oldDist = spacing(event)
                handled = true
            }
            MotionEvent.ACTION_POINTER_UP -> {
                pointNum--
                handled = true
            }
            // Lifting the last finger resets the count and the down point, forwards the release
            // and drops the stored copy.
            MotionEvent.ACTION_UP -> {
                pointNum = 0
                downX = 0.0
                downY = 0.0
                handled = viewInputTouchEvent(event)
                lastMotionEvent?.recycle()
                lastMotionEvent = null
            }
            MotionEvent.ACTION_MOVE -> {
                handled = true
                when (pointNum) {
                    1 -> {
                        // 单点触控
                        if (!isEnlarge()) {
                            handled = viewInputTouchEvent(event)
                        } else {
                            // dx is the offset from the previous move, starting at the down point,
                            // e.g. down at x=100 and now at x=40 gives dx=60.
                            val dx = (downX - event?.x!!).toFloat()
                            val dy = (downY - event.y).toFloat()
                            downX = event.x.toDouble()
                            downY = event.y.toDouble()
                            // 记录触点的当前位置
                            moveX = event.x.toDouble()
                            moveY = event.y.toDouble()
                            moveRawX = event.rawX.toDouble()
                            moveRawY = event.rawY.toDouble()
                            setSelfPivot(dx, dy)
                            // The pending press is released once, on the first move of a drag
                            // while enlarged. Clearing lastMotionEvent makes later moves only pan.
                            if (lastMotionEvent != null) {
                                lastMotionEvent?.action = MotionEvent.ACTION_UP
                                handled = viewInputTouchEvent(lastMotionEvent)
                                lastMotionEvent?.recycle()
                                lastMotionEvent = null
                            }
                        }
                    }
                    2 -> {
                        // 双点触控
                        if (lastMotionEvent != null) handled = viewInputTouchEvent(event)

                        // 放大或缩小
                        moveDist = spacing(event)
                        // The spread change is divided by the width and added to the current
                        // scale, e.g. scaleX 1.0, a 108 pixel gain and width 1080 give 1.1.
                        scale = (scaleX + (moveDist - oldDist) / width).toFloat()
                        oldDist = moveDist
                        // Below SCALE_MIN the scale is pinned to SCALE_MIN. At SCALE_MAX or above
                        // nothing is applied, so the view stays at its last scale.
                        if (scale.toDouble() > SCALE_MIN && scale < SCALE_MAX) {
                            setScales(scale)
                        } else if (scale.toDouble() < SCALE_MIN) {
                            setScales(SCALE_MIN)
                        }
                    }
                    else -> handled = false
                }
            }
        }
        return handled
    }

    /**
     * Removing the sink on detach stops frames reaching a view that is off screen, and re-adding
     * it on attach restores them.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        track?.removeSink(this)
        viewInput?.onDetachedFromWindow()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        track?.addSink(this)
        this.viewInput?.onAttachedToWindow()
    }

    override fun clearImage() {}

    override fun addVideoTrack(videoTrack: VideoTrack, msId: String) {
        // The sink leaves the old track first, so only one track feeds this view at a time.
        track?.removeSink(this)
        this.track = videoTrack
        this.msId = msId
        videoTrack.addSink(this)
        // The screen is matched again, because the msId has just changed.
        updateScreenInfo()
    }
    override fun initOnce(sharedContext: EglBase.Context) {
        // hasInit is checked again inside the lock, so when callers race only one of them sets it.
        if (hasInit) return
        synchronized(this) {
            if (hasInit) return
            hasInit = true
        }
    }

    override fun onFrame(videoFrame: VideoFrame?) {
        // onFirstFrame fires only while firstFrame is false, so later frames do nothing.
        if (!firstFrame) {
            firstFrame = true
            this@TYSurfaceViewVoid.observerLifeCycle?.onFirstFrame()
        }
    }

    @Volatile var hasInit = false

    override fun release() {}
    override fun setFpsReduction(fps: Float) {}

    override fun pauseVideo() {}
    override fun setScalingType(scalingType: RendererCommon.ScalingType?) {}
    override fun setEnableHardwareScaler(enabled: Boolean) {}

    @Volatile private var remoteScreen: PublicScreenInfoScreen? = null
    private fun updateScreenInfo() {
        val info = publicScreenInfo ?: return
        // When no screen carries this msId, remoteScreen keeps its earlier value, and that value
        // is still pushed to viewInput.
        val screen = info.screens.firstOrNull { it.msid == msId }
        screen?.let { remoteScreen = it }
        viewInput?.remoteScreen = remoteScreen
    }
    @Volatile private var publicScreenInfo: PublicScreenInfo? = null
    override fun onSetScreenInfo(screenInfo: PublicScreenInfo) {
        publicScreenInfo = screenInfo
        updateScreenInfo()
    }

    @Volatile var state: StatePaaS? = null
    override fun setGlState(state: StatePaaS) {
        this.state = state
        // viewInput is built with whatever remoteScreen is known now; screen info that arrives
        // later reaches it through updateScreenInfo.
        viewInput = ViewInputPaaS(this, state, remoteScreen)
    }

    override fun destroy() {
        // Clearing hasInit lets initOnce run again, and nulling track keeps a later attach from
        // re-adding the sink.
        hasInit = false
        track?.removeSink(this)
        viewInput?.onDetachedFromWindow()
        viewInput?.destroy()
        track = null
    }
    @Volatile var viewInput: ViewInputPaaS? = null
}
