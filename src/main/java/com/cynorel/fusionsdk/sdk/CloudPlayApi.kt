/*
 * Provides one process-wide entry point that logs a user in, starts a cloud game session and hands
 * it to one of three streaming SDKs (TYMovingSDK, WYMovingSDK or MGMovingSDK), chosen by the
 * provider name in the start-play response. Public calls such as login and startPlay pass their
 * work to a shared IO coroutine scope and to a CloudPayApiModel kept in a global ViewModelStore.
 * The init block subscribes to that model's event flows and sends each event to a matching handler
 * function. Listener objects made here relay SDK messages and errors onto the main thread. Input,
 * audio, quality and lifecycle calls are forwarded to whichever SDK instance exists for the stored
 * context, and ZennoRioSdkManager must hold an Application before getInstance is first called.
 */
package com.cynorel.fusionsdk.sdk

import android.app.Activity
import android.app.Application
import android.content.Context
import android.media.AudioAttributes
import android.util.Log
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

import com.cynorel.fusionsdk.ZennoRioMovingConfig
import com.cynorel.fusionsdk.ZennoRioSdkManager
import com.cynorel.fusionsdk.db.GameStatus
import com.cynorel.fusionsdk.entity.LoginBean
import com.cynorel.fusionsdk.lifecycle.CloudActivityLifecycleCallback
import com.cynorel.fusionsdk.lifecycle.CloudLifecycleListener
import com.cynorel.fusionsdk.message.CloudMovingError
import com.cynorel.fusionsdk.message.CloudMovingMessage
import com.cynorel.fusionsdk.report.OutInfoGame
import com.cynorel.fusionsdk.report.ReportManager
import com.cynorel.fusionsdk.sdk.CloudPlayRequest.BasePlayBitRate
import com.cynorel.fusionsdk.usr.LoginManager
import com.cynorel.fusionsdk.utils.ZennoRioType
import com.cynorel.fusionsdk.utils.getAndroidId
import com.cynorel.fusionsdk.utils.toSDKConfig
import com.cynorel.fusionsdk.utils.toTYConfig
import com.cynorel.fusionsdk.utils.toSDKMIGUConfig
import com.cynorel.fusionsdk.view.CloudMovingGameView
import com.cynorel.fusionsdk.view.listener.CloudMovingListener
import com.cynorel.fusionsdk.viewmodel.CloudPayApiModel
import com.cynorel.migugamesdk.MGMovingSDK
import com.cynorel.migugamesdk.paas.bean.SDKMIGUConfig
import com.cynorel.migugamesdk.paas.constants.MovingSDKMIGUError
import com.cynorel.migugamesdk.paas.constants.MovingSDKMIGUMessage
import com.cynorel.migugamesdk.paas.listener.MovingMIGUSDKListener
import com.cynorel.movingblendcommon.MovingSDKManager
import com.cynorel.movingblendcommon.bean.SDKConfig
import com.cynorel.movingblendcommon.constants.MovingSDKError
import com.cynorel.movingblendcommon.constants.MovingSDKMessage
import com.cynorel.movingblendcommon.listener.MovingSDKListener
import com.cynorel.netbasecommon.entity.LoginResponseBean
import com.cynorel.netbasecommon.entity.StartPlayResponseBean
import com.cynorel.tygamesdk.TYMovingSDK
import com.cynorel.tygamesdk.utils.LogSDK
import com.cynorel.wygamesdk.WYMovingSDK
import com.veltetro.movingrtc.TYMoving
import com.veltetro.movingrtc.bean.TYConfig
import com.veltetro.movingrtc.constants.MovingError
import com.veltetro.movingrtc.constants.MovingMessage
import com.veltetro.movingrtc.constants.MovingNode
import com.veltetro.movingrtc.listener.TYMovingListener
import com.veltetro.movingrtc.utils.LogUtil

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Implements CloudLifecycleListener so that the CloudActivityLifecycleCallback registered in init
 * can forward resume and pause events here. The private constructor means getInstance is the only
 * way to obtain an instance.
 */
class CloudPlayApi private constructor() : CloudLifecycleListener {


    // ---------------------------------------------------- 开放接口 ----------------------------------------------------

    companion object {
        /**
         * getInstance uses double-checked locking. The outer null check skips the lock once an
         * instance exists, and the inner check stops two racing threads from each building one.
         * Volatile makes a thread see the instance only after it is fully constructed.
         */
        @Volatile
        private var instance: CloudPlayApi? = null
        /**
         * Assigned in init from ZennoRioSdkManager, so reading it before the first successful
         * getInstance throws UninitializedPropertyAccessException.
         */
        lateinit var movingConfig: ZennoRioMovingConfig
        fun getInstance(): CloudPlayApi {
            return instance ?: synchronized(this) {
                instance ?: CloudPlayApi().also { instance = it }
            }
        }
    }

