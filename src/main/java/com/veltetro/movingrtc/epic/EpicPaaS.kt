/*
 * Attaches a remote screen video track and local camera and microphone toggles to one render
 * surface, and passes input events on to a peripheral-input handler. setScreenVideoView binds a
 * renderer and state and starts coroutines that collect the stream map, the screen info, and the
 * audio and video flags. The jobs are stored per renderer, so binding the same renderer again
 * cancels the earlier ones, and deleteScreenVideoView or onDestroy cancels them too.
 * onScreenVideoStream and onScreenVideoStreamRemove are the entry points from the RTC side, and
 * init plus setTYRtcControl must come first for listener and RTC calls to have any effect. Key,
 * motion and surface lifecycle callbacks go to peripheralInputPaaS, which setGlState rebuilds.
 */
package com.veltetro.movingrtc.epic

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.veltetro.movingrtc.TYMoving
import com.veltetro.movingrtc.epic.glamorgan.action.PeripheralInputPaaS
import com.veltetro.movingrtc.epic.glamorgan.action.time.RenewTokenTiemLoop
import com.veltetro.movingrtc.epic.glamorgan.rtc.TYRtcControl
import com.veltetro.movingrtc.epic.glamorgan.state.StatePaaS
import com.veltetro.movingrtc.interfaces.epic.IEpicPaaS
import com.veltetro.movingrtc.interfaces.glamorgan.rtc.ObservableRtcToGlamorganListener
import com.veltetro.movingrtc.utils.cloneUpdate
import com.veltetro.movingrtc.utils.LogUtil
import com.veltetro.movingrtc.view.ITYSurfaceView
import com.veltetro.movingrtc.view.TYMovingGameView

import java.util.WeakHashMap

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow

import org.webrtc.EglBase
import org.webrtc.EglRenderer
import org.webrtc.MediaStream

/**
 * coroutineScope runs the collectors tied to a renderer, while ioDispatcher is only handed on to
 * each new PeripheralInputPaaS.
 */
