/*
 * Renders WebRTC video frames into a SurfaceView by handing them to a SurfaceEglRenderer, which
 * also receives this view's surface callbacks. init wires the renderer with this class as its
 * event target. Resolution reports then come back through onFrameResolutionChanged, which stores
 * the rotated frame size on the main thread. That size drives onMeasure through
 * VideoLayoutMeasure. It also drives updateSurfaceSize, which pins the surface buffer to a
 * frame-derived size when the hardware scaler is enabled. onFrame notifies the observer once on
 * the first frame and forwards every frame to the renderer.
 */
package com.veltetro.movingrtc.view

import android.content.Context
import android.content.res.Resources
import android.os.Looper
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.SurfaceHolder
import android.view.SurfaceView
import com.veltetro.movingrtc.utils.LogUtil
import org.webrtc.EglBase
import org.webrtc.EglRenderer
import org.webrtc.GlRectDrawer
import org.webrtc.RendererCommon.GlDrawer
import org.webrtc.RendererCommon.RendererEvents
import org.webrtc.RendererCommon.ScalingType
import org.webrtc.RendererCommon.VideoLayoutMeasure
import org.webrtc.SurfaceEglRenderer
import org.webrtc.ThreadUtils
import org.webrtc.VideoFrame
import org.webrtc.VideoSink