    internal val TAG = CloudPlayApi::class.java.simpleName
    /**
     * Owns a ViewModelStore that no activity clears, so the CloudPayApiModel taken from it lives
     * for the whole process and survives activity recreation.
     */
    object GlobalStoreOwner : ViewModelStoreOwner {
        private val store = ViewModelStore()
        override val viewModelStore: ViewModelStore get() = store
    }
    var loginResponseBean: LoginResponseBean? = null
    /**
     * Coroutines launched here run on the IO dispatcher by default. Code that touches views or
     * listeners switches to Dispatchers.Main explicitly.
     */
    internal val coroutineScope = CoroutineScope(Dispatchers.IO)
    var activity: Activity? = null
    /**
     * startPlay sets this to 600 for the first start of a request and to 300 for later starts. It
     * stays at 300 until startPlay first runs.
     */
    var noOperationTiming = 300

    var gameCodeReport = ""
    var providerReport = ""
    var errMsg = ""
    /**
     * Overwritten by optOutInformation on each exit report, where API-originated errors gain a "T"
     * prefix. "2007" holds only until the first report.
     */
    var errCode = "2007"

    /**
     * Reset to false at the start of every startPlay. It is volatile because coroutines on other
     * threads read and write it.
     */
    @Volatile
    internal var hasAborted = false
    var sessionId: String? = null
    var serviceId: String? = null
    /**
     * Passed to toTYConfig, toSDKConfig and toSDKMIGUConfig when a session launches, and cleared
     * by loginOut after logout completes.
     */
    var identity = ""

    /**
     * Records which SDK branch launchGameType last took. It is only updated once a branch has
     * passed its checks.
     */
    var gameType = ZennoRioType.TY
    var cloudMovingGameView: CloudMovingGameView? = null
    var tyConfig = TYConfig()
    var sdkConfig: SDKConfig = SDKConfig()
    /**
     * Held as Any and cast to SDKMIGUConfig only where MGMovingSDK is initialized. This matches
     * the isClassAvailable checks, which treat that SDK as optional.
     */
    var sdkMIGUConfig: Any = Any()
    var mContext: Context? = null
    var WYGameId: String? = null

    internal var audioAttributes: AudioAttributes? = null
    internal var _viewModel: CloudPayApiModel? = null
    /**
     * Throws instead of returning null when _viewModel is unset. init normally assigns it, so the
     * throw only matters if that assignment was skipped.
     */
    val viewModel: CloudPayApiModel
        get() = _viewModel ?: throw IllegalStateException("Call requireInit() before accessing ViewModel")

    enum class SourceOfGame(val value: String) {
        GAME_TYPE_MOBILE("mobile"),
        GAME_TYPE_PC("pc"),
        GAME_TYPE_NotReady("notReady"),
    }

    /**
     * TY is checked first, so if both SDKs report an active game the result is GAME_TYPE_PC. With
     * no mContext the WY check is false, so the result is GAME_TYPE_NotReady unless TY is active.
     */
    val sourceOfGame: SourceOfGame
        get() = when {
            _isGameTYAciton() -> SourceOfGame.GAME_TYPE_PC
            _isGameWYAciton() -> SourceOfGame.GAME_TYPE_MOBILE
            else -> SourceOfGame.GAME_TYPE_NotReady
        }
    /**
     * The view is stored synchronously so a following startPlay, whose limit() needs it, can see
     * it at once. doRequireInit itself runs later on the main thread.
     */
    fun requireInit(cloudMovingGameView: CloudMovingGameView) {
        this.cloudMovingGameView = cloudMovingGameView
        coroutineScope.launch(Dispatchers.Main){
            doRequireInit(cloudMovingGameView)
        }
    }
    /**
     * The check is posted, so it runs after the view's pending layout and does not hold up
     * startPlay. A null view throws at once in the caller; an unavailable view with no listener
     * registered is logged as an error, since a throw on the view's thread would crash the app.
     */
    private fun limit() {
        cloudMovingGameView?.post {
            val api = this@CloudPlayApi
            val attached = api.cloudMovingGameView?.isAttachedToWindow
            val visible = api.cloudMovingGameView?.visibility == View.VISIBLE
            val shown = api.cloudMovingGameView?.isShown
            LogSDK.d(api.TAG, "View check -> hash=${api.cloudMovingGameView.hashCode()} attached=$attached visible=$visible shown=$shown parent=${api.cloudMovingGameView?.parent?.javaClass?.name}")
            // Each value is compared with false, so a view cleared before the posted block runs
            // (all values null) does not raise the error.
            if (attached == false || visible == false || shown == false) {
                movingListener?.onMovingError(
                    CloudMovingError.SAAS_START_PLAY_FAILED, "view not available"
                ) ?: LogSDK.e(api.TAG, "view not available")
            }
        } ?: throw NullPointerException("view not null")
    }

