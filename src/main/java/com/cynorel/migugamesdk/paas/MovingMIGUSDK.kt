/*
 * Wraps an Epic session engine behind a fixed call order for a hosting app. The app calls
 * addListener, then onStartGame (which builds the Epic and sets the shared start flag), then
 * sendAuthMessage, then startGames and optionally sendRenewGame. onCloseGame clears the tokens,
 * the Epic and the listener so the cycle can begin again. Between the calls, progress and stage
 * messages reach the listener from coroutines in operationScope. The start flag lives in the
 * companion object, so every instance reads and writes the same value.
 */
package com.cynorel.migugamesdk.paas

import android.app.Activity
import android.content.Context
import android.provider.Settings
import android.view.KeyEvent
import com.cynorel.migugamesdk.paas.bean.MIGURequestInfo
import com.cynorel.migugamesdk.paas.bean.SDKMIGUConfig
import com.cynorel.migugamesdk.paas.constants.MovingSDKMIGUMessage
import com.cynorel.migugamesdk.paas.epic.Epic
import com.cynorel.migugamesdk.paas.epic.EpicToMovingSDKImpl
import com.cynorel.migugamesdk.paas.interfaces.epic.ObservableEpicToMovingSDKListener
import com.cynorel.migugamesdk.paas.listener.MovingMIGUSDKListener
import com.cynorel.migugamesdk.paas.utils.AndroidDeviceUtils
import com.cynorel.migugamesdk.paas.utils.LogUtil
import com.cynorel.migugamesdk.paas.view.MovingSDKMIGUGameView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class MovingMIGUSDK {
    private val TAG = MovingMIGUSDK::class.java.name
    private var sessionId = ""
    private var epic: Epic? = null
    private var movingListener: MovingMIGUSDKListener? = null
    private var epicToMovingSDKImpl: ObservableEpicToMovingSDKListener<Any>? = null
    private var authToken = ""
    private var startToken = ""
    private var renewToken = ""
    /**
     * onCloseGame cancels this scope and replaces it, so coroutines launched after a close still
     * run.
     */
    var operationScope: CoroutineScope = CoroutineScope(Dispatchers.IO)
    private val lock = Any()
    /**
     * Both values are read once, when the object is built; init and onStartGame need mContext to
     * be non-null.
     */
    private var movingConfig: MovingSDKConfig? = MovingSDKMIGUManager.init().mConfig
    private var mContext: Context? = movingConfig?.mApplication?.applicationContext
    private var config: SDKMIGUConfig? = SDKMIGUConfig()

    var movingSDKGameView: MovingSDKMIGUGameView? = null

    /**
     * Copies every setting into the static MGConfig, and the quality enum becomes a number from 1
     * to 4, so HIGH stores 3.
     */
    fun setConfig(config: SDKMIGUConfig) {
        MGConfig.RTC_HEIGHT = config.RTC_HEIGHT
        MGConfig.RTC_WIDTH = config.RTC_WIDTH
        MGConfig.FPS=config.FPS;
        MGConfig.enableUserIdleCheck = config.enableUserIdleCheck
        MGConfig.gameType = config.gameType
        MGConfig.platform = config.platform
        MGConfig.enableClipboard = config.enableClipboard
        MGConfig.enableFileAutoDownload = config.enableFileAutoDownload
        when(config.quality){
            SDKMIGUConfig.QualityEnum.LOW -> MGConfig.quality=1
            SDKMIGUConfig.QualityEnum.MIDDLE -> MGConfig.quality=2
            SDKMIGUConfig.QualityEnum.HIGH -> MGConfig.quality=3
            SDKMIGUConfig.QualityEnum.BLURAY -> MGConfig.quality=4
        }
        MGConfig.identity = config.identity
        MGConfig.mobilePlayAction = config.mobilePlayAction
        MGConfig.isHideUIGamePad = config.isHideUIGamePad
        MGConfig.isAudioFocusRequest = config.isAudioFocusRequest
        MGConfig.activeUserAudioFocus=config.activeUserAudioFocus;
    }

     /**
      * Constructing any instance clears the shared start flag, even while another instance has a
      * game running.
      */
     init {
        config?.FPS = SDKMIGUConfig.FPSEnum.MOBILE_FPS_DEFAULT
        config?.gameType = SDKMIGUConfig.GameTypeEnum.GAME_TYPE_MOBILE
        config?.platform = SDKMIGUConfig.PlatformEnum.TV_PLATFORM
        config?.quality =SDKMIGUConfig.QualityEnum.MIDDLE
        isMGGame = false
        config?.let {
            // The device's ANDROID_ID becomes the identity sent with the default config.
            val android_id = Settings.Secure.getString(movingConfig?.mApplication?.applicationContext?.contentResolver, Settings.Secure.ANDROID_ID)
            it.identity = android_id
        }
    }

    /**
     * Registers epicToMovingSDKImpl, which stays null until addListener has run, so addListener
     * should come first for Epic events to be forwarded.
     */
    fun init(activity: Activity){
        epic = null;
        epic = Epic(mContext!!,sessionId, activity)
        epic!!.init()
        epic?.addMovingListener(epicToMovingSDKImpl)
    }

    /**
     * Overwrites sessionId with a "WY"-prefixed value, while onStartGame uses "MG".
     */
    fun printSessionId(): String {
        val generateSessionId = AndroidDeviceUtils.service?.generateSessionId(mContext?.packageName!!)
        sessionId = "WY$generateSessionId"
        return sessionId
    }

    /**
     * A new "MG" session id is generated and returned even when the start is rejected.
     */
    fun onStartGame(activity: Activity): String {
        synchronized(lock) {
            val sessionIdSrc =
                AndroidDeviceUtils.service?.generateSessionId(mContext!!.packageName)
            sessionId = "MG$sessionIdSrc"
            // A second start before onCloseGame or removeListener only reports
            // SDK_USER_NOT_EXIT_GAME.
            if (isMGGame) {
                LogUtil.e(TAG, "用户非法启动游戏")
                movingListener?.onHandleMovingMessage(
                    MovingSDKMIGUMessage.SDK_USER_NOT_EXIT_GAME,
                    null
                )
            } else {
                // The Epic is created on the first start only and reused until onCloseGame
                // destroys it.
                if (epic==null) {
                    init(activity)
                }
                isMGGame = true;
                // Simulated stages: a connection success and progress 10 are sent on the IO
                // thread, and 20 ms later the auth token request is posted on the main thread.
                operationScope.launch {
                    movingListener?.onHandleMovingMessage(
                        MovingSDKMIGUMessage.WSS_CONNECT_SUCCESS,
                        null
                    )
                    movingListener?.onHandleMovingMessage(MovingSDKMIGUMessage.SDK_PROGRESS, 10)
                    delay(20)
                    MainScope().launch {
                        movingListener?.onHandleMovingMessage(
                            MovingSDKMIGUMessage.SDK_AUTH_TOKEN_DATA,
                            null
                        )
                    }
                }
            }
        }
        return sessionId
    }

    /**
     * The first listener wins, and later calls do nothing until removeListener or onCloseGame
     * clears it.
     */
    @Synchronized
    fun addListener(listener: MovingMIGUSDKListener){
        if (this.movingListener!=null){
            return;
        }else{
            this.movingListener=listener;
        }
        this.epicToMovingSDKImpl=EpicToMovingSDKImpl(listener, this)
    }

    fun getMovingListener(): MovingMIGUSDKListener? {
        return movingListener
    }

    fun onWYRequestFocus(){
        epic?.onWYRequestFocus()
    }

    fun setSpeakerMute(mute: Boolean){
        epic?.setSpeakerMute(mute)
    }

    /**
     * This swaps the listener directly without rebuilding epicToMovingSDKImpl, so that object
     * keeps the listener from addListener.
     */
    fun setMovingListener(movingListener: MovingMIGUSDKListener?) {
        this.movingListener = movingListener
    }

    fun removeListener(){
        this.movingListener=null;
        isMGGame=false;
    }

    /**
     * Cancelling the scope also drops any pending progress messages from onStartGame or
     * sendAuthMessage.
     */
    @Synchronized
    fun onCloseGame(){
        isMGGame=false;
        sessionId=""
        startToken=""
        authToken=""
        renewToken=""
        operationScope.cancel()
        operationScope = CoroutineScope(Dispatchers.IO)
        authToken=""
        sessionId=AndroidDeviceUtils.service?.generateSessionId(mContext!!.packageName).toString()
        epic?.destroy()
        epic=null;
        // The listener is cleared too, so addListener must be called again before the next game.
        removeListener()
    }

    fun sendAuthMessage(authToken: String, wyRequestInfo: MIGURequestInfo) {
        LogUtil.d(TAG, "sendAuthMessage")
        // Only the first token is used; later calls are ignored until onCloseGame empties
        // authToken.
        if (this.authToken.isEmpty()){
            this.authToken = authToken;
            this.epic?.authToken(authToken, wyRequestInfo)
            // Progress goes 20 and then 50, with 20 ms between steps, on the main thread.
            operationScope.launch(Dispatchers.Main) {
                delay(20)
                movingListener?.onHandleMovingMessage(MovingSDKMIGUMessage.SDK_AUTH_TOKEN_SUCCESS, null)
                movingListener?.onHandleMovingMessage(MovingSDKMIGUMessage.SDK_PROGRESS, 20)
                delay(20)
                movingListener?.onHandleMovingMessage(MovingSDKMIGUMessage.SDK_START_GAME_DATA, null)
                movingListener?.onHandleMovingMessage(MovingSDKMIGUMessage.SDK_PROGRESS, 50)
            }
        }
    }

    fun startGames(startToken: String,movingSDKGameView: MovingSDKMIGUGameView) {
        // The token and view are stored before the empty check, so an empty token is kept and
        // sendRenewGame will then refuse to forward.
        this.startToken = startToken
        this.movingSDKGameView = movingSDKGameView
        if (startToken.isEmpty()){
            throw NullPointerException("startToken not found, please call startgames to pass in")
        }
        this.epic?.userConfirmation(startToken,movingSDKGameView)
        movingListener?.onHandleMovingMessage(MovingSDKMIGUMessage.SDK_PROGRESS, 60)
    }

    fun isHideUIGamePad(hide: Boolean) {
        epic?.isHideUIGamePad(hide)
    }

    fun sendRenewGame(renewToken: String) {
        this.renewToken=renewToken;
        // The renew token is always stored, but it reaches Epic only after startGames has set a
        // non-empty start token.
        if (startToken.isNotEmpty()){
            LogUtil.e(TAG, "RenewGame is existence")
            this.epic?.sendRenewGame(renewToken)
        }else{
            LogUtil.e(TAG, "startToken is null")
        }
    }

    /**
     * Returns false when no Epic exists, for example before onStartGame or after onCloseGame.
     */
    fun isGame():Boolean{
        if (epic != null) {
            return epic!!.isGame()
        }
        return false
    }

    /**
     * Returning false outside a game lets the activity handle the key itself.
     */
    fun dispatchActivityKeyEvent(event: KeyEvent):Boolean {
        return if (isGame()){
            epic?.dispatchActivityKeyEvent(event) ?: false
        } else{
            false
        }
    }

    fun setQualityClarity(quality: SDKMIGUConfig.QualityEnum){
        epic?.setQualityClarity(quality)
    }

    /**
     * A companion field is a single static value, so the flag is shared by all instances and by
     * code that calls isMGGame without an instance.
     */
    companion object {
        /**
         * 是否是咪框游戏
         */
        fun isMGGame() =
            isMGGame

        fun setMGGame(faMGGame: Boolean){
            this.isMGGame = faMGGame
        }
        private  var isMGGame = false
    }

    private var activity: Activity? = null
}
