package com.cysario.nxsdk

import android.app.Activity
import android.content.Context
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.os.Build
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import android.widget.TextView
import com.cysario.nxsdk.api.auth.AuthListener
import com.cysario.nxsdk.api.auth.NxAuth
import com.cysario.nxsdk.api.service.NxRepository
import com.cysario.nxsdk.bean.NxConfig
import com.cysario.nxsdk.data.CysarioMessage
import com.cysario.nxsdk.data.PerformanceData
import com.cysario.nxsdk.data.ServerInfo
import com.cysario.nxsdk.listener.NxCysarioListener
import com.cysario.nxsdk.view.NxGameView
import com.btstream.binding.audio.AndroidAudioRenderer
import com.btstream.binding.input.ControllerHandler
import com.btstream.binding.video.MediaCodecDecoderRenderer
import com.btstream.nvstream.NvConnection
import com.btstream.nvstream.NvConnectionListener
import com.btstream.nvstream.StreamConfiguration
import com.btstream.nvstream.http.ComputerDetails
import com.btstream.utils.BtStreamLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * One cloud-game session: startAuth assigns a streaming host through NxAuth, then the stream connects to
 * it (com.btstream) and renders into the bound NxGameView. The listener hears each step.
 */
class NxCysario : NvConnectionListener, SurfaceHolder.Callback {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    private var auth: NxAuth? = null
    private var userStopped = false
    private var audioFocusRequest: AudioFocusRequest? = null
    private var audioFocus = false

    var streamConfig = NxConfig()
    val config: NxConfig get() = streamConfig
    var listener: NxCysarioListener? = null
    var activity: Activity? = null
    var surfaceView: SurfaceView? = null
    var statusTextView: TextView? = null
    var connectionWarningView: TextView? = null
    var warningVisibility = View.GONE
    var overlaysHidden = false
    var connection: NvConnection? = null
    var controllerHandler: ControllerHandler? = null
    val decoderRenderer = MediaCodecDecoderRenderer()
    var audioRenderer: AndroidAudioRenderer? = null
    var connecting = false
    var connected = false
    var connectionTime = 0L
    var streamStarted = false
    var streaming = false

    private val focusListener = AudioManager.OnAudioFocusChangeListener { change ->
        audioFocus = change == AudioManager.AUDIOFOCUS_GAIN
        val msg = when (change) {
            AudioManager.AUDIOFOCUS_GAIN -> CysarioMessage.AUDIO_FOCUS_GAIN
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> CysarioMessage.AUDIO_FOCUS_LOSS_TRANSIENT
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> CysarioMessage.AUDIO_FOCUS_LOSS_TRANSIENT_CAN_DUCK
            else -> CysarioMessage.AUDIO_FOCUS_LOSS
        }
        postCallback { listener?.onHandleCysarioMessage(msg, null) }
    }

    private val authListener = object : AuthListener {
        override fun onAuthStart() = notify(CysarioMessage.AUTH_START, null)

        override fun onAuthFail(msg: String?) = notify(CysarioMessage.AUTH_FAIL, msg)

        override fun onAuthSuccess(serverInfo: ServerInfo) {
            notify(CysarioMessage.AUTH_SUCCESS, serverInfo.ip)
            setupStream(serverInfo)
        }
    }

    fun addListener(listener: NxCysarioListener) {
        this.listener = listener
    }

    fun removeListener() {
        listener = null
    }

    fun bindGameView(view: NxGameView, activity: Activity) {
        this.activity = activity
        surfaceView = view.surfaceView
        statusTextView = view.statusTextView
        connectionWarningView = view.connectionWarningView
        view.surfaceView.holder.addCallback(this)
    }

    /** Assigns a host for streamConfig's user and game; the stream starts once the host is ready. */
    fun startAuth() {
        auth?.release()
        userStopped = false
        connecting = true
        auth = NxAuth(NxRepository()).also {
            it.setListener(authListener)
            it.auth(streamConfig.userId, streamConfig.gameId, streamConfig.steamId, streamConfig.steamPass)
        }
    }

    private fun setupStream(info: ServerInfo) {
        val cfg = StreamConfiguration.Builder()
            .setResolution(config.width, config.height)
            .setRefreshRate(config.fps)
            .setBitrate(config.bitrate)
            .build()
        val computer = ComputerDetails().apply {
            uuid = info.connId
            password = info.connPass
        }
        scope.launch {
            StreamSetupLauncher(this@NxCysario, info.ip, info.port, info.port, config.userId, cfg, computer)()
        }
    }

    fun startStream() {
        scope.launch { StreamLaunchAction(this@NxCysario)() }
    }

    fun stopStream() {
        userStopped = true
        StreamStopAction(this)()
        if (streaming) {
            streaming = false
            scope.launch { StreamStoppedLauncher(this@NxCysario)() }
        }
    }

    fun updateStreamParam(fps: Int, bitrate: Int) {
        config.fps = fps
        config.bitrate = bitrate
        scope.launch { ParamUpdateAction(this@NxCysario, fps, bitrate)() }
    }

    fun postCallback(callback: () -> Unit) {
        scope.launch { DispatchedCallbackLauncher(callback)() }
    }