    /**
     * The lock covers only launching the coroutine. doLogin runs afterwards on IO, so two logins
     * can still overlap.
     */
    @Synchronized
    fun login(loginBean: LoginBean) {
        coroutineScope.launch {
            doLogin(loginBean, this@CloudPlayApi)
        }
    }

    @Synchronized
    fun loginOut() {
        coroutineScope.launch {
            LoginManager.instance.logout()
            identity = ""
        }
    }

    fun assignmentActiviy(activity: Activity) {
        this.activity = activity
    }

    /**
     * Order matters here. limit() runs first and throws synchronously when no view is set, so
     * hasAborted is not reset and no start is attempted. The login check and the request itself
     * then run on IO.
     */
    @Synchronized
    fun startPlay(request: CloudPlayRequest) {
        limit()
        hasAborted = false
        coroutineScope.launch {
            val loggedIn = LoginManager.instance.isLoginSuccess()
            if (!loggedIn) {
                LogSDK.e(TAG, "登录失败")
                withContext(Dispatchers.Main){
                    startPlayLoginFailed(this@CloudPlayApi)
                }
                return@launch
            }
            LogSDK.e(TAG, "登录成功 " + request + " mContext " + mContext)
            // Falls back to the Application from the SDK configuration when no context was stored
            // or renewed.
            if (mContext == null) {
                mContext = movingConfig.mApplication
            }
            if (mContext == null) {
                withContext(Dispatchers.Main){
                    startPlayNoContext(this@CloudPlayApi)
                }
            }
            // The request identity is built from the Android ID of the context.
            request.identity = mContext?.let { getAndroidId(it) }.toString()
            // The flag lives on the request, so reusing the same request object changes the
            // timing. The first start gives 600 and marks the request; a second start with that
            // object gives 300.
            if (!request.statisticsOperated) {
                noOperationTiming = 600
                request.statisticsOperated = true
            } else {
                noOperationTiming = 300
            }
            // The result is not returned here; it arrives on startPlayEvents, which init collects.
            _viewModel?.startPlay(request)
        }

    }

    /**
     * The three SDK listeners are created lazily, at most once each, and reused for later
     * sessions. Volatile lets the IO and main threads see the same reference.
     */
    @Volatile
    var tyListener: TYMovingListener? = null

    @Volatile
    var wyListener: MovingSDKListener? = null

    @Volatile
    var mgListener: MovingMIGUSDKListener? = null

