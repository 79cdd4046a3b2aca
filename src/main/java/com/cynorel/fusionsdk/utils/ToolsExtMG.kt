/*
 * Translates between the MIGU cloud-game SDK's types and this SDK's own types through three
 * extension functions. SDK error codes become CloudMovingError values, a CloudPlayRequest becomes
 * the SDKMIGUConfig used to start a MIGU session, and MIGUStateData stream statistics become a
 * CloudRtcStateBean. Each function builds or picks its result from its receiver (plus an identity
 * string for the config), keeps no state and can be called in any order.
 */
package com.cynorel.fusionsdk.utils

import com.cynorel.fusionsdk.entity.CloudRtcStateBean
import com.cynorel.fusionsdk.message.CloudMovingError
import com.cynorel.fusionsdk.sdk.CloudPlayRequest
import com.cynorel.migugamesdk.paas.bean.MIGUStateData
import com.cynorel.migugamesdk.paas.bean.SDKMIGUConfig
import com.cynorel.migugamesdk.paas.constants.MovingSDKMIGUError

/**
 * Maps each listed MIGU error to the CloudMovingError constant of the same name. Any other
 * constant falls to UI_OTHER_UNKNOWN_ERRORS through the else branch, so every branch gives a
 * non-null value although the return type is nullable.
 */
fun MovingSDKMIGUError.toCloudMovingError(): CloudMovingError? {
    return when (this) {
        MovingSDKMIGUError.WSS_CONNECT_FAILED -> CloudMovingError.WSS_CONNECT_FAILED
        MovingSDKMIGUError.WSS_RECONNECTION_FAILED -> CloudMovingError.WSS_RECONNECTION_FAILED
        MovingSDKMIGUError.WSS_UNABLE_TO_ESTABLISH_A_RELIABLE_CONNECTION -> CloudMovingError.WSS_UNABLE_TO_ESTABLISH_A_RELIABLE_CONNECTION
        MovingSDKMIGUError.SDK_AUTH_TOKEN_FAILED -> CloudMovingError.SDK_AUTH_TOKEN_FAILED
        MovingSDKMIGUError.SDK_START_TOKEN_FAILED -> CloudMovingError.SDK_START_TOKEN_FAILED
        MovingSDKMIGUError.SDK_QUEUE_FAILURE -> CloudMovingError.SDK_QUEUE_FAILURE
        MovingSDKMIGUError.RTC_PING_FAILED -> CloudMovingError.RTC_PING_FAILED
        MovingSDKMIGUError.RTC_GLAMORGAN_SERVICE_FAILED -> CloudMovingError.RTC_GLAMORGAN_SERVICE_FAILED
        MovingSDKMIGUError.RTC_SIGNALLING_SDP_FAILED -> CloudMovingError.RTC_SIGNALLING_SDP_FAILED
        MovingSDKMIGUError.RTC_SIGNALLING_ICE_FAILED -> CloudMovingError.RTC_SIGNALLING_ICE_FAILED
        MovingSDKMIGUError.RTC_START_TIMEOUT_FAILED -> CloudMovingError.RTC_START_TIMEOUT_FAILED
        MovingSDKMIGUError.RTC_RECONNECTION_TIMEOUT_FAILED -> CloudMovingError.RTC_RECONNECTION_TIMEOUT_FAILED
        MovingSDKMIGUError.SDK_RENEW_TOKEN_FAILED -> CloudMovingError.SDK_RENEW_TOKEN_FAILED
        MovingSDKMIGUError.UI_SET_DISPLAY_GRADE_FAIL -> CloudMovingError.UI_SET_DISPLAY_GRADE_FAIL
        MovingSDKMIGUError.RTC_STATE_DISCONNECT -> CloudMovingError.RTC_STATE_DISCONNECT
        MovingSDKMIGUError.RTC_STATE_RECONNECTION -> CloudMovingError.RTC_STATE_RECONNECTION
        MovingSDKMIGUError.UI_OTHER_UNKNOWN_ERRORS -> CloudMovingError.UI_OTHER_UNKNOWN_ERRORS
        else -> CloudMovingError.UI_OTHER_UNKNOWN_ERRORS
    }
}

/**
 * Builds a new SDKMIGUConfig from the request and copies the caller's identity string into
 * identity unchanged. Platform is fixed to TV, and clipboard and automatic file download are
 * always turned on, whatever the request holds.
 */