    private fun notify(msg: CysarioMessage, data: String?) = postCallback { listener?.onHandleCysarioMessage(msg, data) }

    fun onConnectionEstablished() {
        connectionTime = System.currentTimeMillis()
        notify(CysarioMessage.STREAMING_CONNECT_SUCCESS, null)
    }

    fun onStreamStopped() {
        streaming = false
        streamStarted = false
        connected = false
        connection = null
        auth?.release()
        notify(if (userStopped) CysarioMessage.USER_EXIT else CysarioMessage.FORCE_EXIT, null)
    }

    fun initTouchContext() {
        surfaceView?.setOnGenericMotionListener { _, event -> onGenericMotionEvent(event) }
    }

    fun hideSystemUi(delayMs: Int) {
        val decor = activity?.window?.decorView ?: return
        @Suppress("DEPRECATION")
        decor.postDelayed({
            decor.systemUiVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        }, delayMs.toLong())
    }

    fun setInputGrabState(grab: Boolean) {
        val view = surfaceView ?: return
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return
        if (grab) view.requestPointerCapture() else view.releasePointerCapture()
    }

    fun onKeyDown(event: KeyEvent?): Boolean = controllerHandler?.handleButtonDown(event) ?: false

    fun onKeyUp(event: KeyEvent?): Boolean = controllerHandler?.handleButtonUp(event) ?: false

    fun onGenericMotionEvent(event: MotionEvent?): Boolean = controllerHandler?.handleMotionEvent(event) ?: false

    fun onWindowFocusChanged(hasFocus: Boolean) {
        if (!connected) return
        setInputGrabState(hasFocus)
        if (hasFocus) hideSystemUi(2000)
    }

    private fun audioManager(): AudioManager? =
        (activity ?: NxCysarioManager.getInstance()?.getApplicationContext())
            ?.getSystemService(Context.AUDIO_SERVICE) as AudioManager?

    fun requestAudioFocus(attributes: AudioAttributes?): Boolean {
        val am = audioManager() ?: return false
        val result = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val request = AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                .apply { attributes?.let { setAudioAttributes(it) } }
                .setOnAudioFocusChangeListener(focusListener)
                .build()
            audioFocusRequest = request
            am.requestAudioFocus(request)
        } else {
            @Suppress("DEPRECATION")
            am.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN)
        }
        audioFocus = result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED
        return audioFocus
    }

    fun hasAudioFocus(): Boolean = audioFocus

    fun abandonAudioFocus() {
        val am = audioManager()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            audioFocusRequest?.let { am?.abandonAudioFocusRequest(it) }
        } else {
            @Suppress("DEPRECATION")
            am?.abandonAudioFocus(focusListener)
        }
        audioFocus = false
    }

    fun pauseAudio() {
        audioRenderer?.pause()
    }

    fun resumeAudio() {
        audioRenderer?.resume()
    }

    fun onDestroy() {
        auth?.release()
        auth = null
        surfaceView?.holder?.removeCallback(this)
        activity = null
        surfaceView = null
        scope.cancel()
    }

    fun releaseInstance() {
        if (NxCysarioManager.nxCysarioInstance === this) NxCysarioManager.nxCysarioInstance = null
        stopStream()
        auth?.release()
        auth = null
    }

    // NvConnectionListener: called on the connection's threads.
    override fun stageStarting(stage: String) {
        scope.launch { StatusTextLauncher(this@NxCysario, "Starting $stage...")() }
        notify(CysarioMessage.STREAMING_CONNECTING, stage)
    }

    override fun stageComplete(stage: String) {
        scope.launch { StatusTextLauncher(this@NxCysario, "")() }
    }

    override fun stageFailed(stage: String, errorCode: Int) {
        BtStreamLog.warning("NxCysario: $stage failed: $errorCode")
        connecting = false
        streamStarted = false
        streaming = false
        scope.launch { StatusTextLauncher(this@NxCysario, "$stage failed ($errorCode)")() }
        notify(CysarioMessage.STREAMING_CONNECT_FAIL, "$stage failed: $errorCode")
    }

    override fun connectionStarted() {
        scope.launch { StreamConnectedLauncher(this@NxCysario)() }
    }

    override fun connectionTerminated(errorCode: Int) {
        BtStreamLog.info("NxCysario: connection terminated: $errorCode")
        scope.launch { StreamStoppedLauncher(this@NxCysario)() }
    }

    override fun connectionStatusUpdate(connectionStatus: Int) {
        scope.launch { BitrateWarningLauncher(this@NxCysario, connectionStatus)() }
        val conn = connection ?: return
        val perf = PerformanceData(conn.roundTripTime, "%.1f%%".format(conn.packetLossPercent))
        postCallback { listener?.onStreamPerformanceUpdate(perf, "rtt ${perf.netLatency} ms, loss ${perf.netDrops}") }
    }

    // SurfaceHolder.Callback: the stream starts once both the surface and the connection exist.
    override fun surfaceCreated(holder: SurfaceHolder) {
        if (connection != null) startStream()
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {}

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        if (streaming) stopStream()
    }
}
