/*
 * Connects the SDK to the cloud-game play API and turns its results into message codes on
 * movingListener. The constructor registers a USB broadcast receiver. init() builds the requests,
 * timers and lifecycle observer, and authToken() then fills both requests. userConfirmation()
 * starts setRtcRenderer, which creates the WYSDKView on the main thread and calls requireInit.
 * When IPlayApi.init returns code 0, startPlay runs, and a successful onStart keeps the controller
 * and starts the renewal timers. init() must run before authToken() and userConfirmation(), since
 * those write through fields that stay null until then; destroy() undoes all of this on the main
 * thread.
 */
package com.cynorel.movingblendcommon.epic

import android.content.Context
import android.content.IntentFilter
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.util.Log
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout

import com.google.gson.Gson
import com.cynorel.movingblendcommon.MovingSDKManager
import com.cynorel.movingblendcommon.WYConfig
import com.cynorel.movingblendcommon.bean.SDKConfig
import com.cynorel.movingblendcommon.bean.WYStateData
import com.cynorel.movingblendcommon.bean.WyRequestInfo
import com.cynorel.movingblendcommon.constants.MovingSDKError
import com.cynorel.movingblendcommon.constants.MovingSDKMessage
import com.cynorel.movingblendcommon.interfaces.epic.ObservableEpicToMovingSDKListener
import com.cynorel.movingblendcommon.interfaces.time.ObservableRenewTokenListener
import com.cynorel.movingblendcommon.listener.MovingViewListener
import com.cynorel.movingblendcommon.receiver.UsbManagerReceiver
import com.cynorel.movingblendcommon.time.RenewInspectTiemLoop
import com.cynorel.movingblendcommon.time.RenewTokenTimeLoop
import com.cynorel.movingblendcommon.time.StartGameTiemLoop
import com.cynorel.movingblendcommon.utils.LogUtil
import com.cynorel.movingblendcommon.utils.NcgHttpDnsResolver
import com.cynorel.movingblendcommon.view.MovingSDKGameView
import com.cynorel.wysdk.paas.AudioUtil
import com.cynorel.wysdk.paas.MockServer
import com.cynorel.wysdk.view.WYSDKView
import com.veltetro.movingrtc.bean.RtcStateBean
import com.veltetro.movingrtc.utils.CPUUtils
import com.quavino.gaming.api.IGamingView
import com.quavino.paas.api.IPlayApi
import com.quavino.paas.api.IStartGameAbort
import com.quavino.paas.api.IStartGameCallback
import com.quavino.paas.api.QueueInfo
import com.quavino.paas.api.request.ClientFeature
import com.quavino.paas.api.request.InitRequest
import com.quavino.paas.api.request.PlayRequest

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.json.JSONObject

/**
 * Also receives USB change callbacks from UsbManagerReceiver and view callbacks from WYSDKView
 * (loading, idle close, errors, stream quality), which it forwards as SDK messages.
 */