    /**
     * Expects the map entries "request" and "startPlayResponseBean". A missing or wrongly typed
     * entry makes the cast throw. Without mContext nothing happens, so no view change, SDK start
     * or ready message occurs.
     */
    internal fun launchGameType(
        startPlayResponse: Map<String, Any?>,
    ) {
        mContext?.let { context ->
            val request = startPlayResponse["request"] as CloudPlayRequest
            val bean = startPlayResponse["startPlayResponseBean"] as StartPlayResponseBean
            // The report fields are written in a separate coroutine, so they may be set after the
            // branch below has already run.
            coroutineScope.launch {
                gameCodeReport = request.gameCode
                providerReport = bean.provider ?: ""
                Log.e(TAG, "request.gameCode " + request.gameCode)
            }
            when {
                bean.provider?.contains("tingyu") == true -> {
                    // View visibility changes are posted to Dispatchers.Main so they run on the UI
                    // thread whatever thread calls this. Exactly one game view is left visible per
                    // branch.
                    coroutineScope.launch(Dispatchers.Main) {
                        cloudMovingGameView?.movingSDKGame?.visibility = View.GONE
                        cloudMovingGameView?.tyGameView?.visibility = View.VISIBLE
                        cloudMovingGameView?.let { view ->
                            if (view.isMiguGameAvailable()) {
                                (view.movingSDKMIGUGame as? View)?.visibility = View.GONE
                            }
                        }
                    }

                    gameType = ZennoRioType.TY
                    tyConfig = request.toTYConfig(identity)
                    if (tyListener == null) {
                        tyListener = TYGameListener()
                    }
                    // An unset WebSocket URL is passed as an empty string rather than null.
                    TYMovingSDK.getInstance(context).initialize(
                        tyConfig, movingConfig.mWssConnectUrl ?: "", tyListener!!
                    )
                }

                bean.provider?.contains("ngc") == true -> {
                    coroutineScope.launch(Dispatchers.Main) {
                        cloudMovingGameView?.movingSDKGame?.visibility = View.VISIBLE
                        cloudMovingGameView?.tyGameView?.visibility = View.GONE
                        cloudMovingGameView?.let { view ->
                            if (view.isMiguGameAvailable()) {
                                (view.movingSDKMIGUGame as? View)?.visibility = View.GONE
                            }
                        }
                    }
                    gameType = ZennoRioType.WY
                    WYGameId = request.gameCode

                    sdkConfig = request.toSDKConfig(identity)
                    if (wyListener == null) {
                        wyListener = WYGameListener()
                    }
                    WYMovingSDK.getInstance(context).initialize(
                        sdkConfig, movingConfig.mWssConnectUrl ?: "", wyListener!!
                    )
                }

                bean.provider?.contains("migu-tv") == true -> {
                    coroutineScope.launch(Dispatchers.Main) {
                        cloudMovingGameView?.movingSDKGame?.visibility = View.GONE
                        cloudMovingGameView?.tyGameView?.visibility = View.GONE
                        cloudMovingGameView?.let { view ->
                            if (view.isMiguGameAvailable()) {
                                (view.movingSDKMIGUGame as? View)?.visibility = View.VISIBLE
                            }
                        }
                    }
                    // If the game view cannot host this SDK, the error is reported and the method
                    // returns before gameType changes. A null cloudMovingGameView gives null, not
                    // false, so it continues.
                    if (cloudMovingGameView?.isMiguGameAvailable() == false) {
                        coroutineScope.launch(Dispatchers.Main) {
                            movingListener?.onMovingError(
                                CloudMovingError.SAAS_START_PLAY_FAILED, "游戏不存在"
                            )
                        }
                        return
                    }
                    gameType = ZennoRioType.MG
                    LogUtil.d(TAG,"")
                    sdkMIGUConfig = request.toSDKMIGUConfig(identity)
                    if (mgListener == null) {
                        mgListener = MGGameListener()
                    }
                    // activity!! requires assignmentActiviy to have been called first; otherwise
                    // this throws NullPointerException.
                    MGMovingSDK.getInstance(context).initialize(
                        sdkMIGUConfig as SDKMIGUConfig,
                        movingConfig.mWssConnectUrl ?: "",
                        mgListener!!,
                        activity!!
                    )
                }

                else -> {
                    coroutineScope.launch(Dispatchers.Main) {
                        // Passes the internal-close string so abort skips the user-exit report,
                        // and the error then tells the listener the game was not found.
                        abort("SDK内部强制关闭")
                        movingListener?.onMovingError(
                            CloudMovingError.SAAS_START_PLAY_FAILED, "游戏不存在"
                        )
                    }
                    return
                }
            }
            // Reached only after a branch has initialized an SDK. The early returns above never
            // send SAAS_GAME_READY.
            coroutineScope.launch(Dispatchers.Main) {
                movingListener?.onHandleMovingMessage(
                    CloudMovingMessage.SAAS_GAME_READY, null
                )
            }
        }
    }

    /**
     * Aborts the TY and WY SDKs unconditionally, and the MG SDK only when its class can be loaded.
     * The exit report is skipped only for the two internal-close strings. For example,
     * abort("SDK内部强制关闭") reports nothing, while any other reason reports shortcutKeyToExit with
     * "3000".
     */
    @Synchronized
    fun abort(data: String) {
        mContext?.let {
            TYMovingSDK.getInstance(it).abort(data)
        }
        mContext?.let {
            WYMovingSDK.getInstance(it).abort(data)
            if (data != "SDK内部强制关闭" && data != "SDK内部强行关闭") {
                optOutInformation(
                    OutInfoGame.shortcutKeyToExit, "3000", "用户主动退出"
                )
            }
        }
        mContext?.let {
            if (isClassAvailable("com.cynorel.migugamesdk.MGMovingSDK")) {
                MGMovingSDK.getInstance(it).abort(data)
            }
        }
        LogSDK.d(TAG, "abort....mContext " + mContext)
    }


