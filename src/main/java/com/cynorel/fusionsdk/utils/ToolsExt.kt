/*
 * Converts engine-side statistics and error codes into this SDK's own types, turns a caller's
 * CloudPlayRequest into one of two engine configurations, and builds login and signing values. A
 * play request goes either through toTYConfig or through toSDKConfig, each taking an identity
 * string the request itself lacks. Statistics and errors travel the other way, through toCloudBean
 * and the two error mappers. getLoginBean combines a LoginBean with device and package details via
 * getAndroidId, and getKey derives an HMAC-MD5 hex signature. The functions share no state; each
 * call builds a fresh object or string.
 */
package com.cynorel.fusionsdk.utils

import android.content.Context
import android.provider.Settings

import com.cynorel.fusionsdk.entity.CloudRtcStateBean
import com.cynorel.fusionsdk.entity.LoginBean
import com.cynorel.fusionsdk.entity._LoginBean
import com.cynorel.fusionsdk.message.CloudMovingError
import com.cynorel.fusionsdk.sdk.CloudPlayRequest
import com.cynorel.movingblendcommon.bean.SDKConfig
import com.cynorel.movingblendcommon.constants.MovingSDKError
import com.veltetro.movingrtc.bean.RtcStateBean
import com.veltetro.movingrtc.bean.TYConfig
import com.veltetro.movingrtc.constants.MovingError
import com.veltetro.movingrtc.epic.glamorgan.action.toHex

import java.nio.charset.StandardCharsets

import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

/**
 * Copies every listed statistic field by field into a new CloudRtcStateBean, so the caller gets
 * its own bean and the source RtcStateBean is not modified.
 */
fun RtcStateBean.toCloudBean(): CloudRtcStateBean =
    CloudRtcStateBean().also {
        it.googFrameWidthReceived = this.googFrameWidthReceived
        it.googFrameHeightReceived = this.googFrameHeightReceived
        it.framesDecoded = this.framesDecoded
        it.bytesSent = this.bytesSent
        it.bytesReceived = this.bytesReceived
        it.sendBytesReceived = this.sendBytesReceived
        it.googLocalAddress = this.googLocalAddress
        it.googTransportType = this.googTransportType
        it.googLocalCandidateType = this.googLocalCandidateType
        it.googRemoteAddress = this.googRemoteAddress
        it.googRemoteCandidateType = this.googRemoteCandidateType
        it.googRtt = this.googRtt
        it.packetsLost = this.packetsLost
        it.googDecodeMs = this.googDecodeMs
        it.googMaxDecodeMs = this.googMaxDecodeMs
        it.qpSum = this.qpSum
        it.serviceId = this.serviceId
        it.decoderName = this.decoderName
        it.googJitterBufferMs = this.googJitterBufferMs
        it.googNacksSent = this.googNacksSent
        it.googRenderDelayMs = this.googRenderDelayMs
        it.googTargetDelayMs = this.googTargetDelayMs
        it.averageCacheTime = this.averageCacheTime
        it.frameVariance = this.frameVariance
        it.googCurrentDelayMs = this.googCurrentDelayMs
        it.cpuPercent = this.cpuPercent
        it.temperature = this.temperature
    }

/**
 * Maps each listed engine error to the CloudMovingError of the same name, and any other constant
 * falls to UI_OTHER_UNKNOWN_ERRORS. Every branch yields a non-null value, so despite the nullable
 * return type the result is never null.
 */
