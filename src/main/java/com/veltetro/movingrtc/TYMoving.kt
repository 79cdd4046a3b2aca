/*
 * Wraps one streaming session behind a single facade. Construction reads the shared settings from
 * TYMovingManager, builds a WebSocket configuration and an EpicPaaS. The caller then drives a
 * session through loginRoom, sendAuthMessage and startGames, and ends it with exitTheRoom or one
 * of the reset methods. loginRoom reads the state snapshot held by Epic, then opens a new
 * connection, replays the stage already reached to the listener, or resets the snapshot to idle
 * and reconnects. Key, motion and controller input goes either to the virtual mouse view or, on a
 * coroutine, to Epic, but only while both companion flags isActionMoving and isHidyMoving are set.
 * Teardown clears tokens, cancels operationScope, releases Epic and mints a fresh session id so
 * the same instance can log in again.
 */
package com.veltetro.movingrtc

import android.content.Context
import android.hardware.input.InputManager
import android.media.AudioAttributes
import android.os.Build
import android.util.Log
import android.view.InputDevice
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import com.veltetro.movingrtc.bean.AudioDevicesBean
import com.veltetro.movingrtc.bean.GetDatacenterListBean
import com.veltetro.movingrtc.bean.TYConfig
import com.veltetro.movingrtc.constants.MovingMessage
import com.veltetro.movingrtc.db.RtcStateDatabase
import com.veltetro.movingrtc.epic.Epic
import com.veltetro.movingrtc.epic.EpicPaaS
import com.veltetro.movingrtc.epic.EpicToMovingSDKImpl
import com.veltetro.movingrtc.interfaces.epic.ObservableEpicToMovingSDKListener
import com.veltetro.movingrtc.listener.TYMovingListener
import com.veltetro.movingrtc.okt.NetworkManager
import com.veltetro.movingrtc.socket.data.ClaimState
import com.veltetro.movingrtc.socket.data.MessageScripAction
import com.veltetro.movingrtc.socket.data.MovingRTCState
import com.veltetro.movingrtc.socket.data.MovingRoomState
import com.veltetro.movingrtc.socket.data.MovingState
import com.veltetro.movingrtc.socket.data.MovingStatesSingleton
import com.veltetro.movingrtc.socket.data.msgpacke.MovingGameDefaultConfig
import com.veltetro.movingrtc.socket.websocket.config.WebSocketConfig
import com.veltetro.movingrtc.utils.AndroidDeviceUtils
import com.veltetro.movingrtc.utils.LogFileStorageUtil
import com.veltetro.movingrtc.utils.LogUtil
import com.veltetro.movingrtc.utils.MotionEventAction
import com.veltetro.movingrtc.view.TYMovingGameView
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import org.json.JSONObject

class TYMoving() {

    companion object {
        /**
         * Lives in the companion, so one flag is shared by every instance. loginRoom and
         * onMovingCloseALL both set it back to false.
         */
        @JvmStatic
        val isDestroyed = AtomicBoolean(false)
        /**
         * Assigned only in the constructor from TYMovingManager. The private setter lets outside
         * code read it but not replace it, and every instance writes its per-session fields into
         * this one shared object.
         */
        var movingConfig: MovingConfig? = null
            @JvmStatic get
            private set
        var isFailed: Boolean = false
        /**
         * This class only ever resets it to false. Together with isHidyMoving it forms
         * operationIdentifier, and it alone gates the Monica senders and cleanHandles.
         */
        @JvmStatic
        var isActionMoving: Boolean = false
        @JvmStatic
        var isHidyMoving: Boolean = false
        var modelName = Build.MODEL
        /**
         * Input forwarding in onKeyDown, onKeyUp and onGenericMotionEvent happens only while this
         * is true, which needs both flags set at once.
         */
        val operationIdentifier: Boolean
            @JvmStatic get() = isActionMoving && isHidyMoving
        /**
         * Set to true by exitTheRoom and cleared by the constructor and by loginRoom.
         */
        @JvmStatic
        var exitingTheGame = false
        /**
         * True from the start of a new session in loginRoom until exitTheRoom, onMovingCloseALL or
         * clearThePreviousData clears it.
         */
        @JvmStatic
        var activateRTCStreamingSDK = false
    }