fun CloudPlayRequest.toSDKMIGUConfig(_identity: String): SDKMIGUConfig {
    return SDKMIGUConfig().apply {
        gameCode = this@toSDKMIGUConfig.gameCode
        // Only two frame-rate levels exist. A requested 30 or below, e.g. 24, gives
        // MOBILE_FPS_DEFAULT, while 31 and above, e.g. 60, gives MOBILE_FPS_HIGH.
        FPS = if (this@toSDKMIGUConfig.FPS <= 30) {
            SDKMIGUConfig.FPSEnum.MOBILE_FPS_DEFAULT
        } else {
            SDKMIGUConfig.FPSEnum.MOBILE_FPS_HIGH
        }
        // The match is exact and case-sensitive: only "mobile" selects the mobile type, and any
        // other string, such as "Mobile" or "pc", selects PC.
        if (this@toSDKMIGUConfig.gameType == "mobile") {
            gameType = SDKMIGUConfig.GameTypeEnum.GAME_TYPE_MOBILE
        } else {
            gameType = SDKMIGUConfig.GameTypeEnum.GAME_TYPE_PC
        }
        // An empty preferred size falls back to 1920 by 1080. A non-empty value is passed through
        // as text, with no check that it is numeric.
        RTC_WIDTH = this@toSDKMIGUConfig.preferredWidth.let { if (it.isEmpty()) "1920" else it }
        RTC_HEIGHT = this@toSDKMIGUConfig.preferredHeight.let { if (it.isEmpty()) "1080" else it }
        // The idle-user check is driven by the request's statisticsOperated flag.
        this.enableUserIdleCheck = this@toSDKMIGUConfig.statisticsOperated
        this.platform = SDKMIGUConfig.PlatformEnum.TV_PLATFORM
        this.enableClipboard = true
        this.enableFileAutoDownload = true
        this.isAudioFocusRequest = this@toSDKMIGUConfig.isAudioFocusRequest
        this.activeUserAudioFocus = this@toSDKMIGUConfig.activeUserAudioFocus
        this.identity = _identity
        // mobilePlayAction is passed as its underlying value rather than as the enum.
        this.mobilePlayAction = this@toSDKMIGUConfig.mobilePlayAction.value
        this.isHideUIGamePad = this@toSDKMIGUConfig.isHideUIGamePad
        // CUSTOMIZE has no MIGU counterpart and is treated as MIDDLE. UltraHigh maps to BLURAY,
        // and the other levels map by name.
        when (this@toSDKMIGUConfig.preferredQuality) {
            CloudPlayRequest.BasePlayBitRate.CUSTOMIZE -> {
                quality = SDKMIGUConfig.QualityEnum.MIDDLE
            }

            CloudPlayRequest.BasePlayBitRate.LOW -> {
                quality = SDKMIGUConfig.QualityEnum.LOW
            }

            CloudPlayRequest.BasePlayBitRate.MIDDLE -> {
                quality = SDKMIGUConfig.QualityEnum.MIDDLE
            }

            CloudPlayRequest.BasePlayBitRate.HIGH -> {
                quality = SDKMIGUConfig.QualityEnum.HIGH
            }

            CloudPlayRequest.BasePlayBitRate.UltraHigh -> {
                quality = SDKMIGUConfig.QualityEnum.BLURAY
            }
        }

    }
}

/**
 * Copies the MIGU stream statistics into the WebRTC-style stats bean. Width, height, output fps,
 * bitrate, rtt, loss rate, delay, decoder name and jitter are carried over, and every field with
 * no MIGU source is set to an empty string or zero.
 */
fun MIGUStateData.toCloudBean(): CloudRtcStateBean {
    return CloudRtcStateBean().apply {
        googFrameWidthReceived = this@toCloudBean.width
        googFrameHeightReceived = this@toCloudBean.height
        framesDecoded = this@toCloudBean.fpsOutput
        bytesSent = ""
        // bytesReceived carries MIGU's bitrate. Further down, packetsLost carries lostRate and
        // googDecodeMs carries delayMs, so these fields hold whatever units MIGU reports.
        bytesReceived = this@toCloudBean.bitrate
        sendBytesReceived = ""
        googLocalAddress = ""
        googTransportType = ""
        googLocalCandidateType = ""
        googRemoteAddress = ""
        googRemoteCandidateType = ""
        googRtt = this@toCloudBean.rtt
        packetsLost = this@toCloudBean.lostRate
        googDecodeMs = this@toCloudBean.delayMs
        googMaxDecodeMs = 0.0
        qpSum = 0
        serviceId = ""
        decoderName = this@toCloudBean.decoderName
        googJitterBufferMs = this@toCloudBean.jitter
        googNacksSent = 0
        googRenderDelayMs = 0
        googTargetDelayMs = 0
        averageCacheTime = 0
        frameVariance = 0
        googCurrentDelayMs = 0
        cpuPercent = 0
        temperature = 0
    }
}