fun MovingError.toCloudError(): CloudMovingError? =
    when (this) {
        MovingError.WSS_CONNECT_FAILED -> CloudMovingError.WSS_CONNECT_FAILED
        MovingError.WSS_RECONNECTION_FAILED -> CloudMovingError.WSS_RECONNECTION_FAILED
        MovingError.WSS_SEND_DATA_ERROR -> CloudMovingError.WSS_SEND_DATA_ERRORCloud
        MovingError.WSS_UNABLE_TO_ESTABLISH_A_RELIABLE_CONNECTION -> CloudMovingError.WSS_UNABLE_TO_ESTABLISH_A_RELIABLE_CONNECTION
        MovingError.SDK_AUTH_TOKEN_FAILED -> CloudMovingError.SDK_AUTH_TOKEN_FAILED
        MovingError.SDK_START_TOKEN_FAILED -> CloudMovingError.SDK_START_TOKEN_FAILED
        MovingError.SDK_QUEUE_FAILURE -> CloudMovingError.SDK_QUEUE_FAILURE
        MovingError.RTC_PING_FAILED -> CloudMovingError.RTC_PING_FAILED
        MovingError.RTC_GLAMORGAN_SERVICE_FAILED -> CloudMovingError.RTC_GLAMORGAN_SERVICE_FAILED
        MovingError.RTC_SIGNALLING_SDP_FAILED -> CloudMovingError.RTC_SIGNALLING_SDP_FAILED
        MovingError.RTC_SIGNALLING_ICE_FAILED -> CloudMovingError.RTC_SIGNALLING_ICE_FAILED
        MovingError.RTC_START_TIMEOUT_FAILED -> CloudMovingError.RTC_START_TIMEOUT_FAILED
        MovingError.RTC_RECONNECTION_TIMEOUT_FAILED -> CloudMovingError.RTC_RECONNECTION_TIMEOUT_FAILED
        MovingError.SDK_RENEW_TOKEN_FAILED -> CloudMovingError.SDK_RENEW_TOKEN_FAILED
        MovingError.UI_SET_DISPLAY_GRADE_FAIL -> CloudMovingError.UI_SET_DISPLAY_GRADE_FAIL
        MovingError.RTC_STATE_DISCONNECT -> CloudMovingError.RTC_STATE_DISCONNECT
        MovingError.RTC_STATE_RECONNECTION -> CloudMovingError.RTC_STATE_RECONNECTION
        MovingError.UI_OTHER_UNKNOWN_ERRORS -> CloudMovingError.UI_OTHER_UNKNOWN_ERRORS
        else -> CloudMovingError.UI_OTHER_UNKNOWN_ERRORS
    }

/**
 * Mirrors toCloudError for the common SDK's error enum. Constants not listed here, like any added
 * later, are reported as UI_OTHER_UNKNOWN_ERRORS, and the result is never null.
 */
fun MovingSDKError.toCloudMovingError(): CloudMovingError? =
    when (this) {
        MovingSDKError.WSS_CONNECT_FAILED -> CloudMovingError.WSS_CONNECT_FAILED
        MovingSDKError.WSS_RECONNECTION_FAILED -> CloudMovingError.WSS_RECONNECTION_FAILED
        MovingSDKError.WSS_UNABLE_TO_ESTABLISH_A_RELIABLE_CONNECTION -> CloudMovingError.WSS_UNABLE_TO_ESTABLISH_A_RELIABLE_CONNECTION
        MovingSDKError.SDK_AUTH_TOKEN_FAILED -> CloudMovingError.SDK_AUTH_TOKEN_FAILED
        MovingSDKError.SDK_START_TOKEN_FAILED -> CloudMovingError.SDK_START_TOKEN_FAILED
        MovingSDKError.SDK_QUEUE_FAILURE -> CloudMovingError.SDK_QUEUE_FAILURE
        MovingSDKError.RTC_PING_FAILED -> CloudMovingError.RTC_PING_FAILED
        MovingSDKError.RTC_GLAMORGAN_SERVICE_FAILED -> CloudMovingError.RTC_GLAMORGAN_SERVICE_FAILED
        MovingSDKError.RTC_SIGNALLING_SDP_FAILED -> CloudMovingError.RTC_SIGNALLING_SDP_FAILED
        MovingSDKError.RTC_SIGNALLING_ICE_FAILED -> CloudMovingError.RTC_SIGNALLING_ICE_FAILED
        MovingSDKError.RTC_START_TIMEOUT_FAILED -> CloudMovingError.RTC_START_TIMEOUT_FAILED
        MovingSDKError.RTC_RECONNECTION_TIMEOUT_FAILED -> CloudMovingError.RTC_RECONNECTION_TIMEOUT_FAILED
        MovingSDKError.SDK_RENEW_TOKEN_FAILED -> CloudMovingError.SDK_RENEW_TOKEN_FAILED
        MovingSDKError.UI_SET_DISPLAY_GRADE_FAIL -> CloudMovingError.UI_SET_DISPLAY_GRADE_FAIL
        MovingSDKError.RTC_STATE_DISCONNECT -> CloudMovingError.RTC_STATE_DISCONNECT
        MovingSDKError.RTC_STATE_RECONNECTION -> CloudMovingError.RTC_STATE_RECONNECTION
        MovingSDKError.UI_OTHER_UNKNOWN_ERRORS -> CloudMovingError.UI_OTHER_UNKNOWN_ERRORS
        else -> CloudMovingError.UI_OTHER_UNKNOWN_ERRORS
    }