    private val TAG = TYMoving::class.java.name
    /**
     * Generated in the constructor and regenerated after each full teardown. loginRoom returns it,
     * and startConnecting embeds it in the socket URL.
     */
    private var sessionId = ""
    /**
     * An empty value means no auth token has been accepted yet this session; sendAuthMessage
     * forwards a token only in that case.
     */
    private var authToken: String = ""
    /**
     * Must be non-empty before sendRenewGame forwards anything to Epic.
     */
    private var startToken = ""
    private var renewToken: String = ""
    /**
     * Main is only a placeholder; the constructor replaces it with the configured dispatcher.
     */
    private var ioDispatcher: CoroutineDispatcher = Dispatchers.Main
    /**
     * Recreated at every loginRoom because the teardown methods cancel it, and a cancelled scope
     * starts no new coroutines.
     */
    var operationScope: CoroutineScope = MainScope()
    /**
     * No code here cancels this scope. It carries the reconnection checks and, through
     * Dispatchers.Main, the view updates that must run on the UI thread.
     */
    private val coroutineScope = CoroutineScope(Dispatchers.IO)
    private var tyConfig: TYConfig = TYConfig()
    /**
     * A plain object used only as the monitor for the synchronized blocks in loginRoom,
     * exitTheRoom, resetDelayTask and respondToInsertHandles.
     */
    private val Any: Any = Any()
    /**
     * Passed to the listener with SDK_USER_EXIT when onMovingCloseALL finishes.
     */
    var userDefinedExit: String = ""
    /**
     * Stays null until startConnecting builds it and is set back to null by every teardown.
     * startConnecting builds a new one only while this is null.
     */
    private var epic: Epic? = null
    private var mContext: Context? = null
    /**
     * Taken from the config, or a MainScope when none is set; listener callbacks after teardown
     * are launched here.
     */
    private var scope: CoroutineScope
    private var epicContext: EpicPaaS? = null
    /**
     * Handed to Epic only inside startConnecting, so it has to be stored through sendSpeedData
     * before loginRoom opens the connection.
     */
    var speedData: MutableList<GetDatacenterListBean>? = null
    private var rtcStateDatabase: RtcStateDatabase? = null
    var movingListener: TYMovingListener? = null
    var isGame = false
    var webSocketConfig: WebSocketConfig? = null
    /**
     * The bridge registered with Epic for the current listener. A null value tells startConnecting
     * that none is registered yet.
     */
    private var epicToMovingSDKImpl: ObservableEpicToMovingSDKListener<Any>? = null
    /**
     * The base URL that startConnecting extends with the literal "session?sessionId=" plus the id.
     * A base ending in "/" therefore yields ".../session?sessionId=<id>".
     */
    private var webSocketUrl: String? = null
    private var originalFile: LogFileStorageUtil? = null
    var onVirtuallyMouseListener: MotionEventAction.OnVirtuallyMouseListener? = null
    var motionEventAction: MotionEventAction? = null
    /**
     * Holds the first event accepted by respondToInsertHandles. While it is non-null, later calls
     * are ignored; loginRoom and the teardown methods clear it.
     */
    var rEvent: KeyEvent? = null
    private var closeJob: Job? = null
    /**
     * Set by startGames. It stays null before that, so every use goes through a safe call.
     */
    private var movingGameView: TYMovingGameView? = null

    /**
     * The non-null assertions require the config to provide an application context, isShowLog and
     * ioDispatcher; if any is missing, construction throws a NullPointerException.
     */
    init {
        val mMoving = TYMovingManager.init()
        movingConfig = mMoving.mConfig
        mContext = movingConfig?.mApplication?.applicationContext
        LogUtil.isDebug(movingConfig?.isShowLog!!, mContext!!)
        this.ioDispatcher = movingConfig?.ioDispatcher!!
        this.scope = movingConfig?.scope ?: MainScope()
        epicContext = newEpicPaaS()
        rtcStateDatabase = mContext?.let { RtcStateDatabase.getInstance(it) }
        isActionMoving = false
        isGame = false
        sessionId = AndroidDeviceUtils.getService()?.generateSessionId(mContext?.packageName!!).toString()
        webSocketConfig = WebSocketConfig()
        webSocketConfig?.webSocketUrl = movingConfig?.mWssConnectUrl
        webSocketUrl = movingConfig?.mWssConnectUrl
        // The timeouts arrive in seconds and are stored in milliseconds. For example, 10 becomes
        // 10000 for the connect, read and write times alike.
        movingConfig?.mWssConnectTimeout?.let {
            webSocketConfig?.connectTime = it * 1000L
            webSocketConfig?.readTime = it * 1000L
            webSocketConfig?.writeTime = it * 1000L
        }
        // Also converted from seconds, so 5 gives a 5000 ms interval between reconnection
        // attempts.
        movingConfig?.mWssConnectionLostTimeout?.let {
            webSocketConfig?.reconnectionIntervalTime = it * 1000L
        }
        mContext?.let {
            originalFile = LogFileStorageUtil("KeyDown.txt", it)
        }

        // Unlike the timeouts, the reconnect frequency is a count and is copied without scaling.
        movingConfig?.mWssReconnectFrequency?.let {
            webSocketConfig?.reconnectFrequency = it
        }
        exitingTheGame = false
        tyConfig.startGameName = ""
    }

    /**
     * Created on first use, which is initInputManager during loginRoom. The cast throws if
     * mContext is null.
     */
    val inputManager: InputManager by lazy {
        mContext?.getSystemService(Context.INPUT_SERVICE) as InputManager
    }
    /**
     * A HashSet, so the repeated added and changed callbacks for the same device id leave only one
     * entry.
     */
    val connectedControllers = HashSet<Int>()
    /**
     * Registered with a null handler, so callbacks arrive on the looper of the thread that called
     * loginRoom.
     */
    val inputManagerListener = object : InputManager.InputDeviceListener {
        override fun onInputDeviceAdded(deviceId: Int) {
            val device = inputManager.getInputDevice(deviceId)
            if (isGameController(device)) {
                connectedControllers.add(deviceId)
            }
        }

        override fun onInputDeviceRemoved(deviceId: Int) {
            connectedControllers.remove(deviceId)
        }

        // Re-evaluates the device on every change, so a device that gains or loses gamepad or
        // joystick sources joins or leaves the set.
        override fun onInputDeviceChanged(deviceId: Int) {
            val device = inputManager.getInputDevice(deviceId)
            if (isGameController(device)) {
                connectedControllers.add(deviceId)
            } else {
                connectedControllers.remove(deviceId)
            }
        }
    }

    /**
     * Takes effect only when startConnecting next runs while epic is null. It replaces the URL
     * taken from the config in the constructor.
     */
    fun setWssConnectUrl(wssConnectUrl: String){
        webSocketUrl = wssConnectUrl
    }