/** Class for rendering video.  */
open class SurfaceViewRenderer : SurfaceView, SurfaceHolder.Callback, VideoSink,
    RendererEvents {
    /**
     * Of its methods, only onFirstFrame is called from this class.
     */
    var observerLifeCycle: ObserverLifeCycle? = null
    /**
     * Public, so a caller can reset it to get onFirstFrame again on a later frame.
     */
    var firstFrame = false
    /**
     * Does the EGL drawing and is registered as a SurfaceHolder callback next to this view.
     */
    private var eglRenderer: SurfaceEglRenderer
    private var rendererEvents: RendererEvents? = null
    /**
     * Serialises onFrame so the check-and-set of firstFrame fires the observer at most once per
     * reset, even if frames arrive on several threads.
     */
    private val frameLock: Any = Object()
    private val videoLayoutMeasure = VideoLayoutMeasure()
    /**
     * Initialized before each constructor body runs, so it is ready to name the
     * SurfaceEglRenderer; it is empty when the view has no id resource.
     */
    private val resourceName: String = getResourceName()

    // Accessed only on the main thread.
    private var enableFixedSize = false
    /**
     * Last size passed to setFixedSize; 0 means no fixed size is applied.
     */
    private var surfaceWidth = 0
    private var surfaceHeight = 0
    /**
     * Frame size after rotation. It stays 0 until the renderer reports a resolution, and until
     * then measurement and surface sizing run without frame data.
     */
    var rotatedFrameWidth = 0
    var rotatedFrameHeight = 0

    /**
     * Every constructor creates the EGL renderer and registers both this view and the renderer for
     * surface callbacks.
     */
    constructor(context: Context?) : super(context) {
        eglRenderer = SurfaceEglRenderer(resourceName)
        getHolder().addCallback(this)
        getHolder().addCallback(eglRenderer)
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        eglRenderer = SurfaceEglRenderer(resourceName)
        getHolder().addCallback(this)
        getHolder().addCallback(eglRenderer)
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        eglRenderer = SurfaceEglRenderer(resourceName)
        getHolder().addCallback(this)
        getHolder().addCallback(eglRenderer)
    }

    private var TAG = SurfaceViewRenderer::class.java.name

    /**
     * Initializes the renderer, sharing resources with `sharedContext`.
     */
    @JvmOverloads
    fun init(
        sharedContext: EglBase.Context?, rendererEvents: RendererEvents?,
        configAttributes: IntArray? = EglBase.CONFIG_PLAIN,
        drawer: GlDrawer? = GlRectDrawer()
    ) {
        // Must run on the main thread. Passing this as the events target routes first-frame and
        // resolution reports back here, and this class forwards them to the caller's
        // rendererEvents. Clearing the rotated size drops any size from an earlier session until a
        // new one is reported.
        ThreadUtils.checkIsOnMainThread()
        this.rendererEvents = rendererEvents
        rotatedFrameWidth = 0
        rotatedFrameHeight = 0
        eglRenderer.init(
            sharedContext, this, configAttributes,
            drawer
        )
    }


    /**
     * Releases the EGL renderer.
     */
    fun release() {
        eglRenderer.release()
    }

    /**
     * Registers a frame listener on the EGL renderer.
     *
     * @param listener   The callback to be invoked.
     * @param scale      The scale passed to the EGL renderer.
     * @param drawerParam Custom drawer to use for this frame listener.
     */
    fun addFrameListener(listener: EglRenderer.FrameListener?, scale: Float, drawerParam: GlDrawer?) {
        eglRenderer.addFrameListener(listener, scale, drawerParam)
    }

    fun addFrameListener(listener: EglRenderer.FrameListener?, scale: Float) {
        eglRenderer.addFrameListener(listener, scale)
    }

    fun removeFrameListener(listener: EglRenderer.FrameListener?) {
        eglRenderer.removeFrameListener(listener)
    }

    /**
     * Enabling pins the surface buffer to the frame-derived size in updateSurfaceSize; disabling
     * returns the buffer to the layout size.
     */
    fun setEnableHardwareScaler(enabled: Boolean) {
        ThreadUtils.checkIsOnMainThread()
        enableFixedSize = enabled
        updateSurfaceSize()
    }

    /**
     * Set if the video stream should be mirrored or not.
     */
    open fun setMirror(mirror: Boolean) {
        eglRenderer.setMirror(mirror)
    }

    /**
     * Set how the video will fill the allowed layout area.
     */
    open fun setScalingType(scalingType: ScalingType?) {
        // The scaling type only affects measurement, hence requestLayout instead of a redraw.
        ThreadUtils.checkIsOnMainThread()
        videoLayoutMeasure.setScalingType(scalingType)
        requestLayout()
    }

    fun setScalingType(scalingTypeMatchOrientation: ScalingType?, scalingTypeMismatchOrientation: ScalingType?) {
        ThreadUtils.checkIsOnMainThread()
        videoLayoutMeasure.setScalingType(scalingTypeMatchOrientation, scalingTypeMismatchOrientation)
        requestLayout()
    }

    /**
     * Limit render framerate.
     *
     * @param fps Limit render framerate to this value.
     */
    fun setFpsReduction(fps: Float) {
        eglRenderer.setFpsReduction(fps)
    }

    fun disableFpsReduction() {
        eglRenderer.disableFpsReduction()
    }

    fun pauseVideo() {
        eglRenderer.pauseVideo()
    }

    // VideoSink interface.
    override fun onFrame(frame: VideoFrame) {
        // Runs on whichever thread delivers frames. The observer is notified inside the lock
        // before the frame is handed to the renderer.
        synchronized(frameLock)
        {
            if (!firstFrame) {
                firstFrame = true
                observerLifeCycle?.onFirstFrame()
            }
            eglRenderer.onFrame(frame)
        }
    }

    // View layout interface.
    public override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        ThreadUtils.checkIsOnMainThread()
        // The measured size depends on the rotated frame size, which is why a resolution change
        // requests layout again.
        val size = videoLayoutMeasure.measure(widthSpec, heightSpec, rotatedFrameWidth, rotatedFrameHeight)
        setMeasuredDimension(size.x, size.y)
        logD(
            "onMeasure(). Frame size: " + rotatedFrameWidth + " x " + rotatedFrameHeight + " New size: "
                    + size.x + "x" + size.y
        )
    }

    public override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {

        ThreadUtils.checkIsOnMainThread();

        // Gives the renderer the view's width-to-height ratio so it can fit the frame into the
        // view's shape.
        eglRenderer.setLayoutAspectRatio((right - left) / (bottom - top).toFloat());

        updateSurfaceSize();

    }


    private fun updateSurfaceSize() {
        ThreadUtils.checkIsOnMainThread()
        // Fixed sizing applies only with the scaler enabled and both frame and view sizes known;
        // otherwise the surface follows the layout.
        if (enableFixedSize && rotatedFrameWidth != 0 && rotatedFrameHeight != 0 && getWidth() != 0
            && getHeight() != 0
        ) {
            val layoutAspectRatio = getWidth().toFloat() / getHeight()
            val frameAspectRatio =
                rotatedFrameWidth / rotatedFrameHeight.toFloat()
            val drawnFrameWidth: Int
            val drawnFrameHeight: Int
            // The frame is cropped to the view's aspect ratio. Example: a 1080x1920 view (0.5625)
            // with a 1280x720 frame (1.78) takes this branch and gives 405x720. The min calls
            // below keep that at 405x720, never larger than the view.
            if (frameAspectRatio > layoutAspectRatio) {
                drawnFrameWidth = (rotatedFrameHeight * layoutAspectRatio).toInt()
                drawnFrameHeight = rotatedFrameHeight
            } else {
                drawnFrameWidth = rotatedFrameWidth
                drawnFrameHeight = (rotatedFrameWidth / layoutAspectRatio).toInt()
            }
            // Aspect ratio of the drawn frame and the view is the same.
            val width = Math.min(getWidth(), drawnFrameWidth)
            val height = Math.min(getHeight(), drawnFrameHeight)
            logD(
                "updateSurfaceSize. Layout size: " + getWidth() + "x" + getHeight() + ", frame size: "
                        + rotatedFrameWidth + "x" + rotatedFrameHeight + ", requested surface size: "
                        + width + "x" + height + ", old surface size: " + surfaceWidth + "x"
                        + surfaceHeight
            )
            // Skips setFixedSize when the requested size equals the one already applied.
            if (width != surfaceWidth || height != surfaceHeight) {
                surfaceWidth = width
                surfaceHeight = height
                getHolder().setFixedSize(width, height)
            }
        } else {
            // Zeroing the cache forces setFixedSize on the next pass with the scaler enabled.
            surfaceWidth = 0
            surfaceHeight = surfaceWidth
            getHolder().setSizeFromLayout()
        }
    }

    // SurfaceHolder.Callback interface.
    override fun surfaceCreated(holder: SurfaceHolder) {
        ThreadUtils.checkIsOnMainThread()
        // A new surface needs its fixed size applied again, so the cache is cleared before
        // recomputing, even if the size is unchanged.
        surfaceWidth = 0
        surfaceHeight = surfaceWidth
        updateSurfaceSize()
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {}
    override fun surfaceDestroyed(holder: SurfaceHolder) {}
    private fun getResourceName(): String {
        try {
            return resources.getResourceEntryName(id)
        } catch (e: Resources.NotFoundException) {
            return ""
        }
    }

    open fun clearImage() {
        eglRenderer.clearImage()
    }

    // RendererEvents interface.
    override fun onFirstFrameRendered() {
        rendererEvents?.onFirstFrameRendered()
    }

    override fun onFrameResolutionChanged(videoWidth: Int, videoHeight: Int, rotation: Int) {
        rendererEvents?.onFrameResolutionChanged(videoWidth, videoHeight, rotation)
        // Rotations of 90 or 270, and any value other than 0 or 180, swap the axes, so 1280x720 at
        // 90 becomes 720x1280.
        val rotatedWidth =
            if (rotation == 0 || rotation == 180) videoWidth else videoHeight
        val rotatedHeight =
            if (rotation == 0 || rotation == 180) videoHeight else videoWidth
        // run immediately if possible for ui changes
        postOrRun(Runnable {
            // These fields belong to the main thread, so they are written inside the runnable.
            // updateSurfaceSize and requestLayout then recompute the buffer size and the measured
            // size.
            rotatedFrameWidth = rotatedWidth
            rotatedFrameHeight = rotatedHeight
            updateSurfaceSize()
            requestLayout()
        })
    }

    /**
     * Host callbacks for this renderer; this class invokes only onFirstFrame.
     */
    interface ObserverLifeCycle {
        fun onFirstFrame()
        fun onPause()
        fun onResume()
        fun onDestroy()
        fun notifyUSBManagerSetChanged()
        fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean
        fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean
        fun onGenericMotionEvent(event: MotionEvent?): Boolean
    }

    /**
     * Compares the current thread with the main looper's thread; on any other thread, post queues
     * the runnable on the view's message queue.
     */
    private fun postOrRun(r: Runnable) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            r.run()
        } else {
            post(r)
        }
    }

    /**
     * Logs under a fixed tag rather than TAG.
     */
    private fun logD(msg: String) {
        LogUtil.d("TYSurfaceViewRenderer", "$msg")
    }
}
