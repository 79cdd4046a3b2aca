/*
 * Wraps one cloud game session object (Epic) behind a single entry point that apps drive in order:
 * addListener, onStartGame, sendAuthMessage, startGames, then onCloseGame. Each step forwards work
 * to Epic when it exists and reports progress to the registered MovingSDKListener as message
 * codes, with percentages 10, 20, 50 and 60. A class-wide isWYGame flag, shared by every instance
 * through the companion object, blocks a second start until onCloseGame or removeListener clears
 * it. Tokens and the session id live as instance strings and are emptied on close.
 */
package com.cynorel.movingblendcommon

import android.content.Context
import android.media.AudioAttributes
import android.provider.Settings
import android.view.KeyEvent
import com.cynorel.movingblendcommon.bean.SDKConfig
import com.cynorel.movingblendcommon.bean.WyRequestInfo
import com.cynorel.movingblendcommon.constants.MovingSDKMessage
import com.cynorel.movingblendcommon.epic.Epic
import com.cynorel.movingblendcommon.epic.EpicToMovingSDKImpl
import com.cynorel.movingblendcommon.interfaces.epic.ObservableEpicToMovingSDKListener
import com.cynorel.movingblendcommon.listener.MovingSDKListener
import com.cynorel.movingblendcommon.utils.AndroidDeviceUtils
import com.cynorel.movingblendcommon.utils.LogUtil
import com.cynorel.movingblendcommon.view.MovingSDKGameView
import com.cynorel.wysdk.paas.SignUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class MovingSDK {
    companion object{
        /**
         * Publicly readable but written only through setWYGame or inside this class; the
         * constructor resets it to false, so creating any new instance also releases the flag held
         * by another.
         */
        var isWYGame = false
            private set
            get

        fun setWYGame(wyGame: Boolean){
            isWYGame = wyGame
        }
    }

    private val TAG = MovingSDK::class.java.name
    //云游戏
    private var epic: Epic? = null
    //监听器
    var movingListener: MovingSDKListener? = null
    var movingSDKGameView: MovingSDKGameView? = null

    /**
     * Built in addListener and handed to Epic by init, so addListener must run before init or Epic
     * receives a null listener.
     */
    private var epicToMovingSDKImpl: ObservableEpicToMovingSDKListener<Any?>? = null

    private var sessionId = ""
    private var authToken = ""
    private var startToken = ""
    private var renewToken = ""
    /**
     * Replaced with a fresh scope in onCloseGame because a cancelled scope cannot launch
     * coroutines, and later launches would otherwise never run.
     */
    var operationScope: CoroutineScope = CoroutineScope(Dispatchers.IO)

    private val Any = Any()

    private var movingConfig: MovingSDKConfig? = null
    private var mContext: Context? = null

    private var config: SDKConfig? = null

    /**
     * The context comes from MovingSDKManager's config; if it has no application, mContext stays
     * null and the later !! uses in init and onCloseGame throw.
     */
    constructor() {
        movingConfig = MovingSDKManager.init().mConfig
        mContext = movingConfig?.mApplication?.applicationContext

        config = SDKConfig()
        config?.FPS = SDKConfig.FPSEnum.MOBILE_FPS_DEFAULT
        config?.gameType = SDKConfig.GameTypeEnum.GAME_TYPE_MOBILE
        config?.platform = SDKConfig.PlatformEnum.TV_PLATFORM
        config?.quality = SDKConfig.QualityEnum.MIDDLE

        isWYGame = false

        config?.identity = Settings.Secure.getString(movingConfig?.mApplication?.applicationContext?.contentResolver, Settings.Secure.ANDROID_ID)
    }

    /**
     * Copies each value into the global WYConfig rather than into this instance, so the settings
     * are shared by every MovingSDK.
     */
    fun setConfig(config: SDKConfig) {
        WYConfig.RTC_HEIGHT = config.RTC_HEIGHT
        WYConfig.RTC_WIDTH = config.RTC_WIDTH
        WYConfig.FPS = config.FPS
        WYConfig.enableUserIdleCheck = config.enableUserIdleCheck
        WYConfig.gameType = config.gameType
        WYConfig.platform = config.platform
        WYConfig.enableClipboard = config.enableClipboard
        WYConfig.enableFileAutoDownload = config.enableFileAutoDownload
        WYConfig.quality = config.quality
        WYConfig.identity = config.identity
        WYConfig.mobilePlayAction = config.mobilePlayAction
        WYConfig.isHideUIGamePad = config.isHideUIGamePad
        WYConfig.isAudioFocusRequest = config.isAudioFocusRequest
        WYConfig.activeUserAudioFocus = config.activeUserAudioFocus
    }

    /**
     * 初始化sdk
     * 1.初始化云游戏
     * 2.添加监听器
     */
    fun init() {
        epic = null
        // Epic takes the current sessionId; onStartGame sets it before calling init, so the Epic
        // gets the WY-prefixed id.
        epic = Epic(mContext!! ,sessionId)
        // 初始化云游戏
        epic!!.init()

        epic!!.addMovingListener(epicToMovingSDKImpl)
    }

    fun printSessionId():String{
        // If service is null the safe call yields null, toString gives "null", and the id becomes
        // "WYnull".
        sessionId = AndroidDeviceUtils.service?.generateSessionId(mContext?.packageName!!).toString()
        sessionId = "WY$sessionId"
        return sessionId
    }


    fun onStartGame() : String{
        // Locks this instance and the class so the check and set of isWYGame run as one step, and
        // two overlapping calls cannot both start a game.
        synchronized(this) { synchronized(MovingSDK::class.java) {
            sessionId = AndroidDeviceUtils.service?.generateSessionId(mContext?.packageName!!).toString()
            sessionId = "WY$sessionId"

            // A true flag means a game is already running in this or another instance; the call
            // only reports SDK_USER_NOT_EXIT_GAME yet still returns the fresh session id.
            if (isWYGame){
                LogUtil.e(TAG,"用户非法启动游戏")
                movingListener?.onHandleMovingMessage(MovingSDKMessage.SDK_USER_NOT_EXIT_GAME, null)
            }else{
                if (epic == null){
                    init()
                }
                isWYGame = true

                // Progress goes out on the IO dispatcher, then after 20 ms SDK_AUTH_TOKEN_DATA is
                // posted on the main thread through a new MainScope, which onCloseGame does not
                // cancel.
                operationScope.launch {
                    movingListener?.onHandleMovingMessage(MovingSDKMessage.WSS_CONNECT_SUCCESS, null)
                    movingListener?.onHandleMovingMessage(MovingSDKMessage.SDK_PROGRESS, 10)
                    delay(20)
                    MainScope().launch {
                        movingListener?.onHandleMovingMessage(MovingSDKMessage.SDK_AUTH_TOKEN_DATA, null)
                    }
                }
            }
        } }


        return sessionId
    }

    @Synchronized
    fun addListener(listener: MovingSDKListener) {
        // Only the first listener is kept; later calls are ignored until removeListener or
        // onCloseGame sets movingListener back to null.
        if (movingListener != null)
            return
        movingListener = listener
        epicToMovingSDKImpl = EpicToMovingSDKImpl(listener, this)
    }

    fun onWYRequestFocus(){
        epic?.onWYRequestFocus()
    }

    fun setSpeakerMute(mute: Boolean){
        epic?.setSpeakerMute(mute)
    }

    fun setAudioAttributes(audioAttributes: AudioAttributes){
        epic?.setAudioAttributes(audioAttributes)
    }

    /**
     * 移除监听器
     */
    fun removeListener() {
        movingListener = null
        isWYGame = false
    }

    /**
     * 关闭云游戏
     */
    @Synchronized
    fun onCloseGame() {
        // Cleared under the class lock, the same lock onStartGame holds while it checks and sets
        // the flag.
        synchronized(MovingSDK::class.java) { isWYGame = false }
        sessionId = ""
        startToken = ""
        authToken = ""
        renewToken = ""
        // Cancels pending coroutines from onStartGame and sendAuthMessage so their delayed
        // messages do not reach the next session.
        operationScope.cancel()
        operationScope = CoroutineScope(Dispatchers.IO)

        authToken = ""
        // Regenerated without the WY prefix; the next onStartGame overwrites it anyway.
        sessionId = AndroidDeviceUtils.service?.generateSessionId(mContext!!.packageName).toString()
        epic?.destroy()
        epic = null
        removeListener()
    }

    fun sendAuthMessage(authToken: String, wyRequestInfo: WyRequestInfo) {
        LogUtil.d(TAG ,"sendAuthMessage = $authToken")
        // Accepts only the first token per session: calls with "a" then "b" forward only "a" to
        // Epic, until onCloseGame empties authToken.
        if (this.authToken.isEmpty()) {
            this.authToken = authToken
            epic?.authToken(authToken,  wyRequestInfo)

            operationScope?.launch(Dispatchers.Main) {
                delay(20)
                movingListener?.onHandleMovingMessage(MovingSDKMessage.SDK_AUTH_TOKEN_SUCCESS, null)
                movingListener?.onHandleMovingMessage(MovingSDKMessage.SDK_PROGRESS, 20)
                delay(20)
                movingListener?.onHandleMovingMessage(MovingSDKMessage.SDK_START_GAME_DATA, null)
                movingListener?.onHandleMovingMessage(MovingSDKMessage.SDK_PROGRESS,50)
            }
        }
    }

    /**
     * 启动云游戏
     * 1.设置startToken
     * 2.初始化云游戏的展示视图
     */

    fun startGames(startToken: String, movingSDKGameView: MovingSDKGameView) {
        this.startToken =  startToken
        this.movingSDKGameView = movingSDKGameView

        // The token and view are stored before this check, so an empty token still replaces both
        // before the exception is thrown.
        if (startToken.isEmpty())
           throw NullPointerException("startToken not found, please call startgames to pass in")

        epic?.userConfirmation(startToken,movingSDKGameView)

        movingListener?.onHandleMovingMessage(MovingSDKMessage.SDK_PROGRESS, 60)
    }

    fun isHideUIGamePad(isHide: Boolean){
        epic?.isHideUIGamePad(isHide)
    }

    /**
     * 续时
     * 1.已经存在游戏
     * 2.不存在游戏
     */
    fun sendRenewGame(renewToken: String) {
        this.renewToken = renewToken
        // A renew is forwarded only after startGames stored a non-empty start token; otherwise the
        // renew token is kept but not sent.
        if (!startToken.isEmpty()) {
            LogUtil.e(TAG,"RenewGame is existence")
            epic?.sendRenewGame(renewToken)
        } else {
            LogUtil.e(TAG,"startToken is null")
        }
    }

    fun isGame() : Boolean{
        return epic?.isGame ?: false
    }

    fun dispatchActivityKeyEvent(event: KeyEvent): Boolean {
        // Keys reach Epic only while it reports a game in progress; false tells the caller the
        // event was not consumed.
        return if (isGame()){
            epic?.dispatchActivityKeyEvent(event) ?: false
        }else {
            false
        }
    }

    fun setQualityClarity(quality: SDKConfig.QualityEnum) {
        epic?.setQualityClarity(quality)
    }

    fun genSignature(uid: String, expiredTs: Long):String{
        return SignUtil.genSignature(uid, expiredTs)
    }
}