    /**
     * Copies the caller's settings into the static MovingGameDefaultConfig fields and the shared
     * movingConfig, and keeps the TYConfig itself for the key handling in onKeyDown. It should run
     * before loginRoom, because loginRoom records tyConfig.gameName as the game id.
     */
    fun TYConfig(tyConfig: TYConfig){
        MovingGameDefaultConfig.RTC_WIDTH = "1920"
        MovingGameDefaultConfig.RTC_HEIGHT = "1080"
         movingConfig?.virtualConfig = false
        this.tyConfig = tyConfig
        MovingGameDefaultConfig.DEFAULT_GAMENAME = tyConfig.gameName
        MovingGameDefaultConfig.MAX_BITRATE = tyConfig.maxBitrate
        MovingGameDefaultConfig.START_BITRATE = tyConfig.startBitrate
        MovingGameDefaultConfig.DEFAULT_SN = tyConfig.SN
        MovingGameDefaultConfig.RTC_FPS = tyConfig.FPS.toString()
         movingConfig?.FPS = tyConfig.FPS
        MovingGameDefaultConfig.DEFAULT_BRANDING = tyConfig.branding
        MovingGameDefaultConfig.PREFER_VIDEO_CODEC = tyConfig.preferVideoCodec.value
         movingConfig?.preferVideoCodec = tyConfig.preferVideoCodec
        MovingGameDefaultConfig.RTC_WIDTH = tyConfig.RTC_WIDTH
        MovingGameDefaultConfig.RTC_HEIGHT = tyConfig.RTC_HEIGHT
         movingConfig?.branding = tyConfig.branding
         movingConfig?.isCamera = tyConfig.isCamera
        movingConfig?.isMicrophone = tyConfig.isMicrophone
        movingConfig?.isVelocityMeasurement = tyConfig.isVelocityMeasurement
        movingConfig?.isAsynchronousSpeed = tyConfig.isAsynchronousSpeed
         movingConfig?.virtualConfig = tyConfig.virtualConfig
         movingConfig?.JITTER_MIN = tyConfig.JITTER_MIN
         movingConfig?.JITTER_MAX = tyConfig.JITTER_MAX
        movingConfig?.statisticsOperated = tyConfig.statisticsOperated
         movingConfig?.isAudioFocusRequest = tyConfig.isAudioFocusRequest
         movingConfig?.defaultGameBackgroundImage = tyConfig.defaultGameBackgroundImage

         movingConfig?.activateHandleVibration = tyConfig.activateHandleVibration
         movingConfig?.handleVibrationTime = tyConfig.handleVibrationTime
         movingConfig?.handleFailureDetection = tyConfig.handleFailureDetection

        movingConfig?.turnOnTabletMode = tyConfig.turnOnTabletMode
        movingConfig?.startGameName = tyConfig.startGameName
        movingConfig?.identity = tyConfig.identity
        movingConfig?.isXboxMouse = tyConfig.isXboxMouse
        movingConfig?.isScreenAdaptation = tyConfig.isScreenAdaptation
        movingConfig?.queueOptions = tyConfig.queueOptions
        movingConfig?.activeUserAudioFocus = tyConfig.activeUserAudioFocus
        movingConfig?.decoderOptimizations = tyConfig.decoderOptimizations
        movingConfig?.XboxNAutomaticReconnection = tyConfig.XboxNAutomaticReconnection
        movingConfig?.vibrationHandover = tyConfig.vibrationHandover
        movingConfig?.joystickButtonsCompatible = tyConfig.joystickButtonsCompatible
        // saveMode chooses which of the two StreamQP values is used.
        MovingGameDefaultConfig.StreamQP = if (tyConfig.saveMode){"56"}else{"36"}
        // The media list is rebuilt from "stream" on every call, so repeated calls do not pile up
        // suffixes. With a camera enabled and the microphone on, it becomes
        // "stream,cameray,soundy".
        MovingGameDefaultConfig.IDENTIFY_MEDIA_TYPE = "stream"
        if (tyConfig.isCamera!= TYConfig.CameraState.NOT_ENABLED){
            MovingGameDefaultConfig.IDENTIFY_MEDIA_TYPE+=",cameray"
        }
        if (tyConfig.isMicrophone){
            MovingGameDefaultConfig.IDENTIFY_MEDIA_TYPE+=",soundy"
        }
        LogUtil.e(TAG,"tyConfig"+tyConfig)

        // Hides the virtual mouse overlay on the main thread, as view changes require. Before
        // startGames the view is null and nothing happens.
        coroutineScope.launch(Dispatchers.Main){
            movingGameView?.movingMouseviewLayout?.visibility = View.GONE
        }
    }

    /**
     * A null client is ignored and leaves the current network setup unchanged.
     */
    fun setOKT(okHttpClient: OkHttpClient? ){
        if (okHttpClient!=null){
            NetworkManager.sendOkt(okHttpClient)
        }
    }

