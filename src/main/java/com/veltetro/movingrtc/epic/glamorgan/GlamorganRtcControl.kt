/*
 * Runs one WebRTC game-streaming session: it builds the rendering pieces, lets TYRtcControl handle
 * the peer connection, and trades SDP and ICE messages with the server through a
 * MessageDispatcher. Builder.build supplies the dispatcher, context, parent and listener. init
 * then creates the EGL context, EpicPaaS, StatePaaS, a surface view and TYRtcControl, runs the
 * connection setup steps in order on the main thread, and arms an 8-second watchdog. Server
 * messages come in through offer, glNegotiateResult and glCandidateResult, and local SDP and
 * candidates go back out as encoded bytes. ICE state changes feed a retry counter that a
 * one-second loop checks, and most connection events are forwarded to the listener.
 */
package com.veltetro.movingrtc.epic.glamorgan

import android.content.Context
import android.media.AudioAttributes
import android.util.Base64
import android.util.Log
import android.view.Gravity
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.Surface
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import com.veltetro.movingrtc.TYMoving
import com.veltetro.movingrtc.bean.AudioDevicesBean
import com.veltetro.movingrtc.bean.DoStartGameBean
import com.veltetro.movingrtc.bean.ForceStopBean
import com.veltetro.movingrtc.bean.RenewGameBean
import com.veltetro.movingrtc.bean.RtcStateBean
import com.veltetro.movingrtc.bean.TYConfig.CameraState
import com.veltetro.movingrtc.epic.Epic
import com.veltetro.movingrtc.epic.EpicPaaS
import com.veltetro.movingrtc.epic.glamorgan.action.time.RenewTokenTiemLoop
import com.veltetro.movingrtc.epic.glamorgan.rtc.RtcDataStorageData
import com.veltetro.movingrtc.epic.glamorgan.rtc.TYAndroidVideoDecoder
import com.veltetro.movingrtc.epic.glamorgan.rtc.TYRtcControl
import com.veltetro.movingrtc.epic.glamorgan.state.StatePaaS
import com.veltetro.movingrtc.interfaces.glamorgan.rtc.IRtcControl
import com.veltetro.movingrtc.interfaces.glamorgan.rtc.ObservableRtcToGlamorganListener
import com.veltetro.movingrtc.socket.data.MessageConsumer
import com.veltetro.movingrtc.socket.data.MessageScripAction
import com.veltetro.movingrtc.socket.data.msgpacke.MovingGameDefaultConfig
import com.veltetro.movingrtc.socket.data.msgpacke.encode.MessagePackeEncodeServicesUtils
import com.veltetro.movingrtc.socket.dispatcher.MessageDispatcher
import com.veltetro.movingrtc.usb.UsbConfig
import com.veltetro.movingrtc.utils.CameraUtils
import com.veltetro.movingrtc.utils.LogUtil
import com.veltetro.movingrtc.utils.OkioCompat
import com.veltetro.movingrtc.view.ITYSurfaceView
import com.veltetro.movingrtc.view.TYMovingGameView
import com.veltetro.movingrtc.view.TYSurfaceViewOneOp
import com.veltetro.movingrtc.view.TYSurfaceViewVoid
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonPrimitive
import okio.ByteString
import org.json.JSONObject
import org.webrtc.DataChannel
import org.webrtc.EglBase
import org.webrtc.IceCandidate
import org.webrtc.MediaStream
import org.webrtc.PeerConnection
import org.webrtc.RendererCommon
import org.webrtc.SessionDescription

/**
 * Implements the control interface plus the peer-connection and input-mode observer callbacks. The
 * constructor is private, so instances come only from Builder.build. T only types the message
 * dispatcher.
 */