    /**
     * The stored errCode gets a "T" prefix when isApi is set, but the report sent to ReportManager
     * uses the unprefixed code. For example, ("500", isApi = true) stores "T500" and reports
     * "500". The task report is then checked with a 500 ms value.
     */
    fun optOutInformation(
        outInfoGame: OutInfoGame, errorCode: String, errorMessage: String, isApi: Boolean = false
    ) {
        errMsg = errorMessage
        errCode = errorCode
        if (isApi) errCode = "T$errCode"
        ReportManager.INSTANCE.updateGameStatus(sessionId ?: "", errorCode, errorMessage, GameStatus.REPORTING)
        ReportManager.INSTANCE.checkTaskReport(500L, true)
    }


    /**
     * Only one listener is kept, so adding a new one replaces the previous one.
     */
    @Synchronized
    fun addListener(listener: CloudMovingListener) {
        movingListener = listener
    }

    fun removeListener() {
        movingListener = null
    }
    @Volatile
    var movingListener: CloudMovingListener? = null

    /**
     * Reflects only the TY SDK's state, unlike sourceOfGame, which also checks WY.
     */
    fun isGameAciton(): Boolean {
        return _isGameTYAciton()
    }

    private fun _isGameTYAciton(): Boolean {

        // Reads a static flag on TYMoving, so no context or SDK instance is needed.
        return TYMoving.operationIdentifier
    }

    private fun _isGameWYAciton(): Boolean {
        mContext?.let {
            return WYMovingSDK.getInstance(it).isGame()
        }
        return false
    }

    /**
     * The send methods reach only the TY SDK's moving object. They do nothing when mContext or
     * moving is null.
     */
    fun sendTextInputUnicodeMonica(payload: String) {
        mContext?.let {
            TYMovingSDK.getInstance(it)?.moving?.sendTextInputUnicodeMonica(payload)
        }

    }

    fun sendFpsMonica(payload: String) {
        mContext?.let {
            TYMovingSDK.getInstance(it)?.moving?.sendFpsMonica(payload)
        }
    }

    fun sendBitrateMonica(payload: String) {
        mContext?.let {
            TYMovingSDK.getInstance(it)?.moving?.sendBitrateMonica(payload)
        }
    }

    /**
     * Mutes or unmutes both the TY and WY sessions, whichever exist.
     */
    fun setSpeakerMute(mute: Boolean) {
        LogUtil.e(TAG, "setSpeakerMute ---- > mute $mute")
        mContext?.let {
            TYMovingSDK.getInstance(it)?.moving?.setSpeakerMute(mute)
        }
        mContext?.let {
            WYMovingSDK.getInstance(it)?.movingSDK?.setSpeakerMute(mute)
        }
    }

    fun mandatoryAppAudio() {
        mContext?.let {
            TYMovingSDK.getInstance(it)?.moving?.mandatoryAppAudio()
        }
    }

    fun manuallyReconnect() {
        mContext?.let {
            TYMovingSDK.getInstance(it)?.moving?.manuallyReconnect()
        }
    }

    fun cleanHandles() {
        mContext?.let {
            TYMovingSDK.getInstance(it)?.moving?.cleanHandles()
        }
    }

    fun isHideUIGamePad(hide: Boolean) {
        mContext?.let {
            WYMovingSDK.getInstance(it)?.movingSDK?.isHideUIGamePad(hide)
        }
    }