    /**
     * Returns the session id at once; the connection work runs later on coroutines. If a session
     * is already active (isGame), the listener gets SDK_USER_NOT_EXIT_GAME and nothing is reset.
     * The id and game id are still written to movingConfig afterwards.
     */
    @Synchronized
    fun loginRoom():String{
        synchronized(Any) {

            // The previous scope may have been cancelled by a teardown, so input coroutines need a
            // fresh one.
            operationScope = MainScope()
            LogUtil.e(TAG,"isGame   --- $isGame  movingListener $movingListener")
            if (isGame){
                movingListener?.onHandleMovingMessage(MovingMessage.SDK_USER_NOT_EXIT_GAME,null)
            }else{
                activateRTCStreamingSDK = true
                userDefinedExit = ""
                rEvent = null
                authToken = ""
                startToken = ""
                renewToken = ""
                // A teardown may have left it null; it has to exist before startConnecting builds
                // Epic from it.
                if(epicContext==null){
                    epicContext = newEpicPaaS()
                }
                // Rebuilds the controller set from the devices present now, then registers for
                // later changes.
                connectedControllers.clear()
                initInputManager()
                isGame = true
                 onVirtuallyMouseListener =  object : MotionEventAction.OnVirtuallyMouseListener{
                    override fun onHandelKeyClick(motionEvent: MotionEvent) {
                        Log.e("aasd-","----22222----")
                        movingGameView?.dispatchTouchEvent(motionEvent)
                    }
                }
                isDestroyed.set(false)

                motionEventAction = MotionEventAction()
                motionEventAction?.setOnVirtuallyMouseListener(onVirtuallyMouseListener)
                // obtainSDKStatus returns Epic's snapshot, or a fresh default object when Epic
                // holds none.
                val obtainSdkState = obtainSDKStatus()
                val roomState: MovingRoomState? = obtainSdkState?.currentMovingRoomState
                val sdkState: MovingState? = obtainSdkState?.currentMovingState
                LogUtil.e(TAG,"roomState   --- $roomState")
                when (roomState) {
                    // Nothing is in progress, so a new socket and Epic are built.
                    MovingRoomState.IDLE -> {
                        startConnecting()
                    }

                    // After a socket reconnection, only the game-data stage is replayed; other
                    // stages produce no message.
                    MovingRoomState.WSS_RECONNECTION_SUCCESS -> {
                        if (sdkState == MovingState.SDK_START_GAME_DATA) {
                            movingListener?.onHandleMovingMessage(MovingMessage.SDK_START_GAME_DATA, null)
                        }
                    }

                    // The snapshot says the socket is connected, so the live link is checked: once
                    // now and once more after 200 ms. If it is live, the last stage is replayed
                    // through reawaken; if not, the snapshot is reset to idle and the bridge
                    // dropped before connecting again.
                    MovingRoomState.WSS_CONNECT_SUCCESS -> {
                        coroutineScope.launch(Dispatchers.IO) {
                            val connect = epic?.connectionControl?.isConnect()?:false
                            LogUtil.e(TAG, "进入其他流程 请先检测websocket 是否处于连接中 $connect")
                            if (connect) {
                                reawaken(sdkState!!)
                            } else {
                                delay(200L)
                                val checkIsConnect = epic?.connectionControl?.isConnect()?:false

                                if (checkIsConnect) {
                                    reawaken(sdkState!!)
                                } else {
                                    LogUtil.e(TAG, "清理状态重新开始 $checkIsConnect")
                                    val idleStates = MovingStatesSingleton()
                                    idleStates.currentMovingState = MovingState.IDLE
                                    idleStates.currentMovingRoomState = MovingRoomState.IDLE
                                    idleStates.currentMovingRTCState = MovingRTCState.IDLE
                                    epic?.setMovingStatesSingleton(idleStates)
                                    // Clearing the bridge lets startConnecting register a new
                                    // EpicToMovingSDKImpl for the current listener.
                                    epicToMovingSDKImpl = null
                                    delay(20L)
                                    startConnecting()
                                }
                            }
                        }
                    }
                    else -> {
                        coroutineScope.launch(Dispatchers.IO) {
                            val connect = epic?.connectionControl?.isConnect()?:false
                            LogUtil.e(TAG, "else的分支 进入其他流程 请先检测websocket 是否处于连接中 $connect")

                            if (!connect) {
                                delay(200L)
                                val checkIsConnect = epic?.connectionControl?.isConnect()?:false

                                if (!checkIsConnect) {
                                    LogUtil.e(TAG, "清理状态重新开始 $checkIsConnect")
                                    val idleStates = MovingStatesSingleton()
                                    idleStates.currentMovingState = MovingState.IDLE
                                    idleStates.currentMovingRoomState = MovingRoomState.IDLE
                                    idleStates.currentMovingRTCState = MovingRTCState.IDLE
                                    epic?.setMovingStatesSingleton(idleStates)
                                    epicToMovingSDKImpl = null
                                    delay(20L)
                                    startConnecting()
                                }
                            }
                        }
                    }
                }
            }

        }
         movingConfig?.sessionId = sessionId
         movingConfig?.gameId = tyConfig.gameName
        exitingTheGame = false
        return sessionId
    }

    /**
     * Throws when no base URL is set. Otherwise it builds Epic only if none exists; if one does,
     * it only logs. The bridge is created here only when a listener is already present; if not,
     * addListener attaches one later.
     */
    @Synchronized
    private fun startConnecting(){
        LogUtil.e(TAG, "startConnecting ....webSocketUrl = $webSocketUrl")
        if (webSocketUrl.isNullOrEmpty()) {
            throw NullPointerException("wssConnectUrl not found, Create a pass in setWssConnectUrl(wssConnectUrl: String)")
        }
        LogUtil.e(TAG, "startConnecting ....epic = $epic")
        if (epic == null){
            // The session URL is written back into both movingConfig and webSocketConfig, so Epic
            // connects with the id-specific address.
            val wsUrl = "${webSocketUrl}session?sessionId=" + sessionId
             movingConfig?.mWssConnectUrl = wsUrl
            webSocketConfig?.webSocketUrl =  movingConfig?.mWssConnectUrl
            if (epicContext == null) {
                epicContext = newEpicPaaS()
            }
            epic = Epic(mContext!!, sessionId, webSocketConfig!!, epicContext!!)
            LogUtil.e(TAG, "startConnecting .... epicToMovingSDKImpl $epicToMovingSDKImpl  movingListener $movingListener ")
            if (epicToMovingSDKImpl == null && movingListener != null) {
                LogUtil.e(TAG, "startConnecting ....")
                val impl = EpicToMovingSDKImpl(movingListener, this, scope, ioDispatcher)
                epicToMovingSDKImpl = impl
                epic?.addMovingListener(impl)
            }
            epic?.init()
            // When Epic reports an XboxN automatic reconnection, onCloseXboxALL tears the session
            // down and logs in again.
            epic?.setXboxNAutomaticReconnectionListener {
                onCloseXboxALL()
            }
            // Speed data stored before this point is sent right after init; data stored later is
            // kept only in the field.
            if (speedData != null) {
                epic?.sendSpeedData(speedData!!)
            }
        }else{
            LogUtil.e(TAG," epic abnormal transition state ")
        }
    }

