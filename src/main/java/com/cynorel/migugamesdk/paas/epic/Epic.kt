/*
 * Bridges a cloud-gaming session between the ZennoRioManager streaming library and the SDK's own
 * listener, turning library callbacks into MovingSDKMIGUMessage successes and MovingSDKMIGUError
 * errors. The expected order is init(), then authToken() to build the GameOption, then
 * userConfirmation(), which attaches a ZennoRioView and starts the game once that view exists on
 * the main thread. The first frame starts the renew-token and inspect timers and registers one
 * stream-stats listener; destroy() tears all of this down on the main thread. Stream statistics go
 * out as MIGUStateData from videoDataCallback, or as the shared RtcStateBean from
 * onStreamingQuality.
 */
package com.cynorel.migugamesdk.paas.epic

import android.app.Activity
import android.content.Context
import android.content.IntentFilter
import android.hardware.usb.UsbManager
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.util.Log
import android.view.KeyEvent
import android.view.MotionEvent
import android.widget.FrameLayout
import com.migu.tob.zennorio.ZennoRioManager
import com.migu.tob.zennorio.bean.GameOption
import com.migu.tob.zennorio.callback.IZennoRioCallback
import com.migu.tob.zennorio.impl.VideoDataListener
import com.migu.tob.zennorio.view.ZennoRioView
import com.cynorel.migugamesdk.paas.MGConfig
import com.cynorel.migugamesdk.paas.bean.MIGURequestInfo
import com.cynorel.migugamesdk.paas.bean.MIGUStateData
import com.cynorel.migugamesdk.paas.bean.SDKMIGUConfig
import com.cynorel.migugamesdk.paas.constants.MovingSDKMIGUError
import com.cynorel.migugamesdk.paas.constants.MovingSDKMIGUMessage
import com.cynorel.migugamesdk.paas.interfaces.epic.ObservableEpicToMovingSDKListener
import com.cynorel.migugamesdk.paas.interfaces.time.ObservableRenewTokenListener
import com.cynorel.migugamesdk.paas.listener.MovingViewListener
import com.veltetro.movingrtc.receiver.UsbManagerReceiver
import com.cynorel.migugamesdk.paas.time.RenewInspectTiemLoop
import com.cynorel.migugamesdk.paas.time.RenewTokenTimeLoop
import com.cynorel.migugamesdk.paas.time.StartGameTiemLoop
import com.cynorel.migugamesdk.paas.view.MovingSDKMIGUGameView
import com.cynorel.netbasecommon.utils.JsonUtils
import com.veltetro.movingrtc.bean.RtcStateBean
import com.veltetro.movingrtc.utils.CPUUtils
import com.veltetro.movingrtc.utils.LogUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * Constructing an instance registers a USB attach and detach receiver on the application context
 * at once, so every instance must later reach destroy() to unregister it.
 */