/**
 * Builds a TYConfig from the request plus the caller-supplied identity. Both gameName and
 * startGameName come from gameCode.
 */
fun CloudPlayRequest.toTYConfig(_identity: String) = TYConfig().also {
    it.gameName = this.gameCode
    it.FPS = this.FPS
    it.maxBitrate = this.maxBitrate
    it.startGameName = this.gameCode
    it.startBitrate = this.startBitrate
    // The jitter bounds are fixed at 20 and 100 for every request; the request has no field that
    // changes them.
    it.JITTER_MIN = 20
    it.JITTER_MAX = 100
    it.branding = this.branding
    it.isVelocityMeasurement = this.isVelocityMeasurement
    it.isAsynchronousSpeed = this.isAsynchronousSpeed
    it.virtualConfig = this.virtualConfig
    it.statisticsOperated = this.statisticsOperated
    it.isAudioFocusRequest = this.isAudioFocusRequest
    it.defaultGameBackgroundImage = this.defaultGameBackgroundImage
    it.activateHandleVibration = this.activateHandleVibration
    it.handleVibrationTime = this.handleVibrationTime
    it.handleFailureDetection = this.handleFailureDetection
    it.turnOnTabletMode = this.turnOnTabletMode
    it.identity = _identity
    it.isXboxMouse = this.isXboxMouse
    it.isScreenAdaptation = this.isScreenAdaptation
    it.queueOptions = this.queueOptions
    it.activeUserAudioFocus = this.activeUserAudioFocus
    it.decoderOptimizations = this.decoderOptimizations
    it.XboxNAutomaticReconnection = this.XboxNAutomaticReconnection

    // This when lists both request codecs with no else, so adding a codec to
    // CloudPlayRequest.VideoCodec stops this from compiling until it is mapped.
    it.preferVideoCodec = when (this.preferVideoCodec) {
        CloudPlayRequest.VideoCodec.HEVC -> TYConfig.VideoCodec.HEVC
        CloudPlayRequest.VideoCodec.AVC -> TYConfig.VideoCodec.AVC
    }

    // Camera and microphone are always switched off here, whatever the request asks for.
    it.isCamera = TYConfig.CameraState.NOT_ENABLED
    it.isMicrophone = false

    // The preset quality levels overwrite the FPS and bitrates copied above; CUSTOMIZE reaches the
    // empty else and keeps the request's own values. For example, HIGH always yields 60 fps, start
    // 4000 and max 4000→12000, whatever the request carried.
    when (this.preferredQuality) {
        CloudPlayRequest.BasePlayBitRate.LOW -> {
            it.FPS = 30
            it.startBitrate = "2000"
            it.maxBitrate = "4000"
        }
        CloudPlayRequest.BasePlayBitRate.MIDDLE -> {
            it.FPS = 30
            it.startBitrate = "2000"
            it.maxBitrate = "6000"
        }
        CloudPlayRequest.BasePlayBitRate.HIGH -> {
            it.FPS = 60
            it.startBitrate = "4000"
            it.maxBitrate = "12000"
        }
        CloudPlayRequest.BasePlayBitRate.UltraHigh -> {
            it.FPS = 60
            it.startBitrate = "4000"
            it.maxBitrate = "20000"
        }
        else -> {}
    }

    // An empty width or height falls back to 1920×1080; for example, preferredWidth "" gives
    // "1920" and "1280" stays "1280". Only an empty string triggers the default, so a blank such
    // as " " is passed through as is.
    it.RTC_WIDTH = if (this.preferredWidth.isEmpty()) "1920" else this.preferredWidth

    it.RTC_HEIGHT = if (this.preferredHeight.isEmpty()) "1080" else this.preferredHeight
}

/**
 * Builds the common SDK's configuration from the same request, using coarser enums than
 * toTYConfig. The platform is fixed to TV, and clipboard and automatic file download are always
 * enabled.
 */