    /**
     * Replays the stage the SDK last reached. Each failed state sends the same message as its
     * success state, so the listener repeats that step; any other state sends nothing.
     */
    private fun reawaken(roomState: MovingState) {
        when (roomState) {
            MovingState.SDK_START_GAME_DATA -> {
                movingListener?.onHandleMovingMessage(MovingMessage.SDK_START_GAME_DATA, null)
            }
            MovingState.SDK_AUTH_TOKEN_DATA -> {
                movingListener?.onHandleMovingMessage(MovingMessage.SDK_AUTH_TOKEN_DATA, null)
            }
            MovingState.SDK_AUTH_TOKEN_FAILED -> {
                movingListener?.onHandleMovingMessage(MovingMessage.SDK_AUTH_TOKEN_DATA, null)
            }
            MovingState.SDK_START_GAME_DATA_FAILED -> {
                movingListener?.onHandleMovingMessage(MovingMessage.SDK_START_GAME_DATA, null)
            }
            else -> {}
        }
    }

    /**
     * The token is always stored, but it is forwarded only once startGames has stored a start
     * token.
     */
    fun sendRenewGame(renewToken: String) {
        this.renewToken = renewToken

        if (startToken.isNotEmpty()){
            LogUtil.e(TAG, "startToken is existence")
            epic?.sendRenewGame(renewToken)
        }else {
            LogUtil.e(TAG, "startToken is null")
        }

    }

    /**
     * Only stores the list; startConnecting forwards it to Epic when it opens the connection.
     */
    fun sendSpeedData(speedData: MutableList<GetDatacenterListBean>) {
        this.speedData = speedData
    }

    /**
     * Needs loginRoom to have run first, so that motionEventAction and epic exist; otherwise the
     * mouse view gets null and the confirmation is skipped. The view is stored before the
     * empty-token check, so even a call that throws leaves it set.
     */
    fun startGames(startToken: String, movingGameView: TYMovingGameView) {
        this.startToken = startToken
        this.movingGameView = movingGameView
        if (startToken.isEmpty()) {
            throw NullPointerException("startToken not found, please call startgames to pass in")
        }
        this.movingGameView?.cacheImages()
        this.movingGameView?.movingMouseview?.motionEventAction = motionEventAction
        epic?.userConfirmation(startToken, movingGameView)
    }

    /**
     * Accepted once per session, because authToken is cleared only by loginRoom and the teardown
     * methods. The token is sent immediately and sent once more after one second if the socket is
     * not connected yet.
     */
    fun sendAuthMessage(authToken: String) {
        LogUtil.d(TAG,"sendAuthMessage")
        if (this.authToken.isEmpty()) {
            this.authToken = authToken
            epic?.authToken(authToken)
            // A new MainScope, not operationScope, so the retry survives a teardown that cancels
            // operationScope.
            MainScope().launch(Dispatchers.IO) {
                val connect = epic?.connectionControl?.isConnect() ?: false
                LogUtil.d(TAG,"isConnect = $connect")
                if (!connect) {
                    delay(1000L)
                    epic?.authToken(authToken)
                }
            }
        }
    }

    /**
     * The string must be JSON that GetDatacenterListBean can parse. Any parse failure is rethrown
     * as a NullPointerException with its own message, and a null result is ignored.
     */
    fun setTurnService(turnService: String) {
        try {
            val turn = GetDatacenterListBean.onTurnService(JSONObject(turnService))
            LogUtil.e(TAG, "用户回设turn $turnService")
            if (turn!=null){
                epic?.setTurnService(turn)
            }
        } catch (e: Exception) {
            throw NullPointerException("turnService there is an issue with the settings please check")
        }
    }
    /**
     * If a game has started and the socket is live, the server is asked to close, with a
     * two-second fallback. While the player is still queuing, eqGame runs and the local close
     * follows one second later. In every other case the local close runs at once.
     */
    @Synchronized
    fun exitTheRoom(userDefinedExit: String = "") {
        synchronized(Any) {
            exitingTheGame = true
            activateRTCStreamingSDK = false
            this@TYMoving.userDefinedExit = userDefinedExit
            LogUtil.e(TAG, "websocket 被主动调用关闭了  -- TYMoving--- exitTheRoom ")
            val movingStatesSingleton = Epic.movingStatesSingleton
            if (movingStatesSingleton != null && movingStatesSingleton.isStartGame && epic?.connectionControl?.isConnect() == true) {
                epic?.sendActiveClose()
                resetDelayTask()
            } else {
                val currentClaimInfo = epic?.claimControl?.claimState
                if (currentClaimInfo == ClaimState.QUEUING) {
                    operationScope.launch {
                        epic?.claimControl?.eqGame()
                        delay(1000L)
                        onMovingCloseALL()
                    }
                } else {
                    onMovingCloseALL()
                }
            }
        }
    }