class Epic(
    val mContext: Context,
    val sessionId: String
) : UsbManagerReceiver.UsbManagerEventHandle, MovingViewListener {
    /**
     * Registered on the application context by the init block and unregistered from that same
     * context in destroy(), so the two calls must match contexts.
     */
    var usbManagerReceiver: UsbManagerReceiver? = UsbManagerReceiver()
    var authToken = ""
    private var wyRequestInfo: WyRequestInfo? = null

    /**
     * 启动令牌，用于启动游戏
     */
    private var startToken: String = ""

    /**
     * 续期令牌，用于续期请求
     */
    private var renewToken: String = ""

    /**
     * Container the play API renders into; startPlay quietly does nothing while it is null, and
     * destroy() empties it and drops the reference.
     */
    var rtcLayout: FrameLayout? = null

    /**
     * 初始化请求对象
     */
    private var initRequest: InitRequest? = null

    /**
     * 播放请求对象
     */
    private var playRequest: PlayRequest? = null

    /**
     * Created on the main thread in setRtcRenderer and handed the controller in onStart; every
     * pass-through method below is a no-op while it is null.
     */
    var gameView: WYSDKView? = null

    /**
     * 协程作用域，用于异步操作
     */
    var operationScope = CoroutineScope(Dispatchers.IO)
    /**
     * Every outcome goes out through this single listener with null-safe calls, so events raised
     * before addMovingListener are dropped.
     */
    var movingListener: ObservableEpicToMovingSDKListener<Any?>? = null // 回调数据
    private var observerMode: MovingSDKGameView.ObserverMode? = null
    private var playController: IGamingView? = null
    /**
     * Abort handle for a start that is still pending; onStart clears it, while the observer's
     * onDestroy and destroy() abort through it.
     */
    private var requesting: IStartGameAbort? = null
    private val TAG = "EpicPaas"
    /**
     * Startup timeout: started in userConfirmation and stopped by a successful onStart or by
     * onQueuing; if neither comes, its callback reports SDK_STARTUP_TIMED_OUT.
     */
    var startGameTiemLoop: StartGameTiemLoop? = null
    private var renewTokenTimeLoop: RenewTokenTimeLoop? = null
    /**
     * Its notifys callback reports SDK_FORCE_EXIT and then SDK_USER_EXIT; sendRenewGame restarts
     * it.
     */
    private var renewInspectTiemLoop: RenewInspectTiemLoop? = null
    /**
     * Parsed from the MockServer JSON in setRtcRenderer; only its initRequest.platform is read, to
     * configure gameView.
     */
    private var param: MockServer.Param? = null
    private val audioUtil = AudioUtil(false)

    /**
     * Starts at 72 and grows by 72 on each renew success (72, then 144, then 216); it is sent as
     * "deadline" and passed to startContinuationTime.
     */
    private var deadline: Int = 72 // 死亡倒计时时间

    /**
     * 是否游戏中
     */
    var isGame = false
        /**
         * Only this class can change it: true after a successful onStart, false again in init()
         * and destroy().
         */
        private set
    var movingSDKGameView: MovingSDKGameView? = null
    /**
     * One instance refilled on every onStreamingQuality and sent each time, so listeners get the
     * same object with new values.
     */
    var rtcStateBean = RtcStateBean()

    /**
     * Runs at construction, before init(), so the receiver is live even if init() is never called.
     */
    init {
        // 初始化 USBManager
        val applicationContext = mContext.applicationContext
        registerUSBManagerReceiver(applicationContext)
        usbManagerReceiver?.registerListener(this)
    }

    /**
     * 初始化观察者模式、游戏启动计时器、初始化请求、播放请求等。
     */
    fun init() {
        // Forwards Activity lifecycle to the current play controller; onDestroy also aborts a
        // pending start. The key, motion, create and mode callbacks do nothing.
        observerMode = object : MovingSDKGameView.ObserverMode {
            // 生命周期
            override fun onVirtuallyKeyUp(keyCode: Int, event: KeyEvent?) {
            }

            override fun onVirtuallyKeyDown(keyCode: Int, event: KeyEvent?) {
            }

            override fun onVirtuallyGenericMotionEvent(event: MotionEvent?) {
            }

            override fun onCreate() {
            }

            override fun onResume() {
                LogUtil.e(TAG, "onResume---")
                playController?.onResume()
            }

            override fun onPause() {
                LogUtil.e(TAG, "onPause---")
                playController?.onPause()
            }

            override fun onStop() {
                LogUtil.e(TAG, "onStop---")
                playController?.onStop()
            }

            override fun onDestroy() {
                LogUtil.e(TAG, "onDestroy---")
                playController?.onDestroy()
                requesting?.abort()
            }

            override fun notificationMode(mode: Int) {
            }
        }
        // Each init() call builds new requests and timers, which drops any values authToken()
        // wrote into the old ones.
        startGameTiemLoop = StartGameTiemLoop()
        initRequest = InitRequest()
        playRequest = PlayRequest()
        renewTokenTimeLoop = RenewTokenTimeLoop()
        isGame = false


        renewInspectTiemLoop = RenewInspectTiemLoop()
        // The !! holds because the timer is assigned on the line just above.
        renewInspectTiemLoop!!.registerListener(object :
            RenewInspectTiemLoop.ManagerEventHandle {
            override fun notifys() {

                movingListener?.onEpicSuccess(MovingSDKMessage.SDK_FORCE_EXIT, null)
                movingListener?.onEpicSuccess(MovingSDKMessage.SDK_USER_EXIT, null)

            }

        })



        // Each renew success adds 72 to deadline and reports the new total as JSON, e.g.
        // {"deadline":144} after the first one.
        renewTokenTimeLoop?.setObservableRtcToGlamorganListener(object :
            ObservableRenewTokenListener {
            override fun renewTokenSuccess() {
                deadline = deadline + 72
                LogUtil.e(TAG, "renewTokenSuccess  deadline " + deadline)
                val data = JSONObject()
                data.put("deadline", deadline)
                movingListener?.onEpicSuccess(MovingSDKMessage.SDK_RENEW_TOKEN_DATA, data)
            }
        })
    }

    /**
     * 设置RTC渲染器，并创建WYSDKView。
     *
     * @param movingSDKGameView 提供 RTC 渲染布局的 MovingSDKGameView
     */
    fun setRtcRenderer(movingSDKGameView: MovingSDKGameView) {
        this.movingSDKGameView = movingSDKGameView
        // The observer is attached only if init() has already created it.
        observerMode?.let {
            movingSDKGameView.setObserverMode(it)
        }
        // An existing layout is kept, so a later view's RTSLayout is ignored until destroy()
        // clears rtcLayout.
        if (this.rtcLayout == null) {
            this.rtcLayout = movingSDKGameView.RTSLayout
        }

        // Android views must be created and attached on the main thread, so building the view,
        // initialising and starting play all happen inside this Main coroutine.
        operationScope.launch(Dispatchers.Main) {
            gameView = WYSDKView(mContext)
            movingSDKGameView.gameViewInstance = gameView
            gameView?.setMovingListener(this@Epic)

            val json = MockServer.createOneString(mContext)
            param = MockServer.parse(json)
            gameView?.configPlatform(param?.initRequest?.platform)

            // 将 gameView 添加到 rtcLayout
            rtcLayout?.addView(gameView)
            LogUtil.d(TAG, "添加视图 gameView $gameView  ${gameView?.hashCode() ?: 0}")

            // Both fall back to -1 when rtcLayout is null, which the log line then shows.
            val index = rtcLayout?.indexOfChild(gameView) ?: -1
            val total = rtcLayout?.childCount ?: -1
            LogUtil.d(
                TAG,
                "gameView addView result -> gameView=$gameView hash=${gameView?.hashCode() ?: 0} index=$index totalChildren=$total"
            )

            // 在 addView 之后延迟检查实际显示状态（post 会在下一次布局/绘制后执行）
            gameView?.post {
                LogUtil.d(
                    TAG, "gameView post-check -> attached=${
                        gameView?.isAttachedToWindow
                    } shown=${gameView?.isShown} index=${rtcLayout?.indexOfChild(gameView)}"
                )
            }

            // The DNS resolver is set before init so the init request uses it; any failure here is
            // only logged.
            try {
                IPlayApi.getInstance().setDnsResolver(NcgHttpDnsResolver())
                requireInit()
            } catch (e: Exception) {
                LogUtil.e(TAG, "e = $e")
            }
        }
    }

    /**
     * Calls IPlayApi.init with the application from MovingSDKManager's config. A null initRequest
     * (init() not called) throws at the !!, and the outer catch only logs it. The callback reports
     * progress 90 and starts play on code 0; any other code sends SDK_START_TOKEN_FAILED, and the
     * code and extra text go only to the log.
     */
    private fun requireInit() {
        try {
            IPlayApi.getInstance().init(
                initRequest!!,
                MovingSDKManager.init().mConfig.mApplication!!
            ) { code, extra ->
                LogUtil.e(TAG, "WYGameListener  code = $code,  extra = $extra  $movingListener")

                if (code == 0) {
                    // startPlay touches views and rtcLayout, so it is moved to Main.
                    operationScope.launch(Dispatchers.Main) {
                        movingListener?.onEpicSuccess(MovingSDKMessage.SDK_PROGRESS, 90)
                        startPlay()
                    }
                } else {
                    val msg = "init-error:code $code,msg:$extra"
                    LogUtil.e(TAG, "msg = $msg  movingListener $movingListener")
                    movingListener?.onEpicError(MovingSDKError.SDK_START_TOKEN_FAILED, null)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            LogUtil.e(TAG, "e = $e")
        }
    }

    /**
     * 开始播放
     */
    fun startPlay() {
        // Audio starts on every call, before the request checks below.
        audioUtil.start()
        // A controller from an earlier start is stopped before a new start is requested.
        playController?.let {
            playController?.onStop()
        }
        // Returns with no listener event when either object is missing, e.g. after destroy() or
        // before init().
        if (playRequest == null || rtcLayout == null) return
        requesting = IPlayApi.getInstance().startPlay(
            playRequest!!,
            rtcLayout!!,
            object : IStartGameCallback {
                override fun onStart(
                    code: Int,
                    message: String,
                    view: IGamingView?
                ) {
                    try {
                        // Finds the input view by resource name at runtime; getIdentifier gives 0
                        // when the name is unknown, and then no view is found and focus stays
                        // unchanged.
                        val resId =
                            rtcLayout?.context
                                ?.let { context ->
                                    context.resources
                                        .getIdentifier(
                                            "ncg_input_view",
                                            "id",
                                            context.packageName
                                        )
                                }

                        val rtcView = resId?.let { rtcLayout?.findViewById<View>(it) }
                        LogUtil.e(TAG, "resId $resId   $rtcView")
                        rtcView?.isFocusableInTouchMode = true

                        // The start has finished, so nothing is left for destroy() or onDestroy to
                        // abort.
                        requesting = null
                        // Success needs both code 0 and a non-null view; code 0 with a null view
                        // goes to the failure branch.
                        if (code == 0 && view != null) {
                            // Stored before createAdm, which reads playController.audio to attach
                            // the focus listener.
                            playController = view
                            createAdm()
                            view.setGameDelegate(gameView)
                            gameView?.setController(view)
                            gameView?.log(
                                """
                                    playing,uid = ${view.userId}
                                    playId = ${view.playId}
                                    """.trimIndent()
                            )
                            LogUtil.e(TAG, "gameView = ${"""
                                    playing,uid = ${view.userId}
                                    playId = ${view.playId}
                                    """.trimIndent()}")
                            // Order after success: report the start, stop the startup timeout,
                            // send the current deadline, start the inspect timer and the renewal
                            // loop, then set isGame.
                            movingListener?.onEpicSuccess(MovingSDKMessage.SDK_START_GAME_DATA_SUCCESS, null)
                            startGameTiemLoop?.stopManualTimer()

                            val data = JSONObject()
                            data.put("deadline", deadline)
                            movingListener?.onEpicSuccess(MovingSDKMessage.SDK_RENEW_TOKEN_DATA, data)

                            // 手动续期时间
                            renewInspectTiemLoop?.startTime()

                            renewTokenTimeLoop?.startContinuationTime(deadline)
                            isGame = true
                        } else {
                            LogUtil.e(
                                TAG,
                                "playing,error = code:$code,msg:$message"
                            )

                            val json = JSONObject()
                            json.put("code", code.toString())
                            json.put("message", message.toString())
                            movingListener?.onEpicSuccess(MovingSDKMessage.SDK_USER_EXIT, json.toString())
                        }
                    } catch (e: Exception) {
                        // Exceptions here are only printed, so a failure partway through the
                        // success steps leaves the later steps undone.
                        e.printStackTrace()
                    }
                }

                // The queue position is sent as Gson JSON, and the startup timeout is stopped so
                // waiting in the queue does not count as a timed-out start.
                override fun onQueuing(queue: QueueInfo) {
                    val jsonString = Gson().toJson(queue)
                    LogUtil.d(TAG, "jsonString $jsonString")
                    startGameTiemLoop?.stopManualTimer()
                    movingListener?.onEpicSuccess(
                        MovingSDKMessage.SDK_IN_THE_QUEUE,
                        jsonString
                    )
                }
            }
        )
    }

    fun onWYRequestFocus() {
        gameView?.onWYRequestFocus()
    }

    /**
     * Runs only when WYConfig.isAudioFocusRequest is set. Every focus change is reported as
     * SDK_AUDIO_FOCUS. Local muting happens only when WYConfig.activeUserAudioFocus is false: any
     * loss mutes the speaker, AUDIOFOCUS_GAIN unmutes it, and other values are only reported.
     */
    fun createAdm() {
        if (WYConfig.isAudioFocusRequest) {
            val attrs =
                AudioAttributes.Builder()
                    .build()
            LogUtil.e(TAG, "AudioFocusRequest：准备设置音频焦点")
            audioManager =
                mContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager
            playController?.audio?.setOnAudioFocusChangeListener { focusChange ->
                LogUtil.e(TAG, "AudioFocusRequest：focusChange " + focusChange)
                movingListener?.onEpicSuccess(MovingSDKMessage.SDK_AUDIO_FOCUS, focusChange);
                if (!WYConfig.activeUserAudioFocus) {
                    // 默认字段是true的话不调用本地的焦点失去监听
                    when (focusChange) {
                        AudioManager.AUDIOFOCUS_LOSS -> {
                            // 长时间失去焦点
                            setSpeakerMute(true)
                        }

                        AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> {
                            // 暂时失去焦点
                            setSpeakerMute(true)
                        }

                        AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> {
                            // 暂时失去焦点，但可以降低音量
                            Log.e(TAG, "失去音频焦点，静音");
                            setSpeakerMute(true)
                        }

                        AudioManager.AUDIOFOCUS_GAIN -> {
                            // 重新获得焦点
                            setSpeakerMute(false)
                        }
                    }
                }
            }
            // Runs only when audioFocusChangeListener is set; it builds a gain request that
            // accepts delayed gain, keeps it in focusRequest and submits it to the AudioManager.
            audioFocusChangeListener?.let { listener ->
                val request = AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                    .setAudioAttributes(attrs)
                    .setAcceptsDelayedFocusGain(true)
                    .setOnAudioFocusChangeListener(listener) // 设置焦点变化监听器
                    .build()
                focusRequest = request
                audioManager?.requestAudioFocus(request)
                LogUtil.e(TAG, "AudioFocusRequest：音频焦点设置成功")
            }
        }
    }

    private var audioFocusChangeListener: AudioManager.OnAudioFocusChangeListener? = null
    private var audioManager: AudioManager? = null
    private var focusRequest: AudioFocusRequest? = null
    /**
     * Passes the attributes to audioUtil, which startPlay then starts.
     */
    fun setAudioAttributes(audioAttributes: AudioAttributes) {
        audioUtil.setAudioAttributes(audioAttributes)
    }

    /**
     * 设置扬声器静音
     *
     * @param mute true静音，false取消静音
     */
    fun setSpeakerMute(mute: Boolean) {
        gameView?.setSpeakerMute(mute)
    }

    /**
     * 授权 Token，用于设置启动参数
     */
    fun authToken(authToken: String, wyRequestInfo: WyRequestInfo) {
        this.authToken = authToken
        this.wyRequestInfo = wyRequestInfo

        // 设置初始化请求的远程用户ID和用户名
        initRequest?.remoteUid = wyRequestInfo.remoteUid
        initRequest?.remoteUserName = wyRequestInfo.remoteUid

        // 是否是Debug模式
        initRequest?.debug = true

        // 设置商户编码和平台代码
        initRequest?.merchantCode = wyRequestInfo.merchantCode
        initRequest?.platform = WYConfig.platform.value

        // 设置签名和签名时间戳
        initRequest?.sign = wyRequestInfo.sign
        initRequest?.signTimestampMS = wyRequestInfo.signTimestampMS
        initRequest?.domainName = wyRequestInfo.domainName

        // 设置游戏代码和游戏类型
        playRequest?.gameCode = wyRequestInfo.gameCode
        playRequest?.gameType = wyRequestInfo.gameType
        playRequest?.preferredHeight = WYConfig.RTC_HEIGHT.toInt()
        playRequest?.preferredWidth = WYConfig.RTC_WIDTH.toInt()
        LogUtil.e(
            TAG,
            "WYConfig.RTC_HEIGHT  " + WYConfig.RTC_HEIGHT + "  " + WYConfig.RTC_WIDTH
                    + " wyRequestInfo.remoteUid " + wyRequestInfo.remoteUid + " ," + WYConfig.quality.value + " " + WYConfig.identity + " "
        )
        playRequest?.preferredQuality = WYConfig.quality.value
        // Extra key/value data placed in the play request's merchantExtData, including session_id
        // from the constructor and paas_device_id from WYConfig.identity.
        playRequest?.merchantExtData?.put("custom_key_xx", "anything_to_server")
        playRequest?.merchantExtData?.put("session_id", sessionId.toString())
        playRequest?.merchantExtData?.put("paas_device_id", WYConfig.identity.toString())


        // 功能开关
        // 是否允许复制文本到本地
        playRequest?.clientFeature?.put(ClientFeature.ENABLE_CLIPBOARD, WYConfig.enableClipboard)
        // 是否允许复制文件到本地
        playRequest?.clientFeature?.put(
            ClientFeature.ENABLE_FILE_AUTO_DOWNLOAD,
            WYConfig.enableFileAutoDownload
        )
        // 是否启用闲置退出功能
        playRequest?.clientFeature?.put(
            ClientFeature.ENABLE_USER_IDLE_CHECK,
            WYConfig.enableUserIdleCheck
        )
    }

    /**
     * Stores the token, then stops and restarts the inspect timer, so its countdown begins again
     * from the start and notifys is pushed back.
     */
    fun sendRenewGame(renewToken: String) {
        this.renewToken = renewToken
        LogUtil.e(TAG, "renewToken = $renewToken")
        renewInspectTiemLoop?.stopManualTimer()
        renewInspectTiemLoop?.startTime()
    }

    /**
     * 销毁 EpicPaas 实例，释放资源。
     */
    fun destroy() {
        operationScope.launch(Dispatchers.Main) {
            LogUtil.e(TAG, "destroy")
            playController?.quitGame {}
            initRequest = null
            playRequest = null
            isGame = false
            playController?.onStop()
            renewTokenTimeLoop?.onStop()
            playController?.onDestroy()
            renewInspectTiemLoop?.onStop()
            requesting?.abort()
            gameView = null
            movingSDKGameView?.gameViewInstance = null
            rtcLayout?.let { rtc ->
                // 移除子 view
                rtc.removeAllViews()
            }
            rtcLayout = null
            observerMode = null
            // 接收器注册在 applicationContext 上
            mContext.applicationContext.unregisterReceiver(usbManagerReceiver)
            startGameTiemLoop?.onStop()
            startGameTiemLoop = null
            playController = null
            requesting = null
        }
    }

    /**
     * 注册 USB 管理器接收器。
     *
     * @param mContext Context 对象，用于注册广播接收器
     */
    fun registerUSBManagerReceiver(mContext: Context) {
        val intentFilter = IntentFilter()
        // 监听otg插入 拔出
        intentFilter.addAction("android.hardware.usb.action.USB_DEVICE_ATTACHED")
        intentFilter.addAction("android.hardware.usb.action.USB_DEVICE_DETACHED")
        mContext.registerReceiver(usbManagerReceiver, intentFilter)
    }

    /**
     * 添加移动监听器。
     *
     * @param movingListener 需要添加的移动监听器
     */
    fun addMovingListener(movingListener: ObservableEpicToMovingSDKListener<Any?>?) {
        LogUtil.d(TAG, "WYGameListener  ..movingListener  $movingListener  ")
        this.movingListener = movingListener
    }

    /**
     * 回调 USB 管理器设置更改通知。
     */
    override fun notifyUSBManagerSetChanged() {
    }

    /**
     * 用户确认启动游戏，并启动游戏启动超时计时。
     *
     * @param startToken 启动令牌
     * @param movingSDKGameView MovingSDKGameView 对象，用于设置 RTC 渲染器
     */
    fun userConfirmation(startToken: String, movingSDKGameView: MovingSDKGameView) {
        setRtcRenderer(movingSDKGameView)
        this.startToken = startToken
        LogUtil.e(TAG, "sessionId = $sessionId")
        startGameTiemLoop?.startTime {
            movingListener?.onEpicError(MovingSDKError.SDK_STARTUP_TIMED_OUT, null)
        }
    }

    /**
     * 是否隐藏 UI 游戏手柄。
     *
     * @param hide 是否隐藏
     */
    fun isHideUIGamePad(hide: Boolean) {
        LogUtil.e(TAG, "isHideUIGamePad $hide")
        gameView?.isHideUIGamePad(hide)
    }

    /**
     * 将按键事件分发给 gameView。
     *
     * @param event 按键事件
     * @return 是否消耗了该事件
     */
    fun dispatchActivityKeyEvent(event: KeyEvent): Boolean {
        // Returns false when there is no gameView, so the Activity handles the key itself.
        return gameView?.dispatchKeyEvent(event) ?: false
    }

    /**
     * 设置清晰度画质
     *
     * @param quality 清晰度枚举
     */
    fun setQualityClarity(quality: SDKConfig.QualityEnum) {
        gameView?.setQualityClarity(quality.value)
    }

    /**
     * Only the end of loading is reported, as progress 100 (after the 90 sent on init) followed by
     * first-frame success; loading=true is only logged.
     */
    override fun onLoading(loading: Boolean) {
        LogUtil.e(TAG, " WYGameListener  onLoading   $loading ")
        if (!loading) {
            movingListener?.onEpicSuccess(MovingSDKMessage.SDK_PROGRESS, 100)
            movingListener?.onEpicSuccess(MovingSDKMessage.SDK_FIRST_FRAME_DRAWING_SUCCESS, null)
        }
    }

    /**
     * An idle close sends SDK_USER_NOT_OPERATED with -1, then SDK_USER_EXIT.
     */
    override fun onNoOperationClose() {
        LogUtil.e(TAG, " WYGameListener  onNoOperationClose   ")
        movingListener?.onEpicSuccess(MovingSDKMessage.SDK_USER_NOT_OPERATED, -1)
        movingListener?.onEpicSuccess(MovingSDKMessage.SDK_USER_EXIT, null)
    }

    /**
     * Every view error ends the session as SDK_USER_EXIT with no payload; the code, message and
     * details reach only the log.
     */
    override fun onError(code: Int, message: String, details: Any?) {
        LogUtil.e(
            TAG,
            " WYGameListener  onError code  $code message $message  details $details "
        )
        movingListener?.onEpicSuccess(MovingSDKMessage.SDK_USER_EXIT, null)
    }

    /**
     * Runs on operationScope's IO dispatcher so CPU sampling stays off the main thread. Metrics
     * with no source are set to zero. Width and height go through toString().toIntOrNull(), so an
     * unparsable value becomes 0, and delayMs is truncated by toInt().
     */
    override fun onStreamingQuality(wyStateData: WYStateData) {
        operationScope.launch {
            val cpu = CPUUtils.getCpuUsagePercent()
            rtcStateBean.cpuPercent = cpu
            rtcStateBean.averageCacheTime = 0
            rtcStateBean.bytesReceived = wyStateData.bitrate.toString()
            rtcStateBean.bytesSent = "0"
            rtcStateBean.decoderName = wyStateData.decoderName
            rtcStateBean.frameVariance = 0
            rtcStateBean.framesDecoded = wyStateData.fpsOutput
            rtcStateBean.googCurrentDelayMs = 0
            rtcStateBean.googMaxDecodeMs = 0.0
            rtcStateBean.googDecodeMs = 0.0
            rtcStateBean.googFrameHeightReceived = wyStateData.height.toString().toIntOrNull() ?: 0
            rtcStateBean.googFrameWidthReceived = wyStateData.width.toString().toIntOrNull() ?: 0
            rtcStateBean.packetsLost = wyStateData.lostRate.toString()
            rtcStateBean.googRtt = wyStateData.delayMs.toInt()

            movingListener?.onEpicSuccess(MovingSDKMessage.RTC_STATE_DATA, rtcStateBean)
        }
    }

    fun onMovingCloseALL() {
    }

}
