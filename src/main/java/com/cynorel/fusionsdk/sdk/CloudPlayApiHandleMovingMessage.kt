/*
 * Turns each streaming-SDK MovingMessage into an action on a CloudPlayApi: it forwards most codes
 * to the api's movingListener as the matching CloudMovingMessage, and it launches the session
 * steps sessionReady, sdkAuthTokenData, sdkStartGame and sdkRenewToken in api.coroutineScope. It
 * shares and updates state on the api, mainly sessionId, serviceId and mContext, which later steps
 * read. Exit-type codes (user exit, close, force exit, logged in elsewhere, other abnormalities,
 * and idle past the limit) call abort and then optOutInformation with an exit reason and a numeric
 * code string. tyHandleMessage is the internal entry point, and it simply delegates here.
 */
package com.cynorel.fusionsdk.sdk

import android.text.TextUtils
import android.util.Log

import com.cynorel.fusionsdk.db.GameStatus
import com.cynorel.fusionsdk.message.CloudMovingError
import com.cynorel.fusionsdk.message.CloudMovingMessage
import com.cynorel.fusionsdk.report.OutInfoGame
import com.cynorel.fusionsdk.report.ReportManager
import com.cynorel.fusionsdk.utils.toCloudBean
import com.cynorel.tygamesdk.TYMovingSDK
import com.cynorel.tygamesdk.utils.LogSDK
import com.veltetro.movingrtc.bean.RtcStateBean
import com.veltetro.movingrtc.constants.MovingMessage
import com.veltetro.movingrtc.utils.LogUtil

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.json.JSONObject

/**
 * Most branches only notify the listener, while the exit branches call abort and then report the
 * exit reason. Every branch that notifies the listener and also aborts does the notifying first,
 * except SDK_USER_NOT_EXIT_GAME.
 */