    // Forces the close flow if the server has not confirmed the active close within two seconds.
    private fun resetDelayTask() {
        // Cancelling the previous job keeps at most one fallback pending when exitTheRoom is
        // called repeatedly.
        closeJob?.cancel()
        closeJob = GlobalScope.launch {
            delay(2000L)
            synchronized(Any) {
                // onMovingCloseALL cancels closeJob, so a close that already finished stops the
                // fallback from running it again.
                if (closeJob != null && !closeJob!!.isCancelled) {
                    LogUtil.e(TAG, " 进入强制关闭流程")
                    coroutineScope.launch(Dispatchers.Main) {
                        resetDelayTaskAction(this@TYMoving)
                    }
                }
            }
        }
    }

    /**
     * Like the two senders below, this forwards its payload only while isActionMoving is set and
     * does nothing otherwise.
     */
    fun sendTextInputUnicodeMonica(payload: String) {
        if (isActionMoving) {
            epic?.sendTextInputUnicodeMonica(payload)
        }
    }
    fun sendFpsMonica(payload: String) {
        if (isActionMoving) {
            epic?.sendFpsMonica(payload)
        }
    }
    fun sendBitrateMonica(payload: String) {
        if (isActionMoving) {
            epic?.sendBitrateMonica(payload)
        }
    }

    /**
     * Never returns null despite the nullable type; without a snapshot in Epic the caller gets a
     * fresh default object.
     */
    fun obtainSDKStatus(): MovingStatesSingleton? {
        return Epic.movingStatesSingleton?:MovingStatesSingleton()
    }

    /**
     * This method and the delegating methods below return null, an empty list or do nothing while
     * epic is null, for example before loginRoom or after a teardown.
     */
    fun getAvailableCameras():List<TYConfig.CameraState>? {
        return epic?.getAvailableCameras()
    }

    @Throws(InterruptedException::class)
    fun dynamicCameraSource(cameraState: TYConfig.CameraState) {
        epic?.dynamicCameraSource(cameraState)
    }
    fun occupationCamera():TYConfig.CameraState? {
        return epic?.occupationCamera()
    }

    fun setSpeakerMute(mute: Boolean) {
        epic?.setSpeakerMute(mute)
    }

    fun mandatoryAppAudio() {
        epic?.mandatoryAppAudio()
    }


    /**
     * Falls back to an empty list when epic is null.
     */
    fun audioDevicesList(): List<AudioDevicesBean> {
        return epic?.audioDevicesList()?: mutableListOf()
    }


    fun setVolumeAudioMixing(device: Double) {
        epic?.setVolumeAudioMixing(device)
    }

    fun onResume() {
        epic?.onResume()
    }
    fun clearUserOperationTiming(){
        epic?.clearUserOperationTiming()
    }

    fun manuallyReconnect(){
        epic?.manuallyReconnect()
    }
    /**
     * Returns true when input is being forwarded (operationIdentifier) and false otherwise, so the
     * caller can handle the key itself. The toggle runs before the routing check, so the thumb
     * press that shows the overlay is itself delivered to the mouse view.
     */
    fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean? {
        if (operationIdentifier) {
            // The right stick click toggles the virtual mouse overlay.
            if (tyConfig.isXboxMouse && keyCode == KeyEvent.KEYCODE_BUTTON_THUMBR) {
                if (movingGameView?.movingMouseviewLayout != null && movingGameView?.movingMouseviewLayout?.visibility == View.GONE) {
                    movingGameView?.movingMouseviewLayout?.visibility = View.VISIBLE
                } else {
                    movingGameView?.movingMouseviewLayout?.visibility = View.GONE
                }
            }
            if (movingGameView?.movingMouseviewLayout != null && movingGameView?.movingMouseviewLayout?.visibility == View.VISIBLE) {
                movingGameView?.movingMouseview?.onKeyDownMessage(keyCode, event)
            } else {
                operationScope.launch(Dispatchers.IO) {
                    epic?.onKeyDown(keyCode, event)
                }
            }
            return true
        }
        return false
    }

    /**
     * Key-up events never go to the mouse view. They reach Epic only while the overlay is hidden
     * or absent, but are reported as handled either way.
     */
    fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean? {
        if (operationIdentifier) {
            if (movingGameView?.movingMouseviewLayout == null || movingGameView?.movingMouseviewLayout?.visibility != View.VISIBLE) {

                operationScope.launch(Dispatchers.IO) {
                    epic?.onKeyUp(keyCode, event)
                }
            }
            return true
        }
        return false
    }

    /**
     * Routed like onKeyDown: to the mouse view while the overlay is visible, otherwise to Epic on
     * an IO coroutine.
     */
    @Synchronized
    fun onGenericMotionEvent(event: MotionEvent?): Boolean? {
        if (operationIdentifier) {
            if (movingGameView?.movingMouseviewLayout != null && movingGameView?.movingMouseviewLayout?.visibility == View.VISIBLE) {
                movingGameView?.movingMouseview?.onGenericMotionEventMessage(event)
            } else {
                operationScope.launch(Dispatchers.IO) {
                    epic?.onGenericMotionEvent(event)

                }
            }
            return true
        }
        return false
    }

    /**
     * Only the first event after loginRoom or a teardown reaches Epic; later calls are dropped
     * because rEvent stays set.
     */
    fun respondToInsertHandles(
        keyCode: Int,
        event: KeyEvent?,
        deviceIdP1: Int,
        deviceIdP2: Int,
    ) {
        operationScope.launch(Dispatchers.IO) {
            synchronized(Any) {
                LogUtil.e(TAG,"respondToInsertHandles $keyCode , p1 2 $deviceIdP1 $deviceIdP2  , $event")
                if (rEvent == null) {
                    rEvent = event
                    epic?.respondToInsertHandles(keyCode,event,deviceIdP1, deviceIdP2)
                }
            }
        }
    }

    fun onPause() {
        epic?.onPause()
    }