class EpicPaaS(private val coroutineScope: CoroutineScope, private val ioDispatcher: CoroutineDispatcher) :
    IEpicPaaS, ITYSurfaceView.ObserverLifeCycle, EglRenderer.FrameListener {

    internal val TAG = EpicPaaS::class.java.name

    var eglBase: EglBase? = null
    /**
     * Maps a stream id to its stream. The collector only reads the first value, so with several
     * entries the one that renders depends on HashMap iteration order.
     */
    internal var _screenVideoStreamFlow = MutableStateFlow(hashMapOf<String, MediaStream>())

    internal var renderer: ITYSurfaceView? = null
    private var state: StatePaaS? = null
    private var stateSet: Long? = null
    var peripheralInputPaaS: PeripheralInputPaaS? = null
    /**
     * Keyed weakly, so the map does not keep a renderer alive. The lists held here are the only
     * handles by which this class cancels a renderer's collectors.
     */
    private val rendererMap = WeakHashMap<ITYSurfaceView, List<Job>>()
    private var movingGameView: TYMovingGameView? = null

    /**
     * Delayed work (camera enable, first-frame notice, layout resize) runs in this scope. It is
     * not tracked in rendererMap, so unbinding a renderer does not cancel it.
     */
    internal val coroutine = CoroutineScope(Dispatchers.IO)

    private var mContext: Context? = null

    var rtcControl: TYRtcControl? = null
    var renewTokenTiemLoop: RenewTokenTiemLoop? = null // 续时
    /**
     * -1 means unset. init copies it into the timer loop only when the loop's own startTime is
     * also -1, and onStop resets it to -1.
     */
    var startTime: Long = -1L

    var observableRtcToGlamorganListener: ObservableRtcToGlamorganListener<Any>? = null // 监听

    var rtcLayout: FrameLayout? = null


    override fun init(
        eglBase: EglBase,
        mContext: Context,
        renewTokenTiemLoop: RenewTokenTiemLoop,
        observableRtcToGlamorganListener: ObservableRtcToGlamorganListener<Any>
    ) {
        this.eglBase = eglBase
        // Only the first timer loop supplied is kept. Later init calls update the context and EGL
        // but leave the existing loop in place.
        if (this.renewTokenTiemLoop == null) this.renewTokenTiemLoop = renewTokenTiemLoop
        this.mContext = mContext


        val loop = this.renewTokenTiemLoop ?: renewTokenTiemLoop
        // The listener is installed on this object and on the kept timer loop only where none is
        // set, so a repeated init never replaces a live listener. onStop clears the field here,
        // which lets the next init install a fresh one.
        if (this.observableRtcToGlamorganListener == null) {
            this.observableRtcToGlamorganListener = observableRtcToGlamorganListener
        }
        if (loop.observableRtcToGlamorganListener == null) {
            loop.observableRtcToGlamorganListener = observableRtcToGlamorganListener
        }
        if (loop.startTime == -1L) loop.startTime = startTime
    }

    override suspend fun stop() {
    }

    /**
     * Rebinds to a new EGL base and state while keeping the existing input handler. setGlState, by
     * contrast, destroys the handler and builds a new one.
     */
    fun restartData(eglBase: EglBase, state: StatePaaS) {
        this.eglBase = eglBase
        this.state = state
        renderer?.setGlState(state)
        peripheralInputPaaS?.restartData(state)
        renderer?.observerLifeCycle = this
    }

    override fun setScreenVideoView(
        renderer: ITYSurfaceView,
        state: StatePaaS,
        movingGameView: TYMovingGameView
    ) {
        this.renderer = renderer
        this.state = state
        this.movingGameView = movingGameView
        this.rtcLayout = movingGameView.getRTSLayout()
        // setGlState dereferences state and mContext with !!, so init must have run before a view
        // is bound.
        setGlState()

        val screenVideoJob = coroutineScope.launch {
            // 视频轨道流
            _screenVideoStreamFlow.collect {

                // The emitted value is ignored and the current value is read. Example: map {a →
                // stream with tracks [t1, t2]} attaches t2 under t2's own id.
                val flow = _screenVideoStreamFlow.value.values
                val stream = flow.firstOrNull()
                LogUtil.i(TAG, "添加本地视频轨道 stream------------")

                stream?.videoTracks?.lastOrNull()?.let { it ->
                    rtcControl?.setAudioEnabled(false)
                    rtcControl?.setVideoEnabled(false)
                    LogUtil.i(TAG, "添加本地视频轨道 it $it  , stream.id = ${it.id()} , hashCode${renderer.hashCode()}")
                    renderer.addVideoTrack(it, it.id())
                    // eglBase!! throws inside this coroutine unless init or restartData has set
                    // it.
                    renderer.initOnce(
                        eglBase!!.eglBaseContext
                    )
                    renderer.setEnableHardwareScaler(true)
                }
            }
        }

        // This same list object is stored in rendererMap below, so audioJob and videoJob, added
        // after the put, are still cancelled with the others.
        var jobs = mutableListOf<Job>()
        var screenInfoJob = coroutineScope.launch {
            state.screenInfo
                .collect {
                    it?.also {
                        renderer.onSetScreenInfo(it)
                    }
                }
        }
        jobs.add(screenVideoJob)
        jobs.add(screenInfoJob)
        // 结束上次的
        rendererMap.put(renderer, jobs)?.also {
            it.forEach { previousJob ->
                previousJob.cancel()
            }
        }

        val audioJob = coroutineScope.launch {
            state.audioFlow.collect {

                LogUtil.e("track", " audio  =  ${state.audioFlow.value}")

                // Reads the current value rather than the emitted one. Any string other than the
                // two cases below is ignored.
                when (state.audioFlow.value) {

                    "soundDisable" -> {
                        //  音频禁用
                        rtcControl?.setAudioEnabled(false)
                        rtcControl?.removeAudioTrack()
                    }
                    "soundEnable" -> {
                        //  音频启用
                        rtcControl?.aadAudioTrack()
                    }
                }
            }
        }
        jobs.add(audioJob)

        val videoJob = coroutineScope.launch {
            state.videoFlow.collect {
                LogUtil.e("track", " value  =  ${state.videoFlow.value}")
                when (state.videoFlow.value) {
                    "cameraDisable" -> {
                        //   视频禁用
                        rtcControl?.setVideoEnabled(false)
                        rtcControl?.removeVideoTrack()
                    }
                    "cameraEnable" -> {

                        // For models whose name contains "R8329", adding the track waits 2000 ms.
                        // The flag is checked again after the wait, so a "cameraDisable" that
                        // arrives during the wait keeps the track from being added.
                        coroutine.launch {
                            //   视频启用
                            if (TYMoving.modelName.contains("R8329")) delay(2000)
                            if (state.videoFlow.value == "cameraEnable") rtcControl?.addVideoTrack()
                        }
                    }
                }
            }
        }
        jobs.add(videoJob)

    }

    override fun setTYRtcControl(rtcControl: TYRtcControl) {
        this.rtcControl = rtcControl
    }

    override fun deleteScreenVideoView(renderer: ITYSurfaceView) {
        LogUtil.e(TAG, "deleteScreenVideoView rendererMap.remove")
        rendererMap
            .remove(renderer)
            ?.forEach {
                // Jobs already cancelled are skipped. Every other job is cancelled, and cancelling
                // a finished job has no effect.
                if (!it.isActive && it.isCancelled) {

                } else {
                    it.cancel()
                }
            }
        // 清空
        _screenVideoStreamFlow.value = hashMapOf()
        // A failure in release or destroy is only logged, so the references below are still
        // cleared.
        try {
            renderer.release()
            renderer.destroy()
        } catch (e: Exception) {
            LogUtil.e(TAG, "deleteScreenVideoView exception: ${e.message}")
        }
        this.renderer = null
        this.state = null
        this.movingGameView = null
        this.rtcLayout = null
    }

    /**
     * Attaches the last video track of the stream to the current renderer under the stream's id,
     * without putting the stream into _screenVideoStreamFlow. The renderer is read when the
     * coroutine runs, and if none is bound nothing is attached.
     */
    fun onScreenVideoStream(mediaStream: MediaStream) {
        _screenVideoStreamFlow.apply {
            LogUtil.e(TAG, "onScreenVideoStream  画面来了 ${this}  , ${value.size}")
            coroutineScope.launch {
                mediaStream.videoTracks?.lastOrNull()?.let { it ->
                    rtcControl?.setAudioEnabled(false)
                    rtcControl?.setVideoEnabled(false)
                    LogUtil.i(TAG, "添加本地视频轨道 it $it  , stream.id = ${it.id()}  , hashCode${renderer?.hashCode() ?: 0}")
                    renderer?.addVideoTrack(it, mediaStream.id)
                    renderer?.apply {
                        initOnce(
                            eglBase!!.eglBaseContext
                        )
                        setEnableHardwareScaler(true)
                    }
                }
            }
        }


        val rtcToGlamorganListener = observableRtcToGlamorganListener

        val renewTokenTiemLoop = renewTokenTiemLoop
        if (renewTokenTiemLoop != null) {

            /* 刷新续时 */
            when {
                // Asks for a renewal only when the loop's deadline is 0 and its timer has not
                // started. The request carries this object's own deadline field, for example 0
                // when it was never set.
                renewTokenTiemLoop.deadline == 0 -> {
                    if (!renewTokenTiemLoop.doesTheTimerStart()) {
                        rtcToGlamorganListener?.onMessageRtcRenewGameToken(deadline)
                    }
                }
            }
        }
        // Sent on every stream arrival, whether or not a track was attached.
        rtcToGlamorganListener?.onMessageRtcScreenDrawingVideoStream() // 开始画面流
    }

    fun onScreenVideoStreamRemove(mediaStream: MediaStream) {
        LogUtil.i(TAG, "onScreenVideoStreamRemove")
        stateSet = null
        // Drops the entry by stream id. If the map becomes empty, the collector finds no stream
        // and leaves the renderer showing whatever it already has.
        _screenVideoStreamFlow.value = _screenVideoStreamFlow.value.cloneUpdate { newMap ->
            newMap.remove(mediaStream.id)
        }
    }

    fun onScreenAudioStream(mediaStream: MediaStream) {
        LogUtil.i(TAG, "onScreenAudioStream")
    }

    fun onScreenAudioStreamRemove(mediaStream: MediaStream) {
        LogUtil.i(TAG, "onScreenAudioStreamRemove")
    }

    fun setGlState() {
        // 点击拖动
        LogUtil.i(TAG, "setGlState 绑定触摸")

        // Any previous handler is destroyed before the new one is built, so only one handler
        // reacts to input. state and mContext must be non-null, or the !! below throws.
        state?.let { renderer?.setGlState(it) }

        peripheralInputPaaS?.destroy()
        peripheralInputPaaS = PeripheralInputPaaS(
            state!!,
            coroutineScope,
            ioDispatcher,
            mContext!!
        )

        // Registering here is what routes onPause, onResume, onDestroy and onFirstFrame from the
        // surface into this class.
        renderer?.observerLifeCycle = this

    }

    fun startContinuationTime(deadline: Int) {
        renewTokenTiemLoop?.startContinuationTime(deadline)
    }

    /**
     * Stops the manual timer and destroys the surface but keeps the jobs and references;
     * deleteScreenVideoView or onDestroy clears those.
     */
    fun stopRTC() {
        renewTokenTiemLoop?.stopManualTimer()
        renderer?.destroy()
    }

    /**
     * With the listener and rtcControl cleared, later stream events skip notifications and RTC
     * calls until init and setTYRtcControl set them again.
     */
    fun onStop() { // 停止刷新串流时间
        renewTokenTiemLoop?.stopManualTimer()
        // 停止
        renewTokenTiemLoop?.onStop()
        startTime = -1L
        stateSet = null
        this.observableRtcToGlamorganListener = null // 监听
        this.rtcControl = null
    }


    /**
     * Returns true whenever a handler exists, whatever the handler did with the event, so the key
     * is reported as consumed.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if(peripheralInputPaaS !=null){
            peripheralInputPaaS?.onKeyDown(keyCode,event)
            return true
        }
        return false
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        if(peripheralInputPaaS !=null){
            peripheralInputPaaS?.onKeyUp(keyCode,event)
            return true
        }
        return false
    }

    override fun onGenericMotionEvent(event: MotionEvent?): Boolean {
        // An exception from the handler is swallowed, and the event is reported as not consumed.
        try {
            if(peripheralInputPaaS !=null){
                peripheralInputPaaS?.onGenericMotionEvent(event)
                return true
            }
        }catch (e: Exception){
        }
        return false
    }

    override fun notifyUSBManagerSetChanged() {
        peripheralInputPaaS?.notifyUSBManagerSetChanged()
    }

    // 清空句柄
    fun cleanHandles() {
        peripheralInputPaaS?.cleanHandles()
    }

    override fun onDestroy() {
        // Cancels the jobs of every renderer still in the map, not only the current one.
        rendererMap.values.forEach { jobs -> jobs.forEach { it.cancel() } }
        rendererMap.clear()
        renderer?.release()
        renderer?.destroy()
        stateSet = null
        peripheralInputPaaS?.destroy()

        peripheralInputPaaS = null
        renderer = null
        this.movingGameView = null
        this.rtcLayout = null
        // init or restartData must set this again before another stream is attached, because the
        // attach code dereferences it with !!.
        this.eglBase = null


    }

    override fun onPause() {
        peripheralInputPaaS?.pause()
    }

    override fun onResume() {
        peripheralInputPaaS?.resume()
    }

    override fun onFirstFrame() {

        // 延迟 400 毫秒

        coroutine.launch(Dispatchers.Main) {
            // The listener is read after the 400 ms delay, so an onStop during that window
            // suppresses the first-frame message.
            delay(400)
            observableRtcToGlamorganListener?.onMessageRtcFirstFrameSuccessfullyDrawn()
        }
    }

    override fun respondToInsertHandlesP1(connectController: Int) {
        peripheralInputPaaS?.respondToInsertHandlesP1(connectController)
    }

    override fun respondToInsertHandlesP2(connectController: Int) {
        peripheralInputPaaS?.respondToInsertHandlesP2(connectController)
    }

    fun queryContinuationContent(): Int {
        // Prefers the timer loop's deadline and uses this object's field only when no loop is set.
        return renewTokenTiemLoop?.deadline ?: deadline
    }


    /**
     * Used as the fallback in queryContinuationContent and as the value passed with the renewal
     * request in onScreenVideoStream.
     */
    var deadline: Int = 0
    var innerLayout: RelativeLayout? = null
    private var bitmap: Bitmap? = null

    override fun onFrame(bitmap: Bitmap?) {
        // Only the latest frame is kept, and each call replaces the previous reference.
        this.bitmap = bitmap
    }


    fun obtainViewDataTOBitmap() {
        // Resizes the loading layout to the game view's current height. It runs on the main thread
        // because it touches views.
        coroutine.launch(Dispatchers.Main) {
            if (movingGameView != null) {
                movingGameView?.changeLoadingLayoutSize(movingGameView!!.height)
            }
        }
    }

    /**
     * 网络断开提示
     */
    private fun networkDisconnectionPrompt(bitmap: Bitmap?) {

        // Adds an image of the given bitmap directly to rtcLayout, then a tinted wrap-content
        // layout with centered text on top of it. Each call creates new views and replaces
        // innerLayout, while views added earlier stay in rtcLayout. It must run on the main
        // thread.
        innerLayout = RelativeLayout(mContext)
        innerLayout?.apply {
            val innerLayoutParams = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
            )
            layoutParams = innerLayoutParams
            setBackgroundColor(Color.parseColor("#8C000000"))
        }

        val  imageView = ImageView(mContext)
        imageView.apply {
            val layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            setLayoutParams(layoutParams)
            setImageBitmap(bitmap)
        }

        rtcLayout?.addView(imageView)
        val pointView = TextView(mContext)
        pointView.apply {
            val txtLayout = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
            )
            txtLayout.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE)
            txtLayout.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE)
            layoutParams = txtLayout
            text = "重启中"
        }

        innerLayout?.addView(pointView)
        rtcLayout?.addView(innerLayout)

        rtcLayout?.requestLayout()
    }
}