    /**
     * Maps the bitrate level to values for each SDK. LOW gives 4000 and 30 fps, MIDDLE gives 6000
     * and 30 fps, HIGH gives 12000 and 60 fps, and UltraHigh gives 20000, 60 fps and BLURAY. Any
     * other level keeps the MIDDLE, 4000 and 30 fps defaults. Fps and bitrate go to TY, and the
     * quality enum goes to WY and MG.
     */
    fun setQuality(basePlayBitRate: BasePlayBitRate) {
        var quality = SDKConfig.QualityEnum.MIDDLE
        // Starts as a plain Any and receives an SDKMIGUConfig enum only when that class is
        // loadable. The later cast therefore runs only under the same check.
        var miguQuality: Any = Any()
        if (isClassAvailable("com.cynorel.migugamesdk.MGMovingSDK")) {
            miguQuality = SDKMIGUConfig.QualityEnum.MIDDLE
        }
        var bitRateText = "4000"
        var fps = 30
        when (basePlayBitRate) {
            BasePlayBitRate.LOW -> {
                quality = SDKConfig.QualityEnum.LOW

                if (isClassAvailable("com.cynorel.migugamesdk.MGMovingSDK")) {
                    miguQuality = SDKMIGUConfig.QualityEnum.LOW
                }
            }

            BasePlayBitRate.MIDDLE -> {
                bitRateText = "6000"

                quality = SDKConfig.QualityEnum.MIDDLE
                if (isClassAvailable("com.cynorel.migugamesdk.MGMovingSDK")) {
                    miguQuality = SDKMIGUConfig.QualityEnum.MIDDLE
                }
            }

            BasePlayBitRate.HIGH -> {
                quality = SDKConfig.QualityEnum.HIGH
                bitRateText = "12000"

                fps = 60
                if (isClassAvailable("com.cynorel.migugamesdk.MGMovingSDK")) {
                    miguQuality = SDKMIGUConfig.QualityEnum.HIGH
                }
            }

            BasePlayBitRate.UltraHigh -> {
                quality = SDKConfig.QualityEnum.BLURAY
                bitRateText = "20000"
                fps = 60
                if (isClassAvailable("com.cynorel.migugamesdk.MGMovingSDK")) {
                    miguQuality = SDKMIGUConfig.QualityEnum.BLURAY
                }
            }

            else -> {}
        }


        sendFpsMonica(fps.toString())
        sendBitrateMonica(bitRateText)


        mContext?.let {
            WYMovingSDK.getInstance(it)?.movingSDK?.setQualityClarity(quality)
        }
        if (isClassAvailable("com.cynorel.migugamesdk.MGMovingSDK")) {
            mContext?.let {
                MGMovingSDK.getInstance(it).movingSDK?.setQualityClarity(miguQuality as SDKMIGUConfig.QualityEnum)
            }
        }


    }