    /**
     * Only forwards to Epic; this object keeps its tokens, scopes and epic reference.
     */
    fun onDestroy() {
        epic?.onDestroy()
    }

    /**
     * Returns an empty string when there is no Epic or the lookup throws.
     */
    fun getPublicNetworkTurnAddress(): String {
        var turnAddress = ""
        try {
            if (epic != null) {
                turnAddress = epic!!.getPublicNetworkTurnAddress()
            }
        } catch (ignored: Exception) {
        }
        return turnAddress
    }

    /**
     * The first listener wins, and later calls are ignored until removeListener clears it. The
     * bridge is attached here when Epic already exists; otherwise startConnecting attaches it.
     */
    @Synchronized
    fun addListener(listener: TYMovingListener) {
        if (this.movingListener != null) {
            return
        }
        this.movingListener = listener
        if (epic != null) {
            val impl = EpicToMovingSDKImpl(listener, this, scope, ioDispatcher)
            epicToMovingSDKImpl = impl
            epic?.addMovingListener(impl)
        }
    }


    /**
     * Drops only the references held here; a bridge already handed to Epic is not removed by this
     * method.
     */
    fun removeListener() {
        movingListener = null
        epicToMovingSDKImpl = null
    }

    /**
     * Full teardown that leaves the instance ready for the next loginRoom. It resets flags and
     * tokens, cancels operationScope and sets the snapshot to idle. It then clears the view on the
     * main thread, shuts Epic down and mints a new session id and EpicPaaS. Finally it notifies
     * SDK_USER_EXIT and runs onMovingCloseAllAfterDelay. All exceptions are caught and dropped.
     */
    @Synchronized
    fun onMovingCloseALL(){
        try {
            tyConfig.startGameName = ""
            sessionId = ""
            startToken = ""
            authToken = ""
            renewToken = ""
            isActionMoving = false
            isHidyMoving = false
            onVirtuallyMouseListener = null
            rEvent = null
            activateRTCStreamingSDK = false
            isGame = false
            operationScope.cancel()
            connectedControllers.clear()
            motionEventAction = null
            val idleStates = MovingStatesSingleton()
            idleStates.currentMovingState = MovingState.IDLE
            idleStates.currentMovingRoomState = MovingRoomState.IDLE
            idleStates.currentMovingRTCState = MovingRTCState.IDLE
            epic?.setMovingStatesSingleton(idleStates)
            // Stops a pending exitTheRoom fallback from running this close a second time.
            closeJob?.cancel()

            speedData?.clear()
            isDestroyed.set(false)
            speedData = null

             // Restores the jitter bounds to 30 and 150, replacing any values set through
             // TYConfig.
             movingConfig?.JITTER_MIN = 30
             movingConfig?.JITTER_MAX = 150
            LogUtil.onClose()
            LogUtil.e(TAG, "websocket 被主动调用关闭了  -- TYMoving--- onMovingCloseALL ")
            try {
                MessageScripAction.service?.messageMap?.clear()
            } catch (ignored: Exception) {
            }
            // View work is posted to the main thread, because this method can be reached from the
            // fallback job or other threads.
            coroutineScope.launch(Dispatchers.Main) {
                movingGameView?.let {
                    it.getRTSLayout()?.removeAllViews()
                    it.changeLoadingLayout()
                    it.movingMouseviewLayout?.visibility = View.GONE
                }
            }
            // Epic is told to close before it is destroyed, and the PaaS is stopped before the
            // references are dropped.
            epic?.onMovingCloseALL()
            epic?.destroy()
            epicContext?.onStop()
            epicContext =null
            onDestroy()
            epic = null
            epicToMovingSDKImpl = null
            closePaaS()
            authToken = ""
            epicContext = null
             movingConfig?.mWssConnectUrl = ""
            webSocketConfig?.webSocketUrl = ""
            // A new id here means the next loginRoom builds a different session URL.
            sessionId = AndroidDeviceUtils.getService()?.generateSessionId(mContext!!.packageName).toString()
            if (epicContext == null) {
                epicContext = newEpicPaaS()
            }
            // The listener is called on ioDispatcher within scope, not on the thread that ran the
            // teardown.
            scope.launch(ioDispatcher) {
                movingListener?.onHandleMovingMessage(MovingMessage.SDK_USER_EXIT,userDefinedExit)
            }

            scope.launch {
                onMovingCloseAllAfterDelay()
            }
        }catch (ignored: Exception){}
    }

    /**
     * A lighter reset used only for XboxN automatic reconnection. The listener, operationScope,
     * speed data and view are kept, and loginRoom runs again after 200 ms.
     */
    @Synchronized
    private fun onCloseXboxALL(){
        try {
            startToken = ""
            authToken = ""
            renewToken = ""
            isActionMoving = false
            isHidyMoving = false
            val idleStates = MovingStatesSingleton()
            idleStates.currentMovingState = MovingState.IDLE
            idleStates.currentMovingRoomState = MovingRoomState.IDLE
            idleStates.currentMovingRTCState = MovingRTCState.IDLE
            epic?.setMovingStatesSingleton(idleStates)
            LogUtil.onClose()
            LogUtil.e(TAG, "onCloseXboxALL -----  ")
            try {
                MessageScripAction.service?.messageMap?.clear()
            } catch (ignored: Exception) {
            }
            epic?.onMovingCloseALL()
            epic?.destroy()
            epicContext?.onStop()
            epic = null
            epicToMovingSDKImpl =null
            sessionId = AndroidDeviceUtils.getService()?.generateSessionId(mContext!!.packageName).toString()
            // isGame must be false, or the relogin would only report SDK_USER_NOT_EXIT_GAME.
            isGame = false
            epicContext = newEpicPaaS()
            scope.launch(ioDispatcher) {
                // The new session id goes to the listener before the relogin starts.
                movingListener?.onHandleMovingMessage(MovingMessage.SDK_XBOX_RECONNECTION,sessionId)
            }
            scope.launch {
                delay(200L)
                loginRoom()
                LogUtil.e(TAG, "onCloseXboxALL ----- loginRoom ")
            }
        }catch (ignored: Exception){}
    }