private suspend fun handleMovingMessage(code: MovingMessage, extendedData: Any?, api: CloudPlayApi) {
    LogSDK.d("TYGameListener", "收到消息: $code, data: $extendedData")
    when (code) {
        MovingMessage.WSS_CONNECT_SUCCESS -> {
            // WSS连接成功回调
            if (api.mContext == null) {
                api.mContext = CloudPlayApi.movingConfig.mApplication
            }
            if (api.mContext == null) {
                withContext(Dispatchers.Main) {
                    onWssConnectSuccess(api)
                }
            }
            // The session id comes from the TYMovingSDK instance for the current context, so it
            // stays null when mContext is still null after the fallback above.
            api.sessionId = api.mContext?.let { TYMovingSDK.getInstance(it).sessionId }
            LogUtil.e(api.TAG, "sessionId " + api.sessionId)
            // Fall back to the printed session id when none is available yet
            if (TextUtils.isEmpty(api.sessionId)) {
                api.sessionId = api.mContext?.let { TYMovingSDK.getInstance(it).printSessionId() }
            }
            // sessionReady runs asynchronously in the api scope after sessionId has been assigned,
            // so this handler returns without waiting for it.
            api.coroutineScope.launch {
                sessionReady(api)
            }
        }
        MovingMessage.SDK_AUTH_TOKEN_DATA -> {
            api.coroutineScope.launch {
                sdkAuthTokenData(api)
            }
        }
        MovingMessage.SDK_IN_THE_QUEUE -> {
            api.movingListener?.onHandleMovingMessage(
                CloudMovingMessage.SDK_IN_THE_QUEUE,
                extendedData
            )
        }
        MovingMessage.SDK_START_GAME_DATA -> {
            // serviceId is stored before sdkStartGame is launched. A null payload becomes the text
            // "null", because Kotlin's toString on a null Any? returns that string.
            api.serviceId = extendedData.toString()
            api.coroutineScope.launch {
                sdkStartGame(api)
            }
        }
        MovingMessage.SDK_RENEW_TOKEN_DATA -> {
            LogSDK.d(api.TAG, "renew")
            // A payload that is not a JSONObject throws at this cast, and the throw happens before
            // the renew coroutine is launched. optInt yields 0 when "deadline" is missing, and the
            // value is only logged.
            val deadline = (extendedData as JSONObject).optInt("deadline")
            LogSDK.e(api.TAG, "deadline  " + deadline)
            api.coroutineScope.launch {
                sdkRenewToken(api)
            }
        }
        MovingMessage.SDK_FIRST_FRAME_DRAWING_SUCCESS -> {
            LogSDK.d(api.TAG, "首帧来了")
            api.movingListener?.onHandleMovingMessage(
                CloudMovingMessage.SDK_FIRST_FRAME_DRAWING_SUCCESS,
                extendedData
            )
            // When sessionId is null, the RUNNING status is reported under an empty session id.
            ReportManager.INSTANCE.updateGameStatus(
                api.sessionId ?: "", "", "", GameStatus.RUNNING
            )
        }
        MovingMessage.RTC_SUCCESS_RECONNECTED -> {
            LogSDK.d(api.TAG, "串流恢复成功")
            api.movingListener?.onHandleMovingMessage(
                CloudMovingMessage.RTC_SUCCESS_RECONNECTED,
                extendedData
            )
        }
        MovingMessage.RTC_STATE_DATA -> {
            run {
                // The safe cast makes a payload that is not an RtcStateBean reach the listener as
                // null rather than throw.
                val rtcState = extendedData as? RtcStateBean
                api.movingListener?.onHandleMovingMessage(
                    CloudMovingMessage.RTC_STATE_DATA,
                    rtcState?.toCloudBean()
                )
            }
        }
        MovingMessage.SDK_USER_NOT_OPERATED -> {
            api.movingListener?.onHandleMovingMessage(
                CloudMovingMessage.SDK_USER_NOT_OPERATED, extendedData
            )
            // Example: with noOperationTiming at 300, a payload of 300 aborts the session and
            // reports code 3005, while 299 only notifies the listener. A payload that is not an
            // Int fails the cast and is caught and logged here.
            if (extendedData != null) {
                try {
                    val seconds: Int = extendedData as Int
                    LogSDK.e(api.TAG, "用户长时间未操作: $seconds")
                    if (seconds >= api.noOperationTiming) {
                        api.abort("SDK内部强行关闭")
                        api.optOutInformation(
                            OutInfoGame.noOperationForALongTime,
                            "3005", "用户主动退出"
                        )
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    LogSDK.e(api.TAG, "onHandleMovingMessage: " + e.toString())
                }
            }
        }
        MovingMessage.SDK_FORCE_EXIT -> {
            api.movingListener?.onHandleMovingMessage(
                CloudMovingMessage.SDK_FORCE_EXIT, extendedData
            )
            api.abort("SDK内部强行关闭")
            api.optOutInformation(
                OutInfoGame.theRenewalInterfaceIsAbnormal,
                "2002", "游戏异常退出"
            )
        }
        MovingMessage.SDK_USER_EXIT -> {
            Log.e(api.TAG, "  SDK_USER_EXIT ...1")
            // The listener is skipped once the session has already aborted, but abort and the exit
            // report below still run every time.
            if (!api.hasAborted) {
                api.movingListener?.onHandleMovingMessage(
                    CloudMovingMessage.SDK_USER_EXIT, extendedData
                )
            }
            api.abort("SDK内部强行关闭")
            api.optOutInformation(
                OutInfoGame.shortcutKeyToExit,
                "3000", "用户主动退出"
            )
        }
        MovingMessage.SDK_USER_CLOSE -> {
            api.movingListener?.onHandleMovingMessage(
                CloudMovingMessage.SDK_USER_CLOSE, extendedData
            )
            api.abort("SDK内部强行关闭")
            api.optOutInformation(
                OutInfoGame.activeInGameExit,
                "3003", "用户主动退出"
            )
        }
        MovingMessage.SDK_OTHER_ABNORMALITIES -> {
            api.movingListener?.onHandleMovingMessage(
                CloudMovingMessage.SDK_OTHER_ABNORMALITIES,
                extendedData
            )
            api.abort("SDK内部强行关闭")
            api.optOutInformation(
                OutInfoGame.networkAnomaliesStartGame,
                "2000", "游戏异常退出"
            )
        }
        MovingMessage.SDK_LOGGED_IN_ELSEWHERE -> {
            api.movingListener?.onHandleMovingMessage(
                CloudMovingMessage.SDK_LOGGED_IN_ELSEWHERE,
                extendedData
            )
            api.abort("SDK内部强行关闭")
            api.optOutInformation(
                OutInfoGame.logInOnOtherDevices,
                "3006", "用户主动退出"
            )
        }
        MovingMessage.SDK_USER_MANUALLY_RECONNECTS -> {
            api.movingListener?.onHandleMovingMessage(
                CloudMovingMessage.SDK_USER_MANUALLY_RECONNECTS,
                extendedData
            )
        }
        MovingMessage.SDK_HANDLE_EXCEPTION_MESSAGE -> {
            api.movingListener?.onHandleMovingMessage(
                CloudMovingMessage.SDK_HANDLE_EXCEPTION_MESSAGE, extendedData
            )
        }
        // This branch aborts before the listener is told, it sends an error callback instead of a
        // message, and it reports no exit information.
        MovingMessage.SDK_USER_NOT_EXIT_GAME -> {
            api.abort("SDK内部强行关闭")
            api.movingListener?.onMovingError(
                CloudMovingError.SDK_USER_NOT_EXIT_GAME,
                extendedData.toString()
            )
        }
        MovingMessage.SDK_AUDIO_FOCUS -> {
            api.movingListener?.onHandleMovingMessage(
                CloudMovingMessage.SDK_AUDIO_FOCUS, extendedData
            )
        }
        MovingMessage.SDK_XBOX_RECONNECTION -> {
            // After a reconnection the session id is re-read from the SDK, so later reports use
            // the current id.
            api.sessionId = api.mContext?.let { TYMovingSDK.getInstance(it).sessionId }
            api.movingListener?.onHandleMovingMessage(
                CloudMovingMessage.SDK_XBOX_RECONNECTION, extendedData
            )
        }
        MovingMessage.SDK_PROGRESS -> {
            api.movingListener?.onHandleMovingMessage(
                CloudMovingMessage.SDK_PROGRESS, extendedData
            )
        }
        else -> { }
    }
}

internal suspend fun tyHandleMessage(code: MovingMessage, extendedData: Any?, api: CloudPlayApi) =
    handleMovingMessage(code, extendedData, api)