    /**
     * Returns true whenever a TY game is active, consuming the event even if mContext is null and
     * nothing was forwarded. Otherwise it returns false so the caller handles the key.
     */
    fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (_isGameTYAciton()) {
            mContext?.let {
                TYMovingSDK.getInstance(it).onKeyDown(keyCode, event)
            }
            return true
        }
        return false
    }

    fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        if (_isGameTYAciton()) {
            mContext?.let {
                TYMovingSDK.getInstance(it).onKeyUp(keyCode, event)
            }
            return true
        }
        return false
    }

    /**
     * Uses the same rule as onKeyDown: the event is consumed only while a TY game is active.
     */
    fun onGenericMotionEvent(event: MotionEvent?): Boolean {
        Log.e(TAG, "_isGameTYAciton()  " + _isGameTYAciton())
        if (_isGameTYAciton()) {
            mContext?.let {
                TYMovingSDK.getInstance(it).onGenericMotionEvent(event)
            }
            return true
        }
        return false
    }

    fun onWYRequestFocus() {
        mContext?.let {
            WYMovingSDK.getInstance(it)?.movingSDK?.onWYRequestFocus()
        }
    }

    /**
     * Updates both this object's context and the Application held by MovingSDKManager's
     * configuration, so the two stay in step.
     */
    fun renewContext(mContext: Application) {
        this.mContext = mContext
        MovingSDKManager.init().mConfig?.mApplication = mContext
    }

    /**
     * Each callback hops to Dispatchers.Main before reaching its handler, so handlers always run
     * on the UI thread. The reported node is not passed on.
     */
    fun TYGameListener(): TYMovingListener {
        return object : TYMovingListener {
            override fun onHandleMovingMessage(msg: MovingMessage, data: Any?) {
                coroutineScope.launch(Dispatchers.Main) {
                    tyHandleMessage(msg,data,this@CloudPlayApi)
                }
            }

            override fun onMovingError(error: MovingError, message: String) {
                LogSDK.e("TYGameListener", "错误: $error, msg: $message")
                coroutineScope.launch(Dispatchers.Main) {
                    tyMovingError(error,this@CloudPlayApi,message)
                }
            }
            override fun onMovingNodeReporting(node: MovingNode) {
                coroutineScope.launch(Dispatchers.Main) {
                    tyNodeReporting()
                }
            }

        }
    }

    fun WYGameListener(): MovingSDKListener {
        return object : MovingSDKListener {
            override fun onMovingError(movingSDKError: MovingSDKError, message: String) {
                LogSDK.e("WYGameListener", "错误: $movingSDKError, msg: $message")
                coroutineScope.launch(Dispatchers.Main) {
                    wyMovingError(movingSDKError,this@CloudPlayApi,message)
                }
            }

            override fun onHandleMovingMessage(msg: MovingSDKMessage, data: Any?) {
                coroutineScope.launch(Dispatchers.Main) {
                    wyHandleMessage(msg,data,this@CloudPlayApi)
                }
            }
        }
    }

    fun MGGameListener(): MovingMIGUSDKListener {
        return object : MovingMIGUSDKListener {
            override fun onMovingError(movingSDKMIGUError: MovingSDKMIGUError, message: String) {
                LogSDK.e("MovingMIGUSDKListener", "错误: $movingSDKMIGUError, msg: $message")
                coroutineScope.launch(Dispatchers.Main) {
                    mgMovingError(movingSDKMIGUError,this@CloudPlayApi,message)
                }
            }

            override fun onHandleMovingMessage(
                msg: MovingSDKMIGUMessage, data: Any?
            ) {
                coroutineScope.launch(Dispatchers.Main) {
                    mgHandleMessage(msg,data,this@CloudPlayApi)
                }
            }

            /**
             * Unlike the other callbacks, key events go to the app listener on the SDK's calling
             * thread without switching to Main.
             */
            override fun onHandlerGameKeyEvent(keyEvent: KeyEvent) {
                movingListener?.onHandlerGameKeyEvent(keyEvent)
            }
        }
    }

    /**
     * Resumes the TY session. WY audio is unmuted only when activeUserAudioFocus is false,
     * mirroring the mute in onActivityPaused.
     */
    override fun onActivityResumed() {
        mContext?.let {
            TYMovingSDK.getInstance(it).moving?.onResume()
        }

        if (sdkConfig.activeUserAudioFocus == false) {
            mContext?.let {
                WYMovingSDK.getInstance(it)?.movingSDK?.setSpeakerMute(false)
            }
        }
    }

    /**
     * Pauses the TY session and, under the same audio-focus condition, mutes WY while the activity
     * is in the background.
     */
    override fun onActivityPaused() {
        mContext?.let {
            TYMovingSDK.getInstance(it).moving?.onPause()
        }
        if (sdkConfig.activeUserAudioFocus == false) {
            mContext?.let {
                WYMovingSDK.getInstance(it)?.movingSDK?.setSpeakerMute(true)
            }
        }
    }

    override fun onActivityDestroyed() {

    }
    fun setVolumeAudioMixing(volume: Double) {
        mContext?.let {
            TYMovingSDK.getInstance(it).moving?.setVolumeAudioMixing(volume)
        }
    }


    /**
     * Maps each connection or token error to an exit category and code. For example,
     * WSS_CONNECT_FAILED reports "1000" and RTC_PING_FAILED reports "1013". Unlisted errors report
     * their own numeric code under theRenewalInterfaceIsAbnormal.
     */
    fun tyAbnormalReport(cloudMovingError: CloudMovingError) {
        when (cloudMovingError) {
            CloudMovingError.WSS_CONNECT_FAILED, CloudMovingError.WSS_RECONNECTION_FAILED -> {
                optOutInformation(
                    OutInfoGame.networkAnomalies, "1000", "游戏异常退出"
                )
            }

            CloudMovingError.WSS_UNABLE_TO_ESTABLISH_A_RELIABLE_CONNECTION -> {
                optOutInformation(
                    OutInfoGame.gameStreamingConnectionFailed, "1002", "游戏异常退出"
                )
            }

            CloudMovingError.SDK_AUTH_TOKEN_FAILED -> {
                optOutInformation(
                    OutInfoGame.auth_tokenAuthenticationFailed,
                    "1009", "游戏异常退出"
                )
            }

            CloudMovingError.SDK_START_TOKEN_FAILED -> {
                optOutInformation(
                    OutInfoGame.startInterfaceFailed, "1010", "游戏异常退出"
                )
            }

            CloudMovingError.RTC_PING_FAILED -> {
                optOutInformation(
                    OutInfoGame.RTC_PING_FAILED, "1013", "游戏异常退出"
                )
            }

            CloudMovingError.RTC_GLAMORGAN_SERVICE_FAILED -> {
                optOutInformation(
                    OutInfoGame.RTC_GLAMORGAN_SERVICE_FAILED,
                    "1014", "游戏异常退出"
                )
            }

            CloudMovingError.RTC_SIGNALLING_SDP_FAILED -> {
                optOutInformation(
                    OutInfoGame.RTC_SIGNALLING_SDP_FAILED, "1015", "游戏异常退出"
                )
            }

            CloudMovingError.RTC_SIGNALLING_ICE_FAILED -> {
                optOutInformation(
                    OutInfoGame.RTC_SIGNALLING_ICE_FAILED,
                    "1016", "游戏异常退出"
                )
            }

            CloudMovingError.RTC_START_TIMEOUT_FAILED -> {
                optOutInformation(
                    OutInfoGame.RTC_START_TIMEOUT_FAILED, "1017", "游戏异常退出"
                )
            }

            CloudMovingError.SDK_RENEW_TOKEN_FAILED -> {
                optOutInformation(
                    OutInfoGame.theRenewalInterfaceIsAbnormal, "2002", "游戏异常退出"
                )
            }

            else -> optOutInformation(
                OutInfoGame.theRenewalInterfaceIsAbnormal, cloudMovingError.code.toString(),
                "游戏异常退出"
            )
        }
    }

    /**
     * Marks the report as API-originated, so the stored errCode gains the "T" prefix.
     */
    fun otherAnomaliesAreReported(code: String, message: String) {
        optOutInformation(OutInfoGame.theRenewalInterfaceIsAbnormal, code, message, true)
    }

    /**
     * Class.forName also initializes the class. Only ClassNotFoundException and
     * NoClassDefFoundError map to false, so other errors from loading propagate to the caller.
     */
    fun isClassAvailable(className: String): Boolean {
        return try {
            Class.forName(className)
            true
        } catch (e: ClassNotFoundException) {
            false
        } catch (e: NoClassDefFoundError) {
            false
        }
    }

    /**
     * Only stores the value; it is read elsewhere in the package.
     */
    fun setAudioAttributes(audioAttributes: AudioAttributes) {
        this.audioAttributes = audioAttributes
    }

    // Runs after all properties above are initialized.
    init {
        LogSDK.d(TAG, "CloudPlayApi --- constructor ")
        // Reading the configuration here means the first getInstance() call must come after
        // ZennoRioSdkManager is set up; without an Application the constructor throws and no
        // instance is stored.
        movingConfig = ZennoRioSdkManager.init().mConfig
        mContext = movingConfig.mApplication
            ?: throw IllegalStateException("Application must be set in ZennoRioSdkManager")
        LogSDK.d(TAG, "_viewModel ：$_viewModel")
        (mContext as? Application)?.registerActivityLifecycleCallbacks(CloudActivityLifecycleCallback(this))
        if (_viewModel == null) {
            // AndroidViewModelFactory needs the Application, which mContext is at this point
            // because it came from mApplication.
            val factory = ViewModelProvider.AndroidViewModelFactory.getInstance(mContext as Application)
            _viewModel = ViewModelProvider(GlobalStoreOwner, factory).get(CloudPayApiModel::class.java)
            // The TY listener is created eagerly here, while the WY and MG listeners are created
            // when their branch first launches.
            if (tyListener == null) {
                tyListener = TYGameListener()
            }
            // Observe the view model's event streams for the lifetime of the SDK
            coroutineScope.launch {
                // Each flow is collected in its own coroutine, so a collector that is waiting does
                // not block the others. The handlers are therefore invoked on the IO dispatcher.
                _viewModel?.loginEvents?.collect { handleLoginEvent(it, this@CloudPlayApi) }
            }
            coroutineScope.launch {
                _viewModel?.loginFaultEvents?.collect { handleLoginFaultEvent(it, this@CloudPlayApi) }
            }
            coroutineScope.launch {
                LogSDK.d(TAG, "开始监听 startPlayEvents")
                _viewModel?.startPlayEvents?.collect { handleStartPlayEvent(it, this@CloudPlayApi) }
            }
            coroutineScope.launch {
                _viewModel?.startPlayFaultEvents?.collect { handleStartPlayFaultEvent(it, this@CloudPlayApi) }
            }
            coroutineScope.launch {
                _viewModel?.authTokenEvents?.collect { handleAuthTokenEvent(it, this@CloudPlayApi) }
            }
            coroutineScope.launch {
                _viewModel?.authTokenFaultEvents?.collect { handleAuthTokenFaultEvent(it, this@CloudPlayApi) }
            }
            coroutineScope.launch {
                _viewModel?.startTokenEvents?.collect { handleStartTokenEvent(it, this@CloudPlayApi) }
            }
            coroutineScope.launch {
                _viewModel?.startTokenFaultEvents?.collect { handleStartTokenFaultEvent(it, this@CloudPlayApi) }
            }
            coroutineScope.launch {
                _viewModel?.renewTokenEvents?.collect { handleRenewTokenEvent(it, this@CloudPlayApi) }
            }
            coroutineScope.launch {
                _viewModel?.renewTokenFaultEvents?.collect { handleRenewTokenFaultEvent(it, this@CloudPlayApi) }
            }
        }
    }
}