    /**
     * Forwards to Epic only while isActionMoving is set.
     */
    fun cleanHandles() {
        if (isActionMoving) {
            epic?.cleanHandles()
        }
    }

    /**
     * Resets like onMovingCloseALL but also removes the listener, sends no SDK_USER_EXIT message
     * and keeps the controller set and motionEventAction.
     */
    @Synchronized
    fun clearThePreviousData() {
        tyConfig.startGameName = ""
        sessionId = ""
        startToken = ""
        authToken = ""
        renewToken = ""
        isActionMoving = false
        isHidyMoving = false
        rEvent = null
        activateRTCStreamingSDK = false
        operationScope.cancel()
        closeJob?.cancel()

        speedData?.clear()
        speedData = null

         movingConfig?.JITTER_MIN = 30
         movingConfig?.JITTER_MAX = 150
        LogUtil.onClose()
        LogUtil.e(TAG, "-- TYMoving--- clearThePreviousData ")
        try {
            MessageScripAction.service?.messageMap?.clear()
        } catch (ignored: Exception) {
        }
        coroutineScope.launch(Dispatchers.Main) {
            movingGameView?.let {
                it.getRTSLayout()?.removeAllViews()
                it.changeLoadingLayout()
                it.movingMouseviewLayout?.visibility = View.GONE
            }
        }
        val idleStates = MovingStatesSingleton()
        idleStates.currentMovingState = MovingState.IDLE
        idleStates.currentMovingRoomState = MovingRoomState.IDLE
        idleStates.currentMovingRTCState = MovingRTCState.IDLE
        epic?.setMovingStatesSingleton(idleStates)
        epic?.onMovingCloseALL()
        epic?.destroy()
        onDestroy()
        epic = null
        closePaaS()
        authToken = ""
        epicContext = null
         movingConfig?.mWssConnectUrl = ""
        webSocketConfig?.webSocketUrl = ""
        removeListener()
        // A fresh id and EpicPaaS are created at once, so loginRoom can follow without
        // constructing a new instance.
        sessionId = AndroidDeviceUtils.getService()?.generateSessionId(mContext!!.packageName).toString()
        if (epicContext == null) {
            epicContext = newEpicPaaS()
        }
        scope.launch {
            // The CoroutineScope extension, not this method: it clears exitingTheGame after 500 ms.
            this.clearThePreviousData()
        }
    }

    fun setAudioAttributes(audioAttributes: AudioAttributes) {
        epic?.setAudioAttributes(audioAttributes)
    }

    /**
     * After a teardown this is already the newly generated id, not the one used by the closed
     * session.
     */
    fun getSessionId(): String {
        LogUtil.e(TAG," 外部获取 sessionID = $sessionId")
        return sessionId
    }

    /**
     * Also assigns epicContext as a side effect, so callers that store the result assign the same
     * object twice.
     */
    private fun newEpicPaaS(): EpicPaaS {
        return EpicPaaS(scope, ioDispatcher).also { epicContext = it }
    }


    /**
     * Runs at every loginRoom; registration happens before the initial scan so devices added in
     * between are still seen.
     */
    private fun initInputManager() {
        inputManager.registerInputDeviceListener(inputManagerListener, null)
        checkConnectedControllers()
    }

    /**
     * Rebuilds the set from scratch, so ids of devices gone since the last scan do not linger.
     */
    fun checkConnectedControllers() {
        connectedControllers.clear()
        inputManager.inputDeviceIds.forEach { deviceId ->
            val device = inputManager.getInputDevice(deviceId)
            if (isGameController(device)) {
                connectedControllers.add(deviceId)
            }
        }
        updateControllerInfo()
    }
    /**
     * Requires every bit of the gamepad or joystick source constant, not just an overlap. These
     * constants share class bits with sources such as SOURCE_KEYBOARD, and an overlap test would
     * also accept keyboards.
     */
    private fun isGameController(device: InputDevice?): Boolean {
        if (device == null) return false
        val sources = device.sources
        LogUtil.d("GameInput","sources $sources")

        return (sources and InputDevice.SOURCE_GAMEPAD) == InputDevice.SOURCE_GAMEPAD ||
                (sources and InputDevice.SOURCE_JOYSTICK) == InputDevice.SOURCE_JOYSTICK
    }


    /**
     * Only logs each tracked device's name and id; it changes no state.
     */
    @Synchronized
    private fun updateControllerInfo() {
        LogUtil.e("GameInput","connectedControllers ${connectedControllers.size}")
        connectedControllers.forEach { deviceId ->
            val device = inputManager.getInputDevice(deviceId)
            device?.let {
                LogUtil.e("GameInput","device.name ${device.name}, id  ${device.id}")

            }
        }
    }

    /**
     * Only drops the reference; stopping the PaaS is done separately through onStop.
     */
    private fun closePaaS() {
        epicContext = null
    }


    /**
     * Unlike onMovingCloseALL, this keeps the session id and creates no new EpicPaaS, sends no
     * exit message and leaves flags such as isGame untouched.
     */
    fun destroy() {
        LogUtil.e(TAG, "websocket 被主动调用关闭了  -- TYMoving--- destroy ")
        epic?.onMovingCloseALL()
        epic?.onDestroy()
        epic = null
        closePaaS()
        removeListener()
        authToken = ""
    }
}