fun CloudPlayRequest.toSDKConfig(_identity: String): SDKConfig =
    SDKConfig().also {
        it.gameCode = gameCode
        // The request's FPS is reduced to two buckets: values up to 30 map to MOBILE_FPS_DEFAULT,
        // and anything higher to MOBILE_FPS_HIGH. For example, 30 gives default and 60 gives high.
        it.FPS = if (this.FPS.toInt() <= 30) {
            SDKConfig.FPSEnum.MOBILE_FPS_DEFAULT
        } else {
            SDKConfig.FPSEnum.MOBILE_FPS_HIGH
        }

        // Only the exact string "mobile" selects the mobile game type; any other value, including
        // "Mobile" or an empty string, is treated as PC.
        it.gameType = if (gameType == "mobile") {
            SDKConfig.GameTypeEnum.GAME_TYPE_MOBILE
        } else {
            SDKConfig.GameTypeEnum.GAME_TYPE_PC
        }

        it.RTC_WIDTH = if (preferredWidth.isEmpty()) "1920" else preferredWidth
        it.RTC_HEIGHT = if (preferredHeight.isEmpty()) "1080" else preferredHeight
        // The idle-check flag is taken from statisticsOperated rather than from a field of its
        // own.
        it.enableUserIdleCheck = this.statisticsOperated
        it.platform = SDKConfig.PlatformEnum.TV_PLATFORM
        it.enableClipboard = true
        it.enableFileAutoDownload = true
        it.isAudioFocusRequest = this.isAudioFocusRequest
        it.activeUserAudioFocus = this.activeUserAudioFocus
        it.identity = _identity
        it.mobilePlayAction = this.mobilePlayAction.value
        it.isHideUIGamePad = this.isHideUIGamePad

        // Unlike toTYConfig, CUSTOMIZE has no values of its own here and becomes MIDDLE, while
        // UltraHigh maps to BLURAY. The when has no else, so every BasePlayBitRate constant must
        // appear here for this to compile.
        when (this.preferredQuality) {
            CloudPlayRequest.BasePlayBitRate.CUSTOMIZE -> it.quality = SDKConfig.QualityEnum.MIDDLE
            CloudPlayRequest.BasePlayBitRate.LOW -> it.quality = SDKConfig.QualityEnum.LOW
            CloudPlayRequest.BasePlayBitRate.MIDDLE -> it.quality = SDKConfig.QualityEnum.MIDDLE
            CloudPlayRequest.BasePlayBitRate.HIGH -> it.quality = SDKConfig.QualityEnum.HIGH
            CloudPlayRequest.BasePlayBitRate.UltraHigh -> it.quality = SDKConfig.QualityEnum.BLURAY
        }
    }

/**
 * Returns the platform's ANDROID_ID secure setting for the given context, which getLoginBean uses
 * as identity2.
 */
fun getAndroidId(context: Context): String {
    return Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
}

/**
 * Reads the same secure setting as the top-level getAndroidId; the receiver string is not read, so
 * the result depends only on the context.
 */
fun String.getAndroidId(context: Context): String {
    return Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
}

/**
 * Builds the login payload. mac, identity and ticket are copied from the caller's LoginBean, and
 * the device and package fields are filled from the context.
 */
fun getLoginBean(loginBean: LoginBean, mContext: Context): _LoginBean {
    val mobileBean = _LoginBean()
    mobileBean.mac = loginBean.mac
    mobileBean.identity = loginBean.identity
    mobileBean.ticket = loginBean.ticket
    // Within this file the identifier comes from the top-level getAndroidId, because the call has
    // no receiver and so does not match the String extension.
    mobileBean.identity2 = getAndroidId(mContext)
    val packageName = mContext.packageName
    // Looks up this app's own package with no flags. A missing versionName becomes an empty
    // string, so clientVersion is never null.
    mobileBean.clientVersion =
        mContext.packageManager.getPackageInfo(packageName, 0).versionName ?: ""
    mobileBean.packageId = packageName
    mobileBean.sdkVersion = "1.0.0"
    return mobileBean
}

/**
 * Computes an HMAC-MD5 of time, packageId and ticket keyed by sid, returned as a hex string. The
 * receiver string does not take part in the result.
 */
fun String.getKey(sid:String,time: Long,packageId:String,ticket:String): String {
    // The key bytes are the UTF-8 encoding of sid, so the same sid always yields the same key.
    val secretKey = SecretKeySpec(sid.toString().toByteArray(StandardCharsets.UTF_8), "HmacMD5")
    val mac: Mac = Mac.getInstance("HmacMD5")
    mac.init(secretKey)
    // The three parts are joined with no separator. For example, time 1700, packageId "a.b" and
    // ticket "t" give "1700a.bt", so different splits of the same characters produce the same
    // signature.
    val content = time.toString() + packageId + ticket
    val result: ByteArray = mac.doFinal(content.toByteArray(StandardCharsets.UTF_8))
    // HMAC-MD5 produces 16 bytes, which toHex renders as the returned string.
    return result.toHex()
}
