/*
 * Runs one MovingSDK game session behind a process-wide singleton. initialize settles the config,
 * attaches the listener, applies the config and starts the game, keeping the returned session id.
 * abort closes the game and drops the MovingSDK, so the next initialize builds a fresh one.
 * wyRequestInfo separately maps a WYResponseBean into a WyRequestInfo.
 */
package com.cynorel.wygamesdk

import android.content.Context
import android.text.TextUtils

import com.cynorel.movingblendcommon.MovingSDK
import com.cynorel.movingblendcommon.bean.SDKConfig
import com.cynorel.movingblendcommon.bean.WyRequestInfo
import com.cynorel.movingblendcommon.listener.MovingSDKListener
import com.cynorel.netbasecommon.entity.WYResponseBean
import com.cynorel.wygamesdk.utils.LogSDK
import com.veltetro.movingrtc.TYMoving

class WYMovingSDK private constructor(val mContext: Context) {
    val TAG: String =WYMovingSDK::class.java.name
    var sdkConfig: SDKConfig? = null
    var movingSDK: MovingSDK? = null
    var sessionId:String?=null

    companion object {
        @Volatile
        private var instance: WYMovingSDK? = null

        /**
         * Double-checked locking on the volatile field; the context from the first call is kept,
         * and contexts passed on later calls are ignored.
         */
        fun getInstance(mContext: Context): WYMovingSDK {
            return instance ?: synchronized(this) {
                instance ?: WYMovingSDK(mContext).also { instance = it }
            }
        }
    }

    // -------------------- 主初始化 --------------------
    @Synchronized
    fun initialize(config: SDKConfig?, wssConnectUrl: String, listener: MovingSDKListener) {
        continueInitialize(config, wssConnectUrl, listener)
    }

    private fun continueInitialize(sdkConfig: SDKConfig?, wssConnectUrl: String, listener: MovingSDKListener) {
        // A null config falls back to createTYConfig, which also assigns sdkConfig itself.
        this.sdkConfig = sdkConfig ?: createTYConfig()
        // The MovingSDK is reused across initialize calls until abort clears it.
        if (movingSDK == null) {
            movingSDK = MovingSDK()
        }
        val movingConfig = TYMoving.movingConfig
        val configuredUrl = movingConfig?.mWssConnectUrl ?: ""
        // A non-empty URL from TYMoving.movingConfig wins; if it is null or "", the argument is
        // used.
        val connectUrl = if (!TextUtils.isEmpty(configuredUrl)) configuredUrl else wssConnectUrl
        LogSDK.e(TAG, "wssConnectUrl  $connectUrl")
        movingSDK?.addListener(listener)
        this.sdkConfig?.let { movingSDK?.setConfig(it) }
        LogSDK.e(TAG, "sdkConfig  ${this.sdkConfig}")
        // sessionId holds whatever onStartGame returns, which can be null.
        sessionId=movingSDK?.onStartGame()

    }

    @Synchronized
    fun printSessionId(): String {
        // Falls back to "" when there is no SDK, as MGMovingSDK.printSessionId does.
        sessionId = movingSDK?.printSessionId() ?: ""
        // This cannot throw, because the line above stores "" when there is no SDK and the method
        // is synchronized.
        return sessionId!!
    }

    fun isGame(): Boolean {
        // Elvis binds tighter than ||, so this reads (isGame() ?: false) || isWYGame; with no SDK,
        // only the static flag decides.
        return movingSDK?.isGame() ?:false || MovingSDK.isWYGame
    }

    fun setSpeakerMute(mute: Boolean) {
        if (mContext != null){
            movingSDK?.setSpeakerMute(mute)
        }
    }

    @Synchronized
    fun abort(data: String) {
        LogSDK.d(TAG,"abort----")
        movingSDK?.onCloseGame()
        // Clearing the reference makes later calls no-ops until initialize creates a new
        // MovingSDK.
        movingSDK = null
        sessionId=null
    }

    fun createTYConfig(): SDKConfig {
        // This assigns the field as a side effect, so a direct call replaces sdkConfig without
        // pushing it to the MovingSDK.
        sdkConfig = SDKConfig().apply {
            FPS = SDKConfig.FPSEnum.MOBILE_FPS_DEFAULT
            RTC_HEIGHT = "1080"
            RTC_WIDTH = "1920"
            enableUserIdleCheck = true
            gameType = SDKConfig.GameTypeEnum.GAME_TYPE_MOBILE
            platform = SDKConfig.PlatformEnum.TV_PLATFORM
            enableClipboard = true
            enableFileAutoDownload = true
            quality = SDKConfig.QualityEnum.MIDDLE
            mobilePlayAction = "CTL_MOUSE"
            isAudioFocusRequest = false
            // This later assignment leaves enableClipboard false.
            enableClipboard = false
            isHideUIGamePad = true
        }
        return sdkConfig!!
    }

    fun wyRequestInfo(wyResponseBean: WYResponseBean): WyRequestInfo {
        val sign = wyResponseBean.sign
        val gameCode = wyResponseBean.gameCode.toString()
        val merchantCode =  wyResponseBean.merchantCode.toString()
        val wyRequestInfoType = wyResponseBean.gameType
        val uid = wyResponseBean.remoteUid
        val domainName =  wyResponseBean.domainName
        val signValue = sign.toString()
        // If signTimestampMS is null or not a whole number, for example "abc", the current time in
        // milliseconds is used.
        val currentTimeMillis =   wyResponseBean.signTimestampMS?.toLongOrNull() ?: System.currentTimeMillis()
        // Arguments are positional: type, merchant code, uid, sign, timestamp, domain, game code.
        return WyRequestInfo(wyRequestInfoType,merchantCode, uid, signValue, currentTimeMillis, domainName, gameCode)
    }

}