class Epic(
    val mContext: Context,
    val sessionId: String,
    val activity: Activity
) : UsbManagerReceiver.UsbManagerEventHandle,
    MovingViewListener {
    private val TAG = "EpicPaas"
    /**
     * Stored by authToken(); within this class it is only kept and exposed.
     */
    var authToken = ""
    private var startToken = ""
    private var renewToken = ""
    var zennoRioManager: ZennoRioManager? = null
    var gameView: ZennoRioView? = null
    /**
     * Filled by createGameConfig(); while it stays null, startPlay() skips the startGame call
     * entirely.
     */
    var gameOption: GameOption? = null
    private var renewTokenTimeLoop: RenewTokenTimeLoop? = null
    private var renewInspectTiemLoop: RenewInspectTiemLoop? = null
    /**
     * Created in init() and started by userConfirmation(); the first frame or a queue event stops
     * it, and destroy() stops it and clears it.
     */
    var startGameTiemLoop: StartGameTiemLoop? = null


    private var audioFocusChangeListener: AudioManager.OnAudioFocusChangeListener? = null

    private var audioManager: AudioManager? = null
    private var focusRequest: AudioFocusRequest? = null
    private var mgRequestInfo: MIGURequestInfo? = null
    var rtcLayout: FrameLayout? = null
    var movingListener: ObservableEpicToMovingSDKListener<Any>? = null
    private var observerMode: MovingSDKMIGUGameView.ObserverMode? = null
    /**
     * Shared by setRtcRenderer, destroy and onStreamingQuality; each of those launches overrides
     * the IO dispatcher except onStreamingQuality, which runs on IO.
     */
    var operationScope = CoroutineScope(Dispatchers.IO)
    /**
     * One bean is reused for every onStreamingQuality report, so later reports overwrite the
     * fields of the object already handed to the listener.
     */
    var rtcStateBean = RtcStateBean()
    private val coroutineScope = CoroutineScope(Dispatchers.IO)
    /**
     * Sent in the SDK_RENEW_TOKEN_DATA message and given to the renew timer; it starts at 72 and
     * each successful renewal adds 72, e.g. 72, then 144, then 216.
     */
    private var deadline: Int = 72
    var usbManagerReceiver: UsbManagerReceiver? = UsbManagerReceiver()
    var movingSDKGameView: MovingSDKMIGUGameView? = null
    /**
     * Set on the first frame so the stats listener is registered once per session, and reset in
     * destroy().
     */
    private var isGame = false
    fun isGame(): Boolean {
        return isGame
    }

    /**
     * Converts each stats sample into MIGUStateData; fields not present in the sample keep
     * MIGUStateData's defaults.
     */
    val videoDataCallback = VideoDataListener { fpsData ->
        val data = MIGUStateData()
        data.fpsOutput = fpsData.fps.toInt()
        data.delayMs = fpsData.totalDelay
        data.rtt = fpsData.rtt.toInt()
        if (fpsData.jitterBufferMs != null) {
            // A null jitter leaves the default value; text that is not an integer gives 0.
            data.jitter = fpsData.jitterBufferMs.toIntOrNull() ?: 0
        }
        data.lostRate = fpsData.packageLost
        data.bitrate = fpsData.bitrate.toString()
        val resolution = fpsData.resolution

        // "1280x720" gives width 1280 and height 720; "1280x" gives width 1280 and height 0; a
        // value without "x" leaves both at their defaults.
        if (!resolution.isNullOrEmpty() && resolution.contains("x")) {
            val parts = resolution.split("x")
            data.width = parts.getOrNull(0)?.toIntOrNull() ?: 0
            data.height = parts.getOrNull(1)?.toIntOrNull() ?: 0
        }
        data.regionName = fpsData.extData1 ?: ""
        data.decoderName = fpsData.extendMsg ?: ""
        movingListener?.onEpicSuccess(MovingSDKMIGUMessage.RTC_STATE_DATA, data)
    }

    /**
     * Library callback object given to startGame; info events are passed to handleZennoRioEvent,
     * and every library error is reported as UI_OTHER_UNKNOWN_ERRORS whatever its code.
     */
    private val zennoRioCallback: IZennoRioCallback = object : IZennoRioCallback {
        // First decoded frame: reports start success, stops the startup timer, sets the frame
        // rate, starts both renew timers with the current deadline, then reports progress 100 and
        // first-frame drawing.
        override fun onFirstFrameArrived(sessionId: String?) {
            movingListener?.onEpicSuccess(MovingSDKMIGUMessage.SDK_START_GAME_DATA_SUCCESS, null)
            startGameTiemLoop?.stopManualTimer()
            LogUtil.e(
                TAG,
                "收到第一帧回调 $sessionId"
            )
            var fps: Int
            val string = MGConfig.FPS.value
            // A configured FPS of "45" parses to 45 and selects 60 below; a missing or non-numeric
            // value falls back to 30.
            fps = string.toIntOrNull() ?: 30
            LogUtil.d(
                TAG,
                " 收到第一帧回调   fps  $fps"
            )

            // Only 30 or 60 are ever requested: any value up to 30 maps to 30, anything higher
            // maps to 60.
            if (fps <= 30) {
                ZennoRioManager.getInstance().setFrameRate(30)
            } else {
                ZennoRioManager.getInstance().setFrameRate(60)
            }

            val `object` = JSONObject()
            `object`.put("deadline", deadline)
            movingListener?.onEpicSuccess(MovingSDKMIGUMessage.SDK_RENEW_TOKEN_DATA, `object`)
            renewInspectTiemLoop?.startTime()
            renewTokenTimeLoop?.startContinuationTime(deadline)
            // A second first-frame callback in the same session would otherwise register the same
            // listener again.
            if (!isGame) {
                zennoRioManager?.registerVideoDataListener(videoDataCallback)
                isGame = true
            }
            movingListener?.onEpicSuccess(MovingSDKMIGUMessage.SDK_PROGRESS, 100)
            movingListener?.onEpicSuccess(MovingSDKMIGUMessage.SDK_FIRST_FRAME_DRAWING_SUCCESS, null)
        }

        override fun onZennoRioInfo(sessionState: Int, queuePosition: String?) {
            LogUtil.i(TAG, "onZennoRioInfo : code = $sessionState msg = $queuePosition")
            // Event handling is moved to the main thread. handleZennoRioEvent therefore always
            // runs on Main when reached from here.
            coroutineScope.launch(Dispatchers.Main) {
                handleZennoRioEvent(sessionState, queuePosition)
            }
        }

        override fun onZennoRioError(errorCode: Int, errorMsg: String?) {
            LogUtil.i(
                TAG,
                "onZennoRioError : code = $errorCode errormsg = $errorMsg"
            )
            // The library's own code and message go only to the log; the listener always receives
            // null details.
            movingListener?.onEpicError(MovingSDKMIGUError.UI_OTHER_UNKNOWN_ERRORS, null)
        }

        override fun onGameResolutions(gameResolutions: String?) {
            Log.i(TAG, "onGameResolutions :$gameResolutions")
        }
    }

    init {
        // Runs during construction, after the field initializers, so usbManagerReceiver is already
        // created when it is registered.
        registerUSBManagerReceiver(mContext.applicationContext)
        usbManagerReceiver?.registerListener(this)
    }

    /**
     * Must run before setRtcRenderer and userConfirmation: it creates observerMode and the timers
     * those calls use, and it wires both timers back to movingListener.
     */
    fun init() {
        // Forwards view lifecycle to the game: resume, pause and stop reach zennoRioManager, while
        // create, destroy, virtual input and mode notifications do nothing.
        observerMode = object : MovingSDKMIGUGameView.ObserverMode {
            override fun onResume() {
                LogUtil.e(
                    TAG,
                    "onResume---"
                )
                zennoRioManager?.resumeGame()
            }

            override fun onPause() {
                LogUtil.e(
                    TAG,
                    "onPause---"
                )
                zennoRioManager?.pauseGame()
            }

            override fun onStop() {
                LogUtil.e(
                    TAG,
                    "onStop---"
                )
                zennoRioManager?.stopGame()
            }

            override fun onDestroy() {
                LogUtil.e(
                    TAG,
                    "onDestroy---"
                )
            }

            override fun onCreate() {
            }

            /**
             * 模拟KeyEvent处理
             * @param event
             */
            override fun onVirtuallyKeyDown(keyCode: Int, event: KeyEvent?) {

            }

            override fun onVirtuallyKeyUp(keyCode: Int, event: KeyEvent?) {
            }

            override fun onVirtuallyGenericMotionEvent(event: MotionEvent?) {
            }

            override fun notificationMode(mode: Int) {

            }
        }
        startGameTiemLoop = StartGameTiemLoop()
        createAdm()
        renewTokenTimeLoop = RenewTokenTimeLoop()
        renewInspectTiemLoop = RenewInspectTiemLoop()
        // When the inspect timer fires, the listener gets a forced-exit message and then a
        // user-exit message, in that order.
        renewInspectTiemLoop?.registerListener(object : RenewInspectTiemLoop.ManagerEventHandle {
            override fun notifys() {
                movingListener?.onEpicSuccess(MovingSDKMIGUMessage.SDK_FORCE_EXIT, null)
                movingListener?.onEpicSuccess(MovingSDKMIGUMessage.SDK_USER_EXIT, null)
            }
        })
        renewTokenTimeLoop?.setObservableRtcToGlamorganListener(
            object : ObservableRenewTokenListener {
                // Each successful renewal extends the deadline by 72 and resends it, so the
                // listener always holds the running total.
                override fun renewTokenSuccess() {
                    deadline += 72
                    LogUtil.e(
                        TAG,
                        "renewTokenSuccess  deadline $deadline"
                    )
                    val `object` = JSONObject()
                    `object`.put("deadline", deadline)
                    movingListener?.onEpicSuccess(MovingSDKMIGUMessage.SDK_RENEW_TOKEN_DATA, `object`)
                }
            })
    }

    /**
     * Keeps the SDK view, hooks up lifecycle forwarding, uses its RTS layout as the container
     * unless one is already set, and then builds and starts the game view on Main.
     */
    fun setRtcRenderer(movingSDKGameView: MovingSDKMIGUGameView) {
        this.movingSDKGameView = movingSDKGameView
        // observerMode is null until init() runs, in which case lifecycle calls are not forwarded
        // to zennoRioManager.
        observerMode?.let { movingSDKGameView.setObserverMode(it) }
        // An existing rtcLayout is kept, so a second call adds another ZennoRioView to the first
        // container.
        if (rtcLayout == null) {
            rtcLayout = movingSDKGameView.getRTSLayout()
        }
        // The view is created and added on the main thread before requireInit, so startGame
        // receives an attached ZennoRioView. Errors there are only logged.
        operationScope.launch(Dispatchers.Main) {
            gameView = ZennoRioView(mContext)
            rtcLayout?.addView(gameView)
            val gvHash = gameView?.hashCode() ?: 0
            LogUtil.d(
                TAG,
                "添加视图 gameView $gameView  $gvHash"
            )
            val gvIndex = rtcLayout?.indexOfChild(gameView) ?: -1
            val gvChildCount = rtcLayout?.childCount ?: -1
            LogUtil.d(
                TAG,
                "gameView addView result -> gameView=$gameView hash=$gvHash index=$gvIndex totalChildren=$gvChildCount"
            )
            // Runs after the next layout pass, when attachment and visibility can be read; it only
            // logs them.
            gameView?.post {
                val attached = gameView?.isAttachedToWindow
                val shown = gameView?.isShown
                val idx = rtcLayout?.indexOfChild(gameView)
                LogUtil.d(
                    TAG,
                    "gameView post-check -> attached=$attached shown=$shown index=$idx"
                )
            }
            try {
                requireInit()
            } catch (e: Exception) {
                LogUtil.e(
                    TAG,
                    "e = $e"
                )
            }
        }
    }

    /**
     * Takes the library singleton, creates the view against the activity, and starts play; any
     * exception is logged and play is not started.
     */
    private fun requireInit() {
        try {
            zennoRioManager = ZennoRioManager.getInstance()
            gameView?.onCreate(activity);
            startPlay()
        } catch (e: Exception) {
            e.printStackTrace()
            LogUtil.e(
                TAG,
                "e = $e"
            )
        }
    }

    /**
     * Builds the session metadata, starts the game if a GameOption exists, routes view key events
     * to the listener, and reports progress 80.
     */
    fun startPlay() {
        audioManager = mContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        gameView?.setBackEventEnable(false);

        // The metadata is a JSON object holding only the session id under the "sessionid" key.
        val hashMap: HashMap<String, Any> = HashMap()
        hashMap["sessionid"] =
            sessionId
        val gameMeta: String? = JsonUtils.toJson(hashMap)
        Log.e(TAG, "meta -> $gameMeta")
        // Null, blank or "{}" metadata reports SDK_START_TOKEN_FAILED and returns, so no game
        // starts, no key listener is set and no progress is reported.
        if (gameMeta.isNullOrEmpty() || gameMeta.trim { it <= ' ' }.isEmpty() || gameMeta == "{}") {
            movingListener?.onEpicError(MovingSDKMIGUError.SDK_START_TOKEN_FAILED, null)
            return
        }

        // Without a prior authToken() call gameOption is null and this block is skipped, yet the
        // key listener and progress 80 still follow.
        gameOption?.let {
            zennoRioManager?.startGame(
                activity,
                it,
                gameView!!,
                mgRequestInfo?.authCode ?: "",
                gameMeta,
                zennoRioCallback
            )
        }
        gameView?.setOnKeyEventListener { view, keyEvent ->
            handlerGameKeyEvent(keyEvent)
        }
        movingListener?.onEpicSuccess(MovingSDKMIGUMessage.SDK_PROGRESS, 80)
    }

    fun handlerGameKeyEvent(keyEvent: KeyEvent) {
        movingListener?.handlerGameKeyEvent(keyEvent)
    }


    /**
     * Maps a session-state code from the library to listener messages; reached on Main through
     * onZennoRioInfo.
     */
    internal fun handleZennoRioEvent(code: Int, queuePosition: String?) {
        // Codes not in ZennoRioEvent give null and fall to the warning branch.
        val event = ZennoRioEvent.values().find { it.code == code }
        when (event) {
            // Queueing stops the startup timer, so time spent waiting in the queue does not count
            // toward the startup timeout.
            ZennoRioEvent.Queueing -> {
                val `object` = JSONObject()
                `object`.put("queue_position", queuePosition)
                startGameTiemLoop?.stopManualTimer()
                movingListener?.onEpicSuccess(
                    MovingSDKMIGUMessage.SDK_IN_THE_QUEUE,
                    `object`.toString()
                )
            }

            ZennoRioEvent.QueueEnd -> {
                movingListener?.onEpicSuccess(MovingSDKMIGUMessage.SDK_START_GAME_DATA_SUCCESS, null)
                startGameTiemLoop?.stopManualTimer()
            }

            // Same pair of messages as onNoOperationClose: not-operated with -1, then user exit.
            ZennoRioEvent.GameNoOperationTimeout -> {
                LogUtil.e(
                    TAG,
                    " MGGameListener  onNoOperationClose   "
                )
                movingListener?.onEpicSuccess(MovingSDKMIGUMessage.SDK_USER_NOT_OPERATED, -1)
                movingListener?.onEpicSuccess(MovingSDKMIGUMessage.SDK_USER_EXIT, null)
            }

            // This branch, the tenant-configuration branch and the internal-error branch log a
            // fixed text and send user exit with null; the branches below pass their text as the
            // payload instead.
            ZennoRioEvent.NetworkError -> {
                val errorMessage = "网络异常"
                LogUtil.e(
                    TAG,
                    " MGGameListener  onError code  $code message $errorMessage  "
                )
                movingListener?.onEpicSuccess(MovingSDKMIGUMessage.SDK_USER_EXIT, null)
            }

            ZennoRioEvent.GameUpdating->{
                movingListener?.onEpicSuccess(MovingSDKMIGUMessage.SDK_USER_EXIT,"游戏正在更新")

            }

            ZennoRioEvent.ServiceMaintenance->{
                movingListener?.onEpicSuccess(MovingSDKMIGUMessage.SDK_USER_EXIT,"服务维护中 ，游戏退出")
            }
            ZennoRioEvent.TenantConfigError -> {
                val errorMessage = "租户配置异常"
                LogUtil.e(
                    TAG,
                    " MGGameListener  onError code  $code message $errorMessage  "
                )
                movingListener?.onEpicSuccess(MovingSDKMIGUMessage.SDK_USER_EXIT, null)
            }

            ZennoRioEvent.InternalError -> {
                val errorMessage = "内部错误"
                LogUtil.e(
                    TAG,
                    " MGGameListener  onError code  $code message $errorMessage  "
                )
                movingListener?.onEpicSuccess(MovingSDKMIGUMessage.SDK_USER_EXIT, null)
            }

            ZennoRioEvent.SecretKeyEncryptionFailed -> {
                movingListener?.onEpicSuccess(MovingSDKMIGUMessage.SDK_USER_EXIT, "秘钥加密失败 ，游戏退出")
            }

            ZennoRioEvent.DataParseFailed -> {
                movingListener?.onEpicSuccess(MovingSDKMIGUMessage.SDK_USER_EXIT, "数据解析失败 ，游戏退出")
            }

            ZennoRioEvent.GetProtoDataFailed -> {
                movingListener?.onEpicSuccess(MovingSDKMIGUMessage.SDK_USER_EXIT, "获取protoData失败 ，游戏退出")
            }

            ZennoRioEvent.InternalChannelError -> {
                movingListener?.onEpicSuccess(MovingSDKMIGUMessage.SDK_USER_EXIT, "内部渠道错误 ，游戏退出")
            }

            ZennoRioEvent.BusinessQueryError -> {
                movingListener?.onEpicSuccess(MovingSDKMIGUMessage.SDK_USER_EXIT, "业务查询错误，排队状态异常")
            }

            // Game end and login elsewhere pass the raw code as the payload.
            ZennoRioEvent.GameEnd -> {
                movingListener?.onEpicSuccess(MovingSDKMIGUMessage.SDK_USER_CLOSE, code)
            }

            ZennoRioEvent.UserLoggedInElsewhere -> {
                movingListener?.onEpicSuccess(MovingSDKMIGUMessage.SDK_LOGGED_IN_ELSEWHERE, code)
            }

            ZennoRioEvent.BluetoothDeviceConnectionStatus,
            ZennoRioEvent.ChangingResolution,
            ZennoRioEvent.ChangeResolutionSuccess,
            ZennoRioEvent.ChangeResolutionFailed,
            ZennoRioEvent.StartStreaming,
            ZennoRioEvent.StopStreaming,
            ZennoRioEvent.PoorNetworkDuringGame -> {
                // 这些事件无需处理
            }

            else -> {
                // 处理未知的 code
                LogUtil.w(TAG, "Unknown ZennoRioEvent code: $code")
            }
        }
    }

    /**
     * Stores the token and request info and builds the GameOption; must come before
     * userConfirmation or startPlay will not start a game.
     */
    fun authToken(authToken: String, mgRequestInfo: MIGURequestInfo) {
        this.authToken = authToken
        this.mgRequestInfo = mgRequestInfo
        createGameConfig(mgRequestInfo = mgRequestInfo)
    }


    /**
     * Copies the request's tenant, secret, game, channel, user, device and site values into a
     * GameOption, with H.264 on, game channel "2", a 1920x1080 resolution and the configured
     * initial quality.
     */
    private fun createGameConfig(mgRequestInfo: MIGURequestInfo): GameOption {
        try {
            val remoteId = mgRequestInfo.remoteId
            Log.e(TAG, "remoteId $remoteId")
            val builder = GameOption.Builder()
                .setTenantId(mgRequestInfo.tenantId.toString())
                .setTenantSecret(mgRequestInfo.tenantSecret.toString())
                .setGameId(mgRequestInfo.gameId.toString())
                .setCloudChannel(mgRequestInfo.cloudChannel.toString())
                .setUserId(remoteId)
                .setDeviceId(mgRequestInfo.deviceId.toString())
                .setSiteFlag(mgRequestInfo.siteFlag.toString())
                .setH264(true)
                .setGameChannel("2")
                // 初始清晰度
                .setInitialRes(MGConfig.quality)
                .setResolution("1920x1080")
                .setShowAgreement(false)
            com.cynorel.movingblendcommon.utils.LogUtil.e(
                TAG,
                "MGConfig.quality  ${MGConfig.quality}"
            )
            // The built option is kept in the field, so the stored value is the one startPlay
            // uses; the return value is not read by authToken.
            gameOption = builder.build()
        } catch (e: NullPointerException) {
        }
        val gameOption = gameOption!!
        return gameOption
    }

    fun createAdm() {
    }


    /**
     * Stores the renewal token and restarts the inspect timer from zero, pushing back the forced
     * exit it would trigger.
     */
    fun sendRenewGame(renewToken: String) {
        this.renewToken = renewToken
        LogUtil.e(
            TAG,
            "renewToken = $renewToken"
        )
        renewInspectTiemLoop?.stopManualTimer()
        renewInspectTiemLoop?.startTime()
    }

    fun onMovingCloseALL() {

    }

    /**
     * Everything runs inside one Main coroutine, so the calls below happen in order on the UI
     * thread after the caller returns.
     */
    fun destroy() {
        operationScope.launch(Dispatchers.Main) {
            LogUtil.e(
                TAG,
                "destroy"
            )
            // Cleared first so a new session registers the stats listener again on its first
            // frame.
            isGame = false
            zennoRioManager?.exitQueue()
            zennoRioManager?.unregisterVideoDataListener(videoDataCallback)
            gameView?.onDestroy()
            zennoRioManager?.closeGame();
            renewTokenTimeLoop?.onStop()
            renewInspectTiemLoop?.onStop()
            gameView = null
            // Removing every child also removes any views other code placed in the layout.
            rtcLayout?.removeAllViews()
            rtcLayout = null
            observerMode = null
            // Pairs with the registration made at construction; Android rejects unregistering a
            // receiver that is no longer registered, so this runs once per instance.
            mContext.applicationContext.unregisterReceiver(usbManagerReceiver)
            startGameTiemLoop?.onStop()
            startGameTiemLoop = null
        }
    }

    /**
     * Registers the receiver on the context it is given; the init block passes the application
     * context, which matches the unregister in destroy().
     */
    fun registerUSBManagerReceiver(mContext: Context) {
        val usbManagerFilter = IntentFilter()
        //设备的连接和断开
        usbManagerFilter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED)
        usbManagerFilter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED)
        mContext.registerReceiver(usbManagerReceiver, usbManagerFilter)
    }

    /**
     * Any earlier listener is replaced; passing null silences every message and error from this
     * class.
     */
    fun addMovingListener(movingListener: ObservableEpicToMovingSDKListener<Any>?) {
        LogUtil.d(
            TAG,
            "WYGameListener  ..movingListener  $movingListener  "
        )
        this.movingListener = movingListener
    }


    /**
     * Attaches the view and starts the startup timer, whose timeout reports SDK_STARTUP_TIMED_OUT;
     * view creation is launched on Main, so the timer starts before the game does.
     */
    fun userConfirmation(startToken: String, movingSDKGameView: MovingSDKMIGUGameView) {
        setRtcRenderer(movingSDKGameView = movingSDKGameView)
        this.startToken = startToken
        LogUtil.e(
            TAG,
            "sessionId = $sessionId"
        )
        // Stopped by the first frame or by a Queueing or QueueEnd event; otherwise the timeout
        // error reaches the listener.
        startGameTiemLoop?.startTime {
            movingListener?.onEpicError(MovingSDKMIGUError.SDK_STARTUP_TIMED_OUT, null)
        }
    }

    fun isHideUIGamePad(hideUI: Boolean) {
        LogUtil.e(
            TAG,
            "isHideUIGamePad $hideUI"
        )
    }

    fun setSpeakerMute(speakerMute: Boolean) {
    }

    /**
     * Returns false when no game view exists, e.g. before setRtcRenderer has run its Main block or
     * after destroy().
     */
    fun dispatchActivityKeyEvent(event: KeyEvent): Boolean {
        return gameView?.dispatchKeyEvent(event) ?: false
    }

    /**
     * Maps a quality level to a resolution index and a frame rate: LOW gives 1 and 30, MIDDLE 2
     * and 30, HIGH 3 and 60, BLURAY 4 and 60, any other value 3 and 30.
     */
    fun setQualityClarity(quality: SDKMIGUConfig.QualityEnum) {
        var fps: Int
        var qualityInt: Int
        when (quality) {
            SDKMIGUConfig.QualityEnum.LOW -> {
                fps = 30;
                qualityInt = 1;
            }

            SDKMIGUConfig.QualityEnum.MIDDLE -> {
                fps = 30;
                qualityInt = 2;
            }

            SDKMIGUConfig.QualityEnum.HIGH -> {
                fps = 60;
                qualityInt = 3;
            }

            SDKMIGUConfig.QualityEnum.BLURAY -> {
                fps = 60;
                qualityInt = 4;
            }

            else -> {
                fps = 30
                qualityInt = 3;
            }
        }
        // Skipped while no game has been started, because zennoRioManager is set only in
        // requireInit.
        zennoRioManager?.changeResolution(qualityInt)
        LogUtil.d(
            TAG,
              " 动态设置   fps  $fps  $qualityInt"
        )
        // The frame rate goes to the singleton directly, so it is applied even when
        // zennoRioManager is still null.
        if (fps <= 30) {
            ZennoRioManager.getInstance().setFrameRate(30)
        } else {
            ZennoRioManager.getInstance().setFrameRate(60)
        }

    }


    override fun notifyUSBManagerSetChanged() {
    }

    override fun onLoading(loading: Boolean) {
    }

    /**
     * Same two messages as the GameNoOperationTimeout event: not-operated with -1, then user exit.
     */
    override fun onNoOperationClose() {
        LogUtil.e(
            TAG,
            " WYGameListener  onNoOperationClose   "
        )
        movingListener?.onEpicSuccess(MovingSDKMIGUMessage.SDK_USER_NOT_OPERATED, -1)
        movingListener?.onEpicSuccess(MovingSDKMIGUMessage.SDK_USER_EXIT, null)
    }

    /**
     * Every error code and message is only logged; the listener receives a plain user exit with
     * null details.
     */
    override fun onError(
        errorCode: Int,
        errorMsg: String,
        errorMsgDetail: Any?
    ) {
        LogUtil.e(
            TAG,
            " WYGameListener  onError code  $errorCode message $errorMsg  details $errorMsgDetail "
        )
        movingListener?.onEpicSuccess(MovingSDKMIGUMessage.SDK_USER_EXIT, null)
    }

    /**
     * Copies the stats into the shared rtcStateBean on an IO coroutine, filling fields with no
     * source with 0 or "0", and reports it as RTC_STATE_DATA.
     */
    override fun onStreamingQuality(wyStateData: MIGUStateData) {

        operationScope.launch() {
            // The bean's CPU share comes from CPUUtils, read at the moment each sample is copied.
            rtcStateBean.cpuPercent = CPUUtils.getCpuUsagePercent().toInt()
            rtcStateBean.averageCacheTime = 0
            rtcStateBean.bytesReceived = wyStateData.bitrate.toString()
            rtcStateBean.bytesSent = "0"
            rtcStateBean.decoderName = wyStateData.decoderName
            rtcStateBean.frameVariance = 0
            rtcStateBean.framesDecoded = wyStateData.fpsOutput
            rtcStateBean.googCurrentDelayMs = 0
            rtcStateBean.googMaxDecodeMs = 0.0
            rtcStateBean.googDecodeMs = 0.0
            // Width and height go through toString and back to Int, so a value that does not parse
            // becomes 0.
            rtcStateBean.googFrameHeightReceived = wyStateData.height.toString().toIntOrNull() ?: 0
            rtcStateBean.googFrameWidthReceived = wyStateData.width.toString().toIntOrNull() ?: 0
            rtcStateBean.packetsLost = wyStateData.lostRate.toString()
            // The bean's RTT field receives the total delay, not the rtt value from the sample.
            rtcStateBean.googRtt = wyStateData.delayMs.toInt()
            movingListener?.onEpicSuccess(MovingSDKMIGUMessage.RTC_STATE_DATA, rtcStateBean)
        }
    }

    fun onWYRequestFocus() {

    }
}