internal class GlamorganRtcControl<T> private constructor(builder: Builder<T>) : IRtcControl,
    TYRtcControl.ObserverRtcPeerConnection, TYMovingGameView.ObserverMode {

    /** 设置环绕音效 */
    private var _audioAttributes: AudioAttributes? = null
    /** 开始游戏返回结果 */
    internal var doStartGameBean: DoStartGameBean? = null
    /** Rtc 监听回调 */
    internal var observableRtcToGlamorganListener: ObservableRtcToGlamorganListener<Any>? = null
    /** 串流影音渲染 试图 */
    private var gameView: ITYSurfaceView? = null
    /** 音视频GameView 渲染 */
    private var gameViewsurface: Surface? = null
    /** 消息分发机制 */
    private var messageDispatcher: MessageDispatcher<T>? = builder.messageDispatcher
    /** 链路SDK 各个生命周期 */
    private var epicContext: EpicPaaS? = builder.epicContext
    /** 用于渲染系统 */
    private var eglBase: EglBase? = null
    /** 触屏 游戏操作 */
    private var movingGameView: TYMovingGameView? = null
    /** 游戏画面容器 */
    private var rtcLayout: FrameLayout? = null
    /** 定时 长时间未操作发送事件 */
    private var renewTokenTiemLoop: RenewTokenTiemLoop? = null
    /** rtc监控配置  */
    internal var rtcDataStorageData: RtcDataStorageData? = null
    /** 游戏画面布局参数 */
    private var childLayoutParams: FrameLayout.LayoutParams? = null
    /** USB设置 */
    private var usbConfig: UsbConfig? = null
    /** ICE连接状态  */
    internal var iceConnectionState: PeerConnection.IceConnectionState? = null
    /** 主动断开链接 */
    private var activeDisconnection = false

    /**
     * init either creates this or reuses it, depending on the device model. Most send, audio and
     * camera methods do nothing while it is null, and destroy clears it.
     */
    var tYRtcControl: TYRtcControl? = null//内部流程 RTC控制层
    /**
     * onIceCandidate reads its reconnectControl to decide whether a candidate is sent at once.
     * onDestroy sets it to null.
     */
    internal var epic: Epic? = builder.epic //上级

    /**  开始游戏返回结果 */
    fun getDoStartGameBean(): DoStartGameBean? {
        return doStartGameBean
    }

    /**  开始游戏返回结果 */
    fun setDoStartGameBean(doStartGameBean: DoStartGameBean?) {
        // init overwrites this with its own argument, and onStop clears it. reconnectRtc sets TURN
        // parameters only while it is non-null.
        this.doStartGameBean = doStartGameBean
    }

    /** Rtc 监听回调 */
    fun getObservableRtcToGlamorganListener(): ObservableRtcToGlamorganListener<Any>? {
        return observableRtcToGlamorganListener
    }

    /** Rtc 监听回调 */
    fun setObservableRtcToGlamorganListener(observableRtcToGlamorganListener: ObservableRtcToGlamorganListener<Any>?) {
        this.observableRtcToGlamorganListener = observableRtcToGlamorganListener
    }

    /** 串流影音渲染 试图 */
    fun getGameView(): ITYSurfaceView? {
        return gameView
    }

    /** 串流影音渲染 试图 */
    fun setGameView(gameView: ITYSurfaceView?) {
        this.gameView = gameView
    }

    /** 音视频GameView 渲染 */
    fun getGameViewsurface(): Surface? {
        return gameViewsurface
    }

    /** 音视频GameView 渲染 */
    fun setGameViewsurface(gameViewsurface: Surface?) {
        // init and reconnectRtc replace this with the holder surface of the view they create, so a
        // value set here lasts only until the next of those calls.
        this.gameViewsurface = gameViewsurface
    }

    /** 链路SDK 各个生命周期 */
    fun getEpicContext(): EpicPaaS? {
        return epicContext
    }

    /** 链路SDK 各个生命周期 */
    fun setEpicContext(epicContext: EpicPaaS?) {
        // init builds a new EpicPaaS only when this is null, so a value set here before init is
        // reused instead of replaced.
        this.epicContext = epicContext
    }

    /** 用于渲染系统 */
    fun getEglBase(): EglBase? {
        return eglBase
    }

    /** 用于渲染系统 */
    fun setEglBase(eglBase: EglBase?) {
        // init always replaces this with a fresh EglBase. reconnectRtc does nothing at all while
        // it is null.
        this.eglBase = eglBase
    }

    /** 游戏画面容器 */
    fun getRtcLayout(): FrameLayout? {
        return rtcLayout
    }

    /** 游戏画面容器 */
    fun setRtcLayout(rtcLayout: FrameLayout?) {
        // setMovingGameView overwrites this with the game view's layout. loadData attaches the
        // surface view to whatever layout is stored here.
        this.rtcLayout = rtcLayout
    }

    /** 定时 长时间未操作发送事件 */
    fun getRenewTokenTiemLoop(): RenewTokenTiemLoop? {
        return renewTokenTiemLoop
    }

    /** 定时 长时间未操作发送事件 */
    fun setRenewTokenTiemLoop(renewTokenTiemLoop: RenewTokenTiemLoop?) {
        // init creates a new loop on every call, and onDestroy stops it and clears it. init and
        // reconnectRtc pass it to EpicPaaS with a non-null assertion.
        this.renewTokenTiemLoop = renewTokenTiemLoop
    }

    /** rtc监控配置 */
    fun getRtcDataStorageData(): RtcDataStorageData? {
        return rtcDataStorageData
    }

    /** rtc监控配置 */
    fun setRtcDataStorageData(rtcDataStorageData: RtcDataStorageData?) {
        this.rtcDataStorageData = rtcDataStorageData
    }

    /** 游戏画面布局参数 */
    fun getChildLayoutParams(): FrameLayout.LayoutParams? {
        return childLayoutParams
    }

    /** 游戏画面布局参数 */
    fun setChildLayoutParams(childLayoutParams: FrameLayout.LayoutParams?) {
        // setViewStyle overwrites this in full-screen mode. loadData adds a TYSurfaceViewOneOp
        // only when this is non-null, and adds a TYSurfaceViewVoid with or without it.
        this.childLayoutParams = childLayoutParams
    }

    /** 上级 */
    fun getEpic(): Epic? {
        return epic
    }

    /** 上级 */
    fun setEpic(epic: Epic?) {
        this.epic = epic
    }

    /** 申请环绕音效 */
    fun get_audioAttributes(): AudioAttributes? {
        return _audioAttributes
    }

    /** 申请环绕音效 */
    fun set_audioAttributes(audioAttributes: AudioAttributes?) {
        // TYRtcControl receives these attributes only when init constructs a new instance, so a
        // change made afterwards applies only at the next construction.
        this._audioAttributes = audioAttributes
    }

    /** 是否开启摄像  多摄像头只保存一个 占用的状态*/
    private var isCamera: CameraState = CameraState.NOT_ENABLED
    fun isCamera(): CameraState {
        // init reloads this from TYMoving.movingConfig and passes it to TYRtcControl as
        // renderVideo. realCamera is what tracks the camera actually in use.
        return isCamera
    }
    fun setCamera(camera: CameraState) {
        isCamera = camera
    }
    /** 是否开启麦克风 */
    private var isMicrophone = false
    fun isMicrophone(): Boolean {
        // init reloads this from TYMoving.movingConfig and passes it to TYRtcControl as
        // renderAudio.
        return isMicrophone
    }

    fun setMicrophone(microphone: Boolean) {
        isMicrophone = microphone
    }

    /**
     * Counter shared by onIceConnectionChange and the loop in delayedSending. The loop adds one
     * per poll while the ICE state is DISCONNECTED, CHECKING or FAILED, and stops once the counter
     * reaches maxRetries (4). CONNECTED and CLOSED reset it to 0.
     */
    private var retries = 0
    /** ICE 状态检查当前次数 */
    fun getRetries(): Int {
        return retries
    }

    /** ICE 状态检查当前次数 */
    fun setRetries(retries: Int) {
        // The retry loop writes the counter through this setter. Any value at or above 4 ends the
        // loop at its next check, and the CLOSED branch uses 11 for exactly that.
        this.retries = retries
    }

    /**
     * init and reconnectRtc each replace this with a fresh StatePaaS. init registers the ready
     * listener that replays inserted controllers, and closeRtc resets it.
     */
    private var state: StatePaaS? = null
    fun getState(): StatePaaS? {
        return state
    }

    fun setState(state: StatePaaS?) {
        this.state = state
    }

    /** 虚拟按键移动 */
    private var rP1KeyCode = KeyEvent.KEYCODE_BUTTON_A
    /**
     * Starts as KEYCODE_BUTTON_A. respondToInsertHandles sets it to KEYCODE_BUTTON_Y.
     */
    fun getRP1KeyCode(): Int {
        return rP1KeyCode
    }

    fun setRP1KeyCode(rP1KeyCode: Int) {
        this.rP1KeyCode = rP1KeyCode
    }

    /**
     * Stored by respondToInsertHandles and cleared by onDestroy.
     */
    private var rP1Event: KeyEvent? = null
    fun getRP1Event(): KeyEvent? {
        return rP1Event
    }

    fun setRP1Event(rP1Event: KeyEvent?) {
        this.rP1Event = rP1Event
    }

    /** 虚拟按键移动 */
    private var rP2KeyCode = KeyEvent.KEYCODE_BUTTON_A
    fun getRP2KeyCode(): Int {
        return rP2KeyCode
    }

    fun setRP2KeyCode(rP2KeyCode: Int) {
        this.rP2KeyCode = rP2KeyCode
    }

    /**
     * Assigned only through this setter; onDestroy clears it.
     */
    private var rP2Event: KeyEvent? = null
    fun getRP2Event(): KeyEvent? {
        return rP2Event
    }

    fun setRP2Event(rP2Event: KeyEvent?) {
        this.rP2Event = rP2Event
    }

    /** USB外设id 玩家1 */
    private var deviceIdP1 = -1

    /** USB外设id 玩家2 */
    private var deviceIdP2 = -1

    /** ICE连接状态 */
    fun getIceConnectionState(): PeerConnection.IceConnectionState? {
        // Holds the latest state passed to onIceConnectionChange. The retry loop reads it once per
        // second instead of reacting to each callback.
        return iceConnectionState
    }

    /** ICE连接状态 */
    fun setIceConnectionState(iceConnectionState: PeerConnection.IceConnectionState?) {
        this.iceConnectionState = iceConnectionState
    }

    /** ICE 状态检查最大次数 */
    private val maxRetries = 4

    /** ICE 状态检查间隔 1s */
    private val retryDelayMillis = 1000L

    fun getMaxRetries(): Int {
        // The poll limit is 4. With a 1000 ms gap between polls, a connection stuck in
        // DISCONNECTED is checked at about 0, 1, 2 and 3 seconds before the loop ends.
        return maxRetries
    }

    fun getRetryDelayMillis(): Long {
        return retryDelayMillis
    }

    /** 主动断开链接 */
    fun getActiveDisconnection(): Boolean {
        // closeRtc sets this flag so the CLOSED state that follows is reported as a broken chain
        // rather than a normal shutdown. CONNECTED, that CLOSED handling and destroy clear it.
        return activeDisconnection
    }

    /** 主动断开链接 */
    fun setActiveDisconnection(activeDisconnection: Boolean) {
        this.activeDisconnection = activeDisconnection
    }

    /** 协程异步调用 */
    private val scope = CoroutineScope(Dispatchers.IO)
    /**
     * This dispatcher is passed to EpicPaaS when init creates one. The scope and coroutineScope
     * fields use Dispatchers.IO directly, not this value.
     */
    fun getIoDispatcher(): CoroutineDispatcher {
        return ioDispatcher
    }

    fun setIoDispatcher(ioDispatcher: CoroutineDispatcher) {
        this.ioDispatcher = ioDispatcher
    }

    /**
     * Volatile, so a dispatcher set on one thread is seen by init when it runs on another.
     */
    @Volatile
    private var ioDispatcher: CoroutineDispatcher = Dispatchers.IO

    /** 重新发送协议最大次数 */
    private val maxRenewRetries: Int = 10

    /** 重新发送协议延迟毫秒数 */
    private val delayRenewMillis: Long = 5000

    /** 重新发送协议当前次数 */
    private var RENewRetries = 0

    fun getMaxRenewRetries(): Int {
        // retryMessage makes at most 10 attempts with 5000 ms between failures, so a send that
        // never succeeds is retried for about 50 seconds.
        return maxRenewRetries
    }

    fun getDelayRenewMillis(): Long {
        return delayRenewMillis
    }

    fun getRENewRetries(): Int {
        // retryMessage resets this to 0 at the start of every call. Overlapping retries therefore
        // share and reset the same counter.
        return RENewRetries
    }

    fun setRENewRetries(retries: Int) {
        RENewRetries = retries
    }

    /**
     * Uses the fully qualified class name as the log tag.
     */
    internal val TAG: String = GlamorganRtcControl::class.java.name

    /** RTC p2p 联链 data */
    private val dataChannels = HashMap<String, DataChannel>()

    /** 上下文 */
    private var mContext: Context? = builder.mContext

    /** 会话超时检测任务 */
    private var closeJob: Job? = null //防止rtc异常 获取不停支持刷新

    /** 远端媒体流 */
    private var mediaStream:MediaStream? = null

    fun getMediaStream(): MediaStream? {
        // Holds the last stream passed to onAddStream. onRemoveStream does not clear it.
        return mediaStream
    }

    fun setMediaStream(mediaStream: MediaStream?) {
        this.mediaStream = mediaStream
    }

    init {
        // Builder.build calls the constructor only after checking that the listener is non-null,
        // so this assertion holds for every instance it builds.
        this.observableRtcToGlamorganListener = builder.observableRtcToGlamorganListener!!
    }


    /** 初始化 */
    fun init(doStartGameBean: DoStartGameBean?) {
        // Must run after setMovingGameView, because the EpicPaaS view setup below asserts that
        // movingGameView is non-null. TYMoving.movingConfig must also be set, or the camera and
        // microphone assertions throw.
        LogUtil.d(TAG, "客户端 我调用了初始化")
        // Resets the renew counter and drops data channels from an earlier connection, so
        // onDataChannel waits for a complete new set.
        RENewRetries = 0
        dataChannels.clear()
        this.doStartGameBean = doStartGameBean
        isCamera = TYMoving.movingConfig?.isCamera!!
        isMicrophone = TYMoving.movingConfig?.isMicrophone!!
        // A new EGL context on every init. The surface view, EpicPaaS and TYRtcControl all share
        // it.
        eglBase = EglBase.create()
        renewTokenTiemLoop = RenewTokenTiemLoop()
        //5.链路SDK 只需创建一个
        if (epicContext == null) {
            epicContext = EpicPaaS(coroutineScope, ioDispatcher)
        }

        // Asserts that the context, renew loop and listener are non-null. All three are normally
        // in place at this point: the Builder checked the context and listener, and the loop was
        // created just above.
        epicContext?.init(
            eglBase!!,
            mContext!!,
            renewTokenTiemLoop!!,
            observableRtcToGlamorganListener!!
        )
        // Taken from the touch-input view. It stays null when setMovingGameView has not been
        // called, and is passed to initializeFactoryClass as the camera surface.
        cameraSurface = movingGameView?.surface
        LogUtil.e( TAG, "cameraSurface " + " " + cameraSurface)
        LogUtil.e("build model 1 "+" :"+TYMoving.modelName)
        // For the "Pixel 34" model string, a TYSurfaceViewVoid is built only once and kept across
        // init calls. Any other model gets a new TYSurfaceViewOneOp on every call.
        if (TYMoving.modelName == "Pixel 34") {
            LogUtil.e("build model " + " 2 :" + TYMoving.modelName)
            if (gameView == null) {//仅构建一次
                gameView = TYSurfaceViewVoid(mContext)
                gameViewsurface = gameView!!.holder.surface
                (gameView as SurfaceView).holder.addCallback(object : SurfaceHolder.Callback {
                    override fun surfaceCreated(holder: SurfaceHolder) {
                        LogUtil.e(TAG, " Surface isValid surfaceCreated " + holder.surface.isValid + "    ")
                        Log.v("TYAndroidVideoDecoder"," Surface isValid surfaceCreated " + holder.surface.isValid + " ")
                    }

                    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
                        LogUtil.e(TAG, " Surface isValid surfaceChanged " + holder.surface.isValid + "    ")
                        Log.v("TYAndroidVideoDecoder"," Surface isValid surfaceChanged " + holder.surface.isValid + "   ")
                    }

                    override fun surfaceDestroyed(holder: SurfaceHolder) {
                        LogUtil.e(TAG, " Surface isValid surfaceDestroyed " + holder.surface.isValid + "    ")
                        Log.v("TYAndroidVideoDecoder"," Surface isValid surfaceDestroyed " + holder.surface.isValid + "    ")
                    }
                })
            }
            LogUtil.e(TAG, " Surface isValid " + gameViewsurface?.isValid + "    ")

        } else {
            LogUtil.e("build model " + " 3 :" + TYMoving.modelName)
            gameView = TYSurfaceViewOneOp(mContext)
            gameViewsurface = gameView!!.holder.surface
            LogUtil.e(TAG, " Surface isValid " + gameViewsurface?.isValid + "    ")
        }
        gameView?.isClickable = true
        // Clearing firstFrame makes the view treat the next decoded frame as the first one.
        gameView?.firstFrame = false
        setViewStyle()
        //1.rtc云手机监控
        rtcDataStorageData = RtcDataStorageData(mContext!!).apply {
            forceSubmissionOfData()
        }

        //2.设置显示(只调用一次)
        gameView?.initOnce(eglBase?.eglBaseContext ?: EglBase.create().eglBaseContext)
        //3.状态SDK
        state = StatePaaS()
        // When StatePaaS reports ready, controllers recorded by respondToInsertHandles are
        // replayed to the view for each player. A device id of -1 means no controller is present
        // for that player.
        state?.setHidyReadyListener(object : StatePaaS.HidyReadyListener {
            override fun hidyReadyMessages() {
                LogUtil.e(TAG, "respondToInsertHandles hidyReadyMessages")
                if (deviceIdP1 != -1) {
                    LogUtil.e(TAG, "rP1Event 已插入 $deviceIdP1")
                    gameView?.observerLifeCycle?.respondToInsertHandlesP1(deviceIdP1)
                }
                if (deviceIdP2 != -1) {
                    LogUtil.e(TAG, "rP2Event 已插入 $deviceIdP2")
                    gameView?.observerLifeCycle?.respondToInsertHandlesP2(deviceIdP2)
                }
            }
        })

        //4.链路SDK 设置视频视图
        if (gameView != null) {
            // Hands the new view and state to EpicPaaS. The non-null assertions require that
            // setMovingGameView ran before init.
            epicContext?.setScreenVideoView(gameView!!, state!!, movingGameView!!)
        }
        if (movingGameView != null) {
            gameView?.setInputMode(movingGameView!!.mCurrentInputMode)
        }
        // Stops the loop of any previous control before it is rebound or replaced.
        tYRtcControl?.stopLoop()
        if (TYMoving.modelName == "Pixel 34") {
            // On "Pixel 34", an existing control is kept and rebound to the new EGL context, state
            // and surface. Otherwise a new control is built with this instance as its
            // peer-connection observer and a new MainScope.
            if (tYRtcControl != null) {
                tYRtcControl!!.restartData(eglBase ?: EglBase.create(), state ?: StatePaaS())
                epicContext?.restartData(eglBase ?: EglBase.create(), state ?: StatePaaS())
                tYRtcControl!!.retrySurface(gameViewsurface)
            }else{
                tYRtcControl=    TYRtcControl(
                    mContext?.applicationContext
                        ?: TYMoving.movingConfig?.mApplication?.applicationContext!!,
                    eglBase ?: EglBase.create(),
                    this,
                    MainScope(),
                    state ?: StatePaaS(),
                    epicContext ?: EpicPaaS(coroutineScope, ioDispatcher) ,
                    _audioAttributes
                )
            }
        } else {
            tYRtcControl = TYRtcControl(
                mContext?.applicationContext
                    ?: TYMoving.movingConfig?.mApplication?.applicationContext!!,
                eglBase ?: EglBase.create(),
                this,
                MainScope(),
                state ?: StatePaaS(),
                epicContext ?: EpicPaaS(coroutineScope, ioDispatcher) ,
                _audioAttributes
            )
        }
        // The try covers only the launching of the coroutines. Exceptions thrown inside them are
        // not caught here.
        try {
            // On the main thread, the steps run in their numbered order. The surfaces go to the
            // factory first, media constraints come before TURN parameters, the callbacks are
            // registered before monitoring starts, and EpicPaaS receives the control last.
            coroutineScope.launch(Dispatchers.Main) {
                /** webRTC P2P 建立流程 */
                val tRtc = tYRtcControl
                tRtc?.renderAudio = isMicrophone//是否开启音频
                tRtc?.renderVideo = isCamera//外界客户端是否开启视频播放
                tRtc?.setObserverRtcPeerConnection(this@GlamorganRtcControl)
                Log.e(TAG, "iceConnectionState " + iceConnectionState + "   ")
                tRtc?.initializeFactoryClass(gameViewsurface, cameraSurface)
                LogUtil.e(TAG, " Surface isValid " + gameViewsurface?.isValid + "    ")
                tRtc?.createMediaConstraintsInternal()///2创建媒体属性
                if (null != doStartGameBean) {//3.
                    // TURN parameters are set only when a start-game result is present.
                    tRtc?.setTurnServiceParameters(doStartGameBean)
                }
                tRtc?.setRtcCallbackMethod()//4.监听系统一些生命周期变动
                rtcDataStorageData?.let {
                    Log.e(TAG, " dataMonitoring .....  rtcDataStorageData  " + "")
                    tRtc?.dataMonitoring(it)//5.数据上报
                    gameView?.let { gameView ->
                        it.rendererToBitmap(gameView, epicContext, 1f)
                    }
                }
                epicContext?.setTYRtcControl(tYRtcControl!!)//7.连接链路SDK 相关需在 rtc建立完成后 创建
                LogUtil.i(TAG, "waiting for remote offer")
                // Arms the 8-second watchdog. An incoming offer cancels it; otherwise it starts
                // the forced retry.
                resetDelayTask()
            }


            // USB 异步
            coroutineScope.launch(Dispatchers.IO) {
                if (usbConfig == null) {
                    usbConfig = UsbConfig()
                }
                usbConfig?.confirmTheHandleType { }
            }
        } catch (e: Exception) {
        }

    }

    /** 监听不通会话超时8s 重新刷新 */
    private fun resetDelayTask() {
        // Cancelling the previous job first leaves only one pending watchdog. If 8 seconds pass
        // without offer or closeRtc cancelling it, retryMessage runs with null bytes in a new
        // coroutine under the lock.
        closeJob?.cancel()
        closeJob = GlobalScope.launch {
            delay(8000) // 等待8秒
           synchronized(lock) {
                if ( closeJob?.isCancelled == false) {
                    LogUtil.e(TAG, " 进入强制刷新流程")
                    coroutineScope.launch {
                        retryMessage(null, this)
                    }
                }
            }
        }
    }

    /** 服务器是否支持 unch 特性 */
    private var serverUnch = false

    /**
     * Segment 2 holds URL-safe Base64 JSON with an "sdp" field. The optional segment 3 holds a
     * GlamorganSessionDescriptor whose characteristics are slash-separated, so "tyrtc/unch"
     * becomes [tyrtc, unch] and sets serverUnch to true. A missing segment 3 sets it to false.
     * serverUnch then controls sendGlReplyOffer and onDataChannel.
     */
    fun offer(messageConsumer: MessageConsumer) {
        // An offer has arrived, so the 8-second watchdog set by init is stopped.
        closeJob?.cancel()
        LogUtil.d(TAG, "客户端 我开始发送offer  ")
        val segments = messageConsumer.segments
        val desc = Json
            .decodeFromString(
                JsonObject.serializer(),
                String(Base64.decode(segments?.getOrNull(2), Base64.URL_SAFE), Charsets.UTF_8)
            )
        // getValue throws when the decoded JSON has no "sdp" key.
        val sdpStr = desc.getValue("sdp").jsonPrimitive.content
        LogUtil.d(TAG, "got offer from server, sdp---")
        val gdp = segments?.getOrNull(3)

        if (gdp != null) {
            LogUtil.d(TAG, "got GDP from server, gdp==== ")
            val gSdp = Json.decodeFromString(GlamorganSessionDescriptor.serializer(), gdp)
            serverUnch = gSdp.characteristics.split("/").contains("unch")
        } else {
            serverUnch = false
        }
        // The first attempt is limited to TIMEOUT_MILLISECONDS (2000 ms). On a timeout, offer is
        // called once more without any limit.
        coroutineScope.launch {
            try {
                withTimeout(TIMEOUT_MILLISECONDS) {
                    tYRtcControl?.offer(sdpStr)
                }
            } catch (exception: TimeoutCancellationException) {
                LogUtil.e(TAG, "发送sdp链路超时 重新发送")

                tYRtcControl?.offer(sdpStr)
            }
        }
    }

    /** 失败后按递增延迟重试，最后一次不再捕获异常 */
    suspend fun <T> retryIO(maxRetries: Int = 3, initialDelay: Long = 100, maxDelay: Long = 1000, factor: Double = 2.0, function: suspend () -> T): T {
        var currentDelay = initialDelay
        repeat(maxRetries - 1) { attempt ->
            try {
                return function()
            } catch (e: Exception) {
                LogUtil.e(TAG, "操作失败，准备重试")
            }
            delay(currentDelay)
            currentDelay = (currentDelay * factor).toLong().coerceAtMost(maxDelay)
        }
        return function()
    }

    private val TIMEOUT_MILLISECONDS = 2_000L
    /**
     * Public IO scope used by most launches here and handed to each EpicPaaS that is created. The
     * private scope field is used only by the ICE retry loop.
     */
    val coroutineScope = CoroutineScope(Dispatchers.IO)
    /**
     * Guards the watchdog's cancellation check in resetDelayTask.
     */
    private val lock = Any()

    // 发送candidate给后台
    internal fun sendCandidate(candidate: IceCandidate) {
        // The non-null assertion on bytes requires the encoder service to be set. A missing
        // dispatcher drops the candidate silently.
        val bytes = MessagePackeEncodeServicesUtils.service?.sendRelayAndGlCandidate(candidate)
        messageDispatcher?.sendMessage(OkioCompat.of(bytes!!))
    }

    /** 发送 relayAndGlReply 消息 */
    override fun sendGlReplyOffer(sdp: SessionDescription) {
        // SDP type OFFER maps to "offer", and every other type maps to "answer".
        val type = if (sdp.type == SessionDescription.Type.OFFER) "offer" else "answer"
        val desc = sdp.description
        // The reply always advertises "tyrtc" and adds "unch" only when the server's offer listed
        // it. That gives "tyrtc/unch" or "tyrtc", sent in a version 1 descriptor tagged
        // "android/unknown".
        val features = mutableListOf<String?>("tyrtc")
        if (serverUnch) {
            features.add("unch")
        }
        val characteristics = features.joinToString("/")
        val gsdp = GlamorganSessionDescriptor(1, "android/unknown", characteristics)
        val string = Json.encodeToString(GlamorganSessionDescriptor.serializer(), gsdp)
        val byte = MessagePackeEncodeServicesUtils.service?.sendRelayAndGlReply(type, desc, string)
        messageDispatcher?.sendMessage(OkioCompat.of(byte!!))
        LogUtil.d(TAG, " 发送 relayAndGlReplyMessage 消息体 ")
    }

    /** 发送sdp给后台 -- sdp 交换这样 P2P 建立 可以直接提供数据 */
    override fun sendGlNegotiate(sdp: SessionDescription) {
        val type = if (sdp.type == SessionDescription.Type.OFFER) "offer" else "answer"
        val desc = sdp.description
        val ref = MessagePackeEncodeServicesUtils.service?.sendRelayAndGlNegotiate(type, desc)
        // Logs false when there is no dispatcher. The message id comes from MessageScripAction's
        // global counter.
        val sendMessage = messageDispatcher?.sendMessage(OkioCompat.of(ref!!)) ?: false
        LogUtil.d(TAG, " 发送 sendGlNegotiate 消息体  send $sendMessage   消息id = " + MessageScripAction.currentMessageId)
    }

    /** 发送offer  ice 收到 成功/失败 */
    override fun onMessageRtcOFFERSuccess() {

        observableRtcToGlamorganListener?.onMessageRtcOFFERSuccess()
    }

    override fun onMessageRtcOFFERErroer(erroer: Any?) {

        // Errors are forwarded only when they are non-null.
        if (null != erroer && null != observableRtcToGlamorganListener) {
            observableRtcToGlamorganListener?.onMessageRtcOFFERErroer(erroer)
        }
    }

    override fun onMessageRtcICESuccess() {

        observableRtcToGlamorganListener?.onMessageRtcICESuccess()
    }

    override fun onMessageRtcICEErroer(erroer: Any?) {

        if (null != erroer && null != observableRtcToGlamorganListener) {
            observableRtcToGlamorganListener?.onMessageRtcICEErroer(erroer)
        }
    }

    override fun onMessageRtcState(rtcStateBean: RtcStateBean) {

        observableRtcToGlamorganListener?.onMessageRtcState(rtcStateBean)
    }

    override fun handleExceptionMessage() {

        observableRtcToGlamorganListener?.handleExceptionMessage()
    }

    override fun vibrationMessages(msg: Int) {

        observableRtcToGlamorganListener?.vibrationMessages(msg)
    }

    fun glCandidateResult(messageConsumer: MessageConsumer) {

        // Passes the whole message to TYRtcControl, which parses the candidate itself.
        tYRtcControl?.addIceCandidate(messageConsumer)
    }

    fun glReplyofferResult() {

    }

    fun glServerFeatureReadyResult(data: String) {
        // Passes the feature data to StatePaaS; this does nothing before init has created a state.
        state?.glServerFeatureReady(data)
    }

    fun glServerFeatureStoppingResult(data: String) {
        state?.glServerFeatureStopping(data)
    }

    /**
     * Synchronized so concurrent negotiate messages parse one at a time. It returns quietly when
     * segment 2 is missing, and any parse exception is caught and dropped.
     */
    @Synchronized
    fun glNegotiateResult(messageConsumer: MessageConsumer) {

        try {
            val segments = messageConsumer.segments
            val data = segments?.getOrNull(2) ?: return
            val bytes = Base64.decode(data, Base64.URL_SAFE)
            val jObject = Json.decodeFromString(
                JsonObject.serializer(), String(bytes, Charsets.UTF_8)
            )
            val sdpStr = jObject.getValue("sdp").jsonPrimitive.content
            val type = jObject.getValue("type").jsonPrimitive.content
            LogUtil.d(TAG, " glNegotiate got offer from server, jObject = $jObject")
            tYRtcControl?.let { rtcControl ->
                coroutineScope.launch(Dispatchers.IO) {
                    // The SDP type is stored only after offer returns, inside the same IO
                    // coroutine.
                    rtcControl.offer(sdpStr)
                    rtcControl.type = type
                }
            }
        } catch (e: Exception) {
        }
    }

    /** 发送 renew 游戏 指令 */
    fun sendRenewGame(renewToken: String, gameRoundId: Long) {
        // An empty token is never sent.
        if (renewToken.isEmpty()) return
        val byteByte = MessagePackeEncodeServicesUtils.service?.sendRenewGameMessage(gameRoundId, renewToken)
        val send = messageDispatcher?.sendMessage(OkioCompat.of(byteByte!!))
        LogUtil.d(TAG, " 发送 sendRenewGame 消息体 send $send")
        // A retry starts only when the dispatcher returns false. A null dispatcher yields null,
        // which starts no retry.
        if (send == false) {
            coroutineScope.launch {
                // The scope passed here is this launched coroutine, so a successful retry
                // cancels only it.
                retryMessage(OkioCompat.of(byteByte!!), this)
            }
        }
    }

    /** 协程 重复发送，成功后取消 scope */
    suspend fun retryMessage(byteByte: ByteString?, scope: CoroutineScope) {
        // Each call restarts the count. For example, three failed sends followed by a success
        // leave the counter at 3 after about 15 seconds and then cancel the given scope. Callers
        // pass the coroutine they launched, so only that coroutine is cancelled.
        RENewRetries = 0

        while (RENewRetries < maxRenewRetries) {
            val send = messageDispatcher?.sendMessage(byteByte)
            if (send == true) {
                LogUtil.e(TAG, "协程发送成功")
                scope.cancel()
                break // 成功发送，退出循环
            }
            LogUtil.e(TAG, "协程发送失败  重试次数${++RENewRetries}")
            // 如果发送失败，则延迟后重试
            delay(delayRenewMillis)
        }

        // The counter is exactly maxRenewRetries only when every attempt failed.
        if (RENewRetries == maxRenewRetries) {
            LogUtil.e(TAG, "五次还是失败了")
        }
    }

    /** 发送 stop 游戏 指令 */
    fun sendStopGame(gameRoundId: Long) {
        // -1 marks the absence of a round, so nothing is sent.
        if (gameRoundId == -1L) return
        val byteByte = MessagePackeEncodeServicesUtils.service?.sendGameStopMessage(gameRoundId)
        messageDispatcher?.sendMessage(OkioCompat.of(byteByte!!))
        LogUtil.d(TAG, " 发送 sendStopGame 消息体 ")
    }

    /** 需要重新鉴权时直接发送 candidate，否则延迟处理 */
    override fun onIceCandidate(iceCandidate: IceCandidate?) {
        LogUtil.e(TAG,  " onIceCandidate " + epic?.reconnectControl?.resendAuth)
        // Candidates are sent straight to the server only while the parent's reconnectControl has
        // resendAuth set.
        if (epic?.reconnectControl?.resendAuth == true) {
            sendCandidate(iceCandidate!!)
        } else {
            val ref = IntArray(1)
            coroutineScope.launch(Dispatchers.IO) {
                repeat(3) {
                    delay(2000)
                    iceCandidate?.let {
                        ++ref[0]
                    }
                }
            }
        }

    }

    /** 监听RTC 正常/异常 */
    override fun onIceConnectionChange(iceConnectionState: PeerConnection.IceConnectionState?) {
        this.iceConnectionState = iceConnectionState
        if (iceConnectionState == PeerConnection.IceConnectionState.DISCONNECTED) {
            LogUtil.d(TAG, "onIceConnectionChange -- 异常状态 $iceConnectionState")
            /** 延迟检查重连状态 */
            delayedSending()
            gameView?.firstFrame = false
            TYMoving.isActionMoving = false
        } else if (iceConnectionState == PeerConnection.IceConnectionState.CONNECTED) {
            // 连接了
            TYMoving.isActionMoving = true
            LogUtil.d(TAG, "onIceConnectionChange -- 连接了 retries $retries")
            movingGameView?.displayGrayscaleImage(8)
            retries = 0
            observableRtcToGlamorganListener?.onMessageRtcSuccess()
            activeDisconnection = false
            // Stops the retry loop because the connection has recovered.
            retryJob?.cancel()
        } else if (iceConnectionState == PeerConnection.IceConnectionState.CLOSED) {
            // 关闭了
            TYMoving.isActionMoving = false
            gameView?.firstFrame = false
            retries = 0
            // A close that follows closeRtc is reported as a broken chain; any other close is
            // reported as a normal shutdown.
            if (activeDisconnection) {
                observableRtcToGlamorganListener?.onMessageRtcBrokenChainConnection()
                LogUtil.d(TAG, "onIceConnectionChange   重连的关闭")
                activeDisconnection = false
            } else {
                LogUtil.d(TAG, "正常关闭")
                observableRtcToGlamorganListener?.onMessageRtcNormalShutdown()
            }
        }
    }

    private var retryJob: Job? = null
    /** 延迟重试检查 ICE 状态 */
    fun delayedSending() {
        if (retryJob?.isActive == true) {
            LogUtil.d(TAG,"线程在运行中")
        } else {
            // 启动重试循环
            retryJob = scope.launch {
                while (isActive && getRetries() < getMaxRetries()) {
                    LogUtil.d(TAG, "onIceConnectionChange -- 重新检查 $iceConnectionState  ${getRetries()}")
                    when (getIceConnectionState()) {
                        PeerConnection.IceConnectionState.DISCONNECTED,
                        PeerConnection.IceConnectionState.CHECKING -> {
                            if (getRetries() >= 3) {
                                gameView?.firstFrame = false
                                getObservableRtcToGlamorganListener()?.onMessageRtcBrokenChainConnection()
                            }
                            movingGameView?.displayGrayscaleImage(0)
                            setRetries(getRetries() + 1)
                        }
                        PeerConnection.IceConnectionState.FAILED -> {
                            setRetries(getRetries() + 1)
                        }
                        PeerConnection.IceConnectionState.CONNECTED -> {
                            // 连接成功
                            setRetries(0)// 重置重试次数
                            getObservableRtcToGlamorganListener()?.onMessageRtcSuccessReconnected()
                            setActiveDisconnection(false)
                        }
                        PeerConnection.IceConnectionState.CLOSED -> {
                            // 11 is above maxRetries, so the while condition ends the loop at its
                            // next check.
                            setRetries(11)
                            gameView?.firstFrame = false
                        }
                        else -> {}
                    }
                    delay(getRetryDelayMillis()) // 延迟一段时间后进行下一次重试
                }
            }
        }
    }

    /** 设置音频混音的播放音量 */
    fun setVolumeAudioMixing(volume: Double) {
        tYRtcControl?.setVolumeAudioMixing(volume)
    }

    /** WebRTC P2P 链路 */
    override fun onAddStream(stream: MediaStream?) {
        LogUtil.e(TAG, "EpicPaaS   onAddStream size : " + stream?.videoTracks?.size)
        mediaStream = stream
        if ((stream?.videoTracks?.size ?: 0) > 0) {
            epicContext?.onScreenVideoStream(stream!!)
            stream?.videoTracks?.forEach { it ->
                LogUtil.e(TAG, "EpicPaaS devices " + it.id() + " ")
            }
        }
        if ((stream?.audioTracks?.size ?: 0) > 0) {//音频
            epicContext?.onScreenAudioStream(stream!!)
        }
    }

    /** RTC P2P 链路 */
    override fun onRemoveStream(stream: MediaStream?) {
        LogUtil.e(TAG, "EpicPaaS  onRemoveStream size : " + stream?.videoTracks?.size)
        // Tracks are removed from EpicPaaS by kind, mirroring onAddStream.
        if ((stream?.videoTracks?.size ?: 0) > 0) epicContext?.onScreenVideoStreamRemove(stream!!)
        if ((stream?.audioTracks?.size ?: 0) > 0) epicContext?.onScreenAudioStreamRemove(stream!!)
    }

    /** WebRTC P2P 链路 */
    override fun onDataChannel(dataChannel: DataChannel?) {
        if (dataChannel == null) return
        dataChannels[dataChannel.label()] = dataChannel
        if (serverUnch) {
            if (dataChannels.containsKey("mux") && dataChannels.containsKey("unordered") && dataChannels.containsKey(
                    "unreliable"
                )
            ) {
                LogUtil.d(
                    TAG, "server is unch enabled, 3 datachannels are ready")
                tYRtcControl!!.onDataChannel(
                    dataChannels["mux"]!!, dataChannels["unordered"]!!, dataChannels["unreliable"]!!
                )
            } else {
                LogUtil.d(TAG, "server is unch enabled, still waiting for datachannels")
            }
        } else {
            if (dataChannels.containsKey("mux")) {
                LogUtil.d(TAG, "mux datachannel ready")
                // Without unch, only the mux channel is passed on, and the other two slots are
                // null.
                tYRtcControl!!.onDataChannel(dataChannels["mux"]!!, null, null)
            }
        }
        observableRtcToGlamorganListener?.onMessageRtcDataChannel()
    }

    fun startContinuationTime(messageConsumer: MessageConsumer) {
        // Returns without any action when parsing yields no bean or the bean has no deadline.
        val renewGameBean = RenewGameBean.onParseFree(messageConsumer.data?.let { JSONObject(it) })
        epicContext?.startContinuationTime(renewGameBean?.deadline ?: return) //启动引导续航时间通知逻辑
    }

    /** Ptt 断开后 维持连接  --  rtc 创建 -- data临时记录 */
    fun reconnectRtc() {
        coroutineScope.launch(Dispatchers.Main) {
            if (epicContext != null && eglBase != null) {
                epicContext?.init(
                    eglBase!!,
                    mContext!!,
                    renewTokenTiemLoop!!,
                    observableRtcToGlamorganListener!!
                )

                state = StatePaaS()
                if (TYMoving.modelName == "Pixel 34") {
                    LogUtil.e("build model:" + TYMoving.modelName)
                    gameView = TYSurfaceViewVoid(mContext)
                    gameViewsurface = (gameView as SurfaceView).holder.surface
                } else {
                    gameView = TYSurfaceViewOneOp(mContext)
                    gameViewsurface = (gameView as SurfaceView).holder.surface
                }
                setViewStyle()
                eglBase?.eglBaseContext?.let { gameView?.initOnce(it) }
                gameView?.let { gameView ->
                    state?.let { state ->
                        movingGameView?.let { movingGameViews ->
                            epicContext?.setScreenVideoView(
                                gameView, state, movingGameViews
                            )
                        }
                    }
                }
                tYRtcControl?.let { rtcControl ->
                    eglBase?.let { eglBase ->
                        state?.let { state ->
                            rtcControl.restartData(eglBase, state)
                        }
                    }
                    rtcControl.createMediaConstraintsInternal()
                    doStartGameBean?.let {
                        rtcControl.setTurnServiceParameters(
                            it
                        )
                    }
                    rtcControl.setRtcCallbackMethod()
                    gameView?.let { gameView ->
                        rtcDataStorageData?.rendererToBitmap(gameView, epicContext, 1F)
                    }
                }
            }
        }
    }

    /** close rtc */
    @Synchronized
    fun closeRtc() {
        coroutineScope.launch(Dispatchers.Main) {
            epicContext?.obtainViewDataTOBitmap()

            gameView?.let {
                epicContext?.deleteScreenVideoView(it)
            }
            setActiveDisconnection(true)
            state?.reset()
            closeJob?.run {
                cancel()
            }
            val rtcControl = tYRtcControl//
            rtcControl?.stopRTC()
            rtcControl?.reconnectAndCloseRtc()//数据关闭 但是 context保存 但不在监听rtc 的状态
        }
    }

    /** 强制停止  */
    fun turnOffRTC(forceStopBean: ForceStopBean) {
        // EpicPaaS releases its link before the RTC control stops, and then the view's image is
        // cleared.
        epicContext?.stopRTC()//释放链路
        tYRtcControl?.stopRTC()
        gameView?.clearImage()
    }

    /** 发送文本输入 */
    fun sendTextInputUnicodeMonica(payload: String) {
        tYRtcControl?.sendTextInputUnicodeMonica(payload)
    }

    /** fps 实时上传 */
    fun sendFpsMonica(payload: String) {
        tYRtcControl?.sendFpsMonica(payload)
    }

    /** 主动发送设置 bitrate */
    fun sendBitrateMonica(payload: String) {
        tYRtcControl?.sendBitrateMonica(payload)
    }

    /** 获取可用摄像头列表 手机/USB */
    fun getAvailableCameras(): MutableList<CameraState> {
        val cameraList = mutableListOf<CameraState>()
        if (CameraUtils.isCameraAvailable(mContext!!)) {
            if (CameraUtils.isFrontCameraAvailable(mContext!!)) {
                cameraList.add(CameraState.PHONE_PRE_CAMERA)
            }
            if (CameraUtils.isBackCameraAvailable(mContext!!)) {
                cameraList.add(CameraState.PHONE_REAR_CAMERA)
            }
        }
        if (tYRtcControl?.usbCapturer != null) {
            cameraList.add(CameraState.USB_CAMERA)
        }
        return cameraList
    }

    /** 切换摄像头来源 */
    @Throws(InterruptedException::class)
    fun dynamicCameraSource(cameraState: CameraState) {
        LogUtil.e(TAG, "isCamera ---  " + isCamera)
        tYRtcControl?.let { rtcControl ->
            realCamera = rtcControl.realCamera
        }
        LogUtil.e(TAG, "realCamera ---  " + realCamera)
        LogUtil.e(TAG, "cameraState ---  " + cameraState)
        if (realCamera.id == cameraState.id) {
            LogUtil.e(TAG, " realCamera == cameraState ")
            return
        }
        when (cameraState) {
            CameraState.USB_CAMERA -> {
                if (realCamera == CameraState.PHONE_PRE_CAMERA ||
                    realCamera == CameraState.PHONE_REAR_CAMERA
                ) {
                    tYRtcControl?.let {
                        LogUtil.e(TAG, " cameraSwitchUSB --- ")
                        it.cameraSwitchUSB()
                        realCamera = CameraState.USB_CAMERA
                    }
                }
            }
            CameraState.PHONE_PRE_CAMERA -> {
                if (realCamera == CameraState.USB_CAMERA) {
                    tYRtcControl?.let {
                        LogUtil.e(TAG, " cameraSwitchUSB --- ")
                        it.USBSwitchCamera("1")
                        realCamera = CameraState.PHONE_PRE_CAMERA
                    }
                } else {
                    tYRtcControl?.let {
                        it.switchCamera("1")
                        realCamera = CameraState.PHONE_PRE_CAMERA
                    }
                }
            }
            CameraState.PHONE_REAR_CAMERA -> {
                if (realCamera == CameraState.USB_CAMERA) {
                    tYRtcControl?.let {
                        LogUtil.e(TAG, " cameraSwitchUSB --- ")
                        it.USBSwitchCamera("0")
                        realCamera = CameraState.PHONE_REAR_CAMERA
                    }
                } else {
                    tYRtcControl?.let {
                        it.switchCamera("0")
                        realCamera = CameraState.PHONE_REAR_CAMERA
                    }
                }
            }
            else -> {}
        }
    }

    /** 当前实际使用的摄像头 */
    var realCamera: CameraState = CameraState.NOT_ENABLED

    /**
     * Set in init from movingGameView's surface and passed to initializeFactoryClass.
     */
    private var cameraSurface: Surface? = null

    fun occupationCamera(): CameraState {
        // Reports NOT_ENABLED when there is no control.
        if (tYRtcControl?.realCamera == null) {
            return CameraState.NOT_ENABLED
        }
        LogUtil.e(TAG, " realCamera " + tYRtcControl?.realCamera + " ")
        return tYRtcControl!!.realCamera
    }

    /** rtc 重连 */
    override fun onRenegotiationNeeded() {
        observableRtcToGlamorganListener?.onRenegotiationNeeded()
    }

    override fun onAudioFocusChangeListener(state: Int) {
        observableRtcToGlamorganListener?.onAudioFocusChangeListener(state)
    }

    /** 初始化业务可用 */
    fun setMovingGameView(movingGameView: TYMovingGameView) {
        this.movingGameView = movingGameView
        rtcLayout = movingGameView.getRTSLayout()
        this.movingGameView?.setObserverMode(this)
    }

    /** 主动为RTC添加音频  */
    fun aadAudioTrack() {
        tYRtcControl?.aadAudioTrack()
    }

    /** 主动为RTC添加视频  */
    fun aadVideoTrack() {
        tYRtcControl?.addVideoTrack()
    }

    /** 界面关闭渲染优化，节约资源 */
    fun onStop() {
        // Also clears doStartGameBean, so a later reconnectRtc skips TURN parameters.
        epicContext?.onStop()
        doStartGameBean = null
        retries = 0
        RENewRetries = maxRetries
    }

    /** 取消重连 */
    fun cancelRetries() {
        // Cancels the ICE poll loop and zeroes the counter, so the next DISCONNECTED starts a
        // fresh loop.
        retryJob?.cancel()
        retryJob = null
        retries = 0
    }

    /** 释放 */
    fun destroy() {

        activeDisconnection = false
        cancelRetries()
        epicContext?.onStop()
        epicContext?.onDestroy()
        closeJob?.run {
            cancel()
        }
        closeRtc()
        rtcDataStorageData?.onStop()
        rtcDataStorageData = null
        tYRtcControl?.destroy()
        tYRtcControl?.removeListener()
        rtcLayout?.removeView(gameView as View?)
        gameView?.release()
        tYRtcControl = null
        gameView = null
        epicContext = null
        rtcLayout = null
        usbConfig = null
        movingGameView = null
        // The dispatcher is destroyed here, so no message can be sent from this instance
        // afterwards.
        messageDispatcher?.destroy()
        messageDispatcher = null
        observableRtcToGlamorganListener = null
        eglBase = null
        tYRtcControl = null

    }

    fun onResume() {
        // Unmutes only when activeUserAudioFocus is false. TYAndroidVideoDecoder.isPause is a
        // static flag shared by all decoders.
        gameView?.observerLifeCycle?.onResume()
        gameView?.setFpsReduction(MovingGameDefaultConfig.RTC_FPS.toFloat())
        if (TYMoving.movingConfig?.activeUserAudioFocus == false)
            tYRtcControl?.setSpeakerMute(false)
        TYAndroidVideoDecoder.isPause = false
    }

    fun setAudioAttributes(audioAttributes: AudioAttributes) {
        this._audioAttributes = audioAttributes
    }

    /** 设置扬声器静音 true 静音/false 开启*/
    fun setSpeakerMute(speakerMute: Boolean) {
        tYRtcControl?.setSpeakerMute(speakerMute)
    }

    /** 强制绑定APP 原生按键事件 */
    fun mandatoryAppAudio() {
        tYRtcControl?.mandatoryAppAudio()
    }

    /** 主动获取音频列表 */
    fun audioDevicesList(): List<AudioDevicesBean> {
        return tYRtcControl?.audioDevicesList() ?: ArrayList()
    }

    /** 按键按下事件 */
    fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean? {
        return gameView?.observerLifeCycle?.onKeyDown(keyCode, event)
    }

    /** 按键抬起事件 */
    fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean? {
        return gameView?.observerLifeCycle?.onKeyUp(keyCode, event)
    }

    /** onGenericMotionEvent 触屏事件 */
    fun onGenericMotionEvent(event: MotionEvent?): Boolean? {
        return gameView?.observerLifeCycle?.onGenericMotionEvent(event)
    }

    /** 应对响应手柄 插入 和 拔出 - 是否进行释放。判断 玩家 1 和 玩家 2  */
    @Suppress("UNUSED_PARAMETER")
    fun respondToInsertHandles(keyCode: Int, rP1Event: KeyEvent?, deviceIdP1: Int, deviceIdP2: Int) {
        // The player 1 key code is always set to KEYCODE_BUTTON_Y. The device ids are replayed
        // later by the StatePaaS ready listener registered in init.
        rP1KeyCode = KeyEvent.KEYCODE_BUTTON_Y
        this.rP1Event = rP1Event
        this.deviceIdP1 = deviceIdP1
        this.deviceIdP2 = deviceIdP2
    }

    /** 通知 USB 设备列表改变 */
    fun notifyUSBManagerSetChanged() {
        gameView?.observerLifeCycle?.notifyUSBManagerSetChanged()
    }

    fun onPause() {
        // Mirrors onResume: mutes under the same audio-focus condition, pauses the video, and sets
        // the shared decoder pause flag.
        gameView?.observerLifeCycle?.onPause()
        if (TYMoving.movingConfig?.activeUserAudioFocus == false)
            tYRtcControl?.setSpeakerMute(true)
        gameView?.pauseVideo()
        TYAndroidVideoDecoder.isPause = true
    }

    fun onDestroy() {
        // Releases only the parent, the events and the monitors. RTC teardown is done by destroy.
        epic = null

        rP1Event = null
        rP2Event = null
        gameView?.observerLifeCycle?.onDestroy()

        rtcDataStorageData?.onStop()
        renewTokenTiemLoop?.onStop()
        renewTokenTiemLoop = null
        rtcDataStorageData = null
        childLayoutParams = null
    }


    /** 重新把游戏画面挂到 rtcLayout 中 */
    fun loadData() {
        // The rest runs on the main thread because it changes views.
        closeJob?.run {
            cancel()
        }
        coroutineScope.launch(Dispatchers.Main) {
            try {
                // Children are scanned from the last index down, so removing one does not shift
                // the indices still to visit. For example, with 3 children it checks 2, then 1,
                // then 0. Only the two surface view types are removed, and then the current
                // gameView is added back.
                rtcLayout?.let { layout ->
                    // 移除 rtcLayout 中所有的 TYSurfaceViewVoid 和 TYSurfaceViewOneOp 视图，保留其他视图
                    for (i in layout.childCount - 1 downTo 0) {
                        val child = layout.getChildAt(i)
                        if (child is TYSurfaceViewVoid || child is TYSurfaceViewOneOp) {
                            layout.removeViewAt(i)
                        }
                    }
                    when (gameView) {
                        is TYSurfaceViewVoid -> {
                            if (childLayoutParams != null) {
                                (gameView as TYSurfaceViewVoid)?.let { tysvv ->
                                    layout.addView(tysvv, childLayoutParams)
                                }
                            } else {
                                (gameView as TYSurfaceViewVoid)?.let { tysvv ->
                                    layout.addView(tysvv)
                                }
                            }
                        }
                        else -> {
                            (gameView as? TYSurfaceViewOneOp)?.let { tysvv ->
                                if (childLayoutParams != null) {
                                    layout.addView(tysvv, childLayoutParams)
                                }
                            }
                        }
                    }
                }
            } catch (e: Exception) {
            }
            // 检查布局中的子视图是否存在
            val childCount = rtcLayout?.childCount ?: 0
            // Logs the child count after the re-add, even when the add threw and the exception was
            // dropped.
            Log.d("ChildCount", "当前 rtcLayout 中子 View 数量: $childCount")

            // 请求父布局重新绘制
            rtcLayout?.requestLayout()
        }
    }

    fun setViewStyle() {
        // Always aspect-fit rendering, with the hardware scaler turned off.
        gameView?.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FIT)
        gameView?.setEnableHardwareScaler(false)
        // Only in full-screen mode does the surface get centered MATCH_PARENT params and rtcLayout
        // get MATCH_PARENT RelativeLayout params. In other modes childLayoutParams keeps its
        // earlier value.
        if (movingGameView?.movingIsItFullScreen == true) {
            //进入游戏全屏模式时，调整渲染方式（目前默认按 狭窄边 和 View 边缘处 对 齐的方式） 让画面正常显示
            movingGameView?.layoutParams
            val newWidth = ViewGroup.LayoutParams.MATCH_PARENT
            val newHeight = ViewGroup.LayoutParams.MATCH_PARENT
            childLayoutParams = FrameLayout.LayoutParams(newWidth, newHeight)
            childLayoutParams!!.apply {
                gravity = Gravity.CENTER
            }
            val rParams = RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            rtcLayout?.layoutParams = rParams
        }
    }

    /** 模式改变 */
    override fun notificationMode(mode: Int) {
        // The mode argument is not used; the current mode is read from movingGameView, which must
        // be set.
        gameView?.setInputMode(movingGameView!!.mCurrentInputMode)
    }

    /**
     * Virtual key and motion events from the touch overlay are dispatched into the surface view's
     * own handlers, the same way physical input is.
     */
    override fun onVirtuallyKeyDown(keyCode: Int, event: KeyEvent?) {
        (gameView as? View)?.onKeyDown(keyCode, event)
    }

    override fun onVirtuallyKeyUp(keyCode: Int, event: KeyEvent?) {
        (gameView as? View)?.onKeyUp(keyCode, event)
    }

    override fun onVirtuallyGenericMotionEvent(event: MotionEvent?) {
        (gameView as? View)?.onGenericMotionEvent(event)
    }

    @Synchronized
    fun longTimeNoResponse() {
        LogUtil.e(TAG, " 重新走一遍鉴权 iceConnectionState $iceConnectionState ")
        gameView?.firstFrame = false
        observableRtcToGlamorganListener?.onMessageRtcBrokenChainConnection()
    }

    /** 构建器，参数齐全时才创建实例 */
    class Builder<T> {

        var messageDispatcher: MessageDispatcher<T>? = null

        var epicContext: EpicPaaS? = null

        var mContext: Context? = null

        var epic: Epic? = null

        var observableRtcToGlamorganListener: ObservableRtcToGlamorganListener<Any>? = null

        fun messageDispatcher(messageDispatcher: MessageDispatcher<T>?): Builder<T> {
            this.messageDispatcher = messageDispatcher
            return this
        }

        fun mContext(mContext: Context?): Builder<T> {
            this.mContext = mContext
            return this
        }

        fun observableRtcToGlamorganListener(observableRtcToGlamorganListener: ObservableRtcToGlamorganListener<Any>?): Builder<T> {
            this.observableRtcToGlamorganListener = observableRtcToGlamorganListener
            return this
        }

        fun epicContext(epicContext: EpicPaaS): Builder<T> {
            this.epicContext = epicContext
            return this
        }

        fun epic(epic: Epic): Builder<T> {
            this.epic = epic
            return this
        }

        /**
         * Returns null unless the dispatcher, context, epic and listener are all set. epicContext
         * is optional, because init creates one when it is missing.
         */
        fun build(): GlamorganRtcControl<T>? {
            if (null != messageDispatcher && null != mContext && epic != null && null != observableRtcToGlamorganListener) {
                return GlamorganRtcControl(this)
            }
            return null
        }
    }
}
