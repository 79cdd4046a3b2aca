/*
 * Keeps one MovingMIGUSDK per process behind a lazily built singleton, so callers must go through
 * getInstance first. initialize uses the given config or a default one, creates the SDK if there
 * is none, adds the listener, applies the config and starts the game, keeping the returned session
 * id. abort closes the game and clears both the SDK and the session id, so the next initialize
 * builds a fresh SDK. The synchronized methods share the instance lock, which serialises start,
 * session lookup and shutdown.
 */
package com.cynorel.migugamesdk

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.util.Log

import com.cynorel.migugamesdk.paas.MovingMIGUSDK
import com.cynorel.migugamesdk.paas.bean.MIGURequestInfo
import com.cynorel.migugamesdk.paas.bean.SDKMIGUConfig
import com.cynorel.migugamesdk.paas.listener.MovingMIGUSDKListener
import com.cynorel.migugamesdk.paas.utils.LogUtil
import com.cynorel.netbasecommon.entity.MGResponseBean

/**
 * Only the context passed to the first getInstance call is ever stored; later calls ignore theirs.
 */
class MGMovingSDK private constructor(val mContext: Context) {
    val TAG: String = MGMovingSDK::class.java.name
    var sdkConfig: SDKMIGUConfig? = null
    var movingSDK: MovingMIGUSDK? = null
    var sessionId: String? = null

    @Synchronized
    fun initialize(
        config: SDKMIGUConfig?,
        wssConnectUrl: String,
        listener: MovingMIGUSDKListener,
        activity: Activity
    ) {
        LogUtil.d(this.TAG, "initialize")
        continueInitialize(config, wssConnectUrl, listener, activity)
    }

    private fun continueInitialize(
        config: SDKMIGUConfig?,
        wssConnectUrl: String,
        movingSDKListener: MovingMIGUSDKListener,
        activity: Activity
    ) {
        LogUtil.d(this.TAG, "initialize 1 ")
        // A null config falls back to createTYConfig, which already assigns sdkConfig itself, so
        // the assignment here stores that same object again.
        if (config == null) {
            this.sdkConfig = createTYConfig()
        } else {
            this.sdkConfig = config
        }
        LogUtil.d(this.TAG, "initialize 2 ")
        // An SDK left over from an earlier initialize without abort is reused, not replaced.
        if (this.movingSDK == null) {
            this.movingSDK = MovingMIGUSDK()
        }
        LogUtil.d(this.TAG, "initialize 3 ")
        TextUtils.isEmpty(wssConnectUrl)
        LogUtil.e(this.TAG, "wssConnectUrl  $wssConnectUrl")
        movingSDK?.addListener(movingSDKListener)
        sdkConfig?.let { movingSDK?.setConfig(it) }
        LogUtil.d(this.TAG, "initialize 4 ")
        LogUtil.e(this.TAG, "sdkConfig  $sdkConfig")
        sessionId = movingSDK?.onStartGame(activity)
    }

    @Synchronized
    fun printSessionId(): String {
        // Refreshes the cached id from the SDK; with no SDK it becomes an empty string, so the
        // assertion below cannot fail.
        sessionId = movingSDK?.printSessionId() ?: ""
        return sessionId!!
    }

    val isGame: Boolean
        get() = (movingSDK?.isGame() ?: false) || MovingMIGUSDK.isMGGame()

    fun setSpeakerMute(mute: Boolean) {
        if (mContext != null && movingSDK != null) {
            movingSDK?.setSpeakerMute(mute)
        }
    }

    @Synchronized
    fun abort(data: String) {
        LogUtil.d(this.TAG, "abort----")
        if (movingSDK != null) {
            movingSDK?.onCloseGame()
        }
        movingSDK = null
        sessionId = null
    }

    fun createTYConfig(): SDKMIGUConfig {
        // Replaces the sdkConfig field as a side effect, so calling this outside initialize
        // discards any config stored earlier.
        this.sdkConfig = SDKMIGUConfig()
        sdkConfig?.FPS = SDKMIGUConfig.FPSEnum.MOBILE_FPS_DEFAULT
        sdkConfig?.RTC_HEIGHT = "1080"
        sdkConfig?.RTC_WIDTH = "1920"
        sdkConfig?.enableUserIdleCheck = true
        sdkConfig?.gameType = SDKMIGUConfig.GameTypeEnum.GAME_TYPE_MOBILE
        sdkConfig?.platform = SDKMIGUConfig.PlatformEnum.TV_PLATFORM
        sdkConfig?.enableClipboard = true
        sdkConfig?.enableFileAutoDownload = true
        sdkConfig?.quality = SDKMIGUConfig.QualityEnum.MIDDLE
        sdkConfig?.mobilePlayAction ="CTL_MOUSE"
        sdkConfig?.isAudioFocusRequest = false
        sdkConfig?.let { it.enableClipboard = false }

        //游戏是否禁用平台虚拟键盘
        sdkConfig?.isHideUIGamePad = true
        return sdkConfig!!
    }

    fun mgRequestInfo(
        mguResponseBean: MGResponseBean,
        remoteId: String,
        authCode: String,
        deviceId: String
    ): MIGURequestInfo {
        // Response fields come first, then authCode, remoteId and deviceId, while the parameter
        // list takes remoteId before authCode.
        val MGRequestInfo = MIGURequestInfo(
            mguResponseBean.tenantId,
            mguResponseBean.tenantSecret,
            mguResponseBean.plain,
            mguResponseBean.gameId,
            mguResponseBean.cloudChannel,
            mguResponseBean.gameChannel,
            mguResponseBean.showAgreement,
            mguResponseBean.siteFlag,
            mguResponseBean.userId,
            mguResponseBean.mate,
            authCode,
            remoteId,
            deviceId
        )

        Log.e(TAG, "wyRequestInfo " + MGRequestInfo.toString())
        return MGRequestInfo
    }

    companion object {
        @Volatile
        private var instance: MGMovingSDK? = null
        fun getInstance(mContext: Context): MGMovingSDK {
            // The volatile field lets this unlocked first check see a fully built instance, and
            // the second check inside the lock stops two threads from both constructing one.
            if (instance == null) {
                synchronized(this) {
                    if (instance == null) {
                        instance = MGMovingSDK(mContext)
                    }
                }
            }
            return instance!!
        }
    }
}
