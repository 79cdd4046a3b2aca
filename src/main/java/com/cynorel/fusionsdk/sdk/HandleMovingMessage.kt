/*
 * Routes each message code from the underlying SDK to an action on CloudPlayApi. Some codes are
 * forwarded to movingListener as CloudMovingMessage, and some launch token, start-game, renewal or
 * RTC-state work on coroutineScope. Exit-type codes call abort and then optOutInformation with a
 * reason and code. Every branch returns early except WSS_CONNECT_SUCCESS, which alone reaches the
 * tail that resolves mContext, reads sessionId from WYMovingSDK and launches syncSessionState.
 */
package com.cynorel.fusionsdk.sdk

import android.text.TextUtils
import android.util.Log
import com.cynorel.fusionsdk.db.GameStatus
import com.cynorel.fusionsdk.message.CloudMovingError
import com.cynorel.fusionsdk.message.CloudMovingMessage
import com.cynorel.fusionsdk.report.OutInfoGame
import com.cynorel.fusionsdk.report.ReportManager
import com.cynorel.movingblendcommon.constants.MovingSDKMessage
import com.cynorel.tygamesdk.utils.LogSDK
import com.cynorel.wygamesdk.WYMovingSDK
import com.veltetro.movingrtc.bean.RtcStateBean
import com.veltetro.movingrtc.utils.LogUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * Only the WSS_CONNECT_SUCCESS branch suspends; other work is launched on coroutineScope and not
 * awaited, so this returns before those jobs finish.
 */
internal suspend fun CloudPlayApi.handleMovingMessage(
    code: MovingSDKMessage,
    extendedData: Any?
) {
    LogSDK.d("WYGameListener", "收到消息: $code, data: $extendedData")
    when (code) {
        MovingSDKMessage.WSS_CONNECT_SUCCESS -> {
            // Falls back to the application from movingConfig when no context is set yet.
            mContext ?: run {
                mContext = CloudPlayApi.movingConfig.mApplication
            }
            // withContext waits only for the launch, not for connectMainContext, so the session
            // lookup below can still see a null mContext.
            mContext ?: run {
                withContext(Dispatchers.Main) {
                    coroutineScope.launch(Dispatchers.Main) {
                        connectMainContext()
                    }
                }
            }
        }

        MovingSDKMessage.SDK_AUTH_TOKEN_DATA -> {
            coroutineScope.launch {
                requestAuthToken()
            }
            return
        }

        MovingSDKMessage.SDK_IN_THE_QUEUE -> {
            movingListener?.onHandleMovingMessage(CloudMovingMessage.SDK_IN_THE_QUEUE, extendedData)
            return
        }

        MovingSDKMessage.SDK_START_GAME_DATA -> {
            // Any?.toString() turns a null payload into the string "null", which is then stored as
            // serviceId.
            serviceId = extendedData.toString()
            coroutineScope.launch {
                handleStartGame()
            }
            return
        }

        MovingSDKMessage.SDK_RENEW_TOKEN_DATA -> {
            LogSDK.d(TAG, "renew")
            // A payload that is not a JSONObject throws on this cast; optInt gives 0 when deadline
            // is missing, and the value is only logged, not passed to renewToken.
            val renewTokenDeadline = (extendedData as JSONObject).optInt("deadline")
            LogSDK.e(TAG, "deadline  $renewTokenDeadline")
            Log.e(TAG, "renewToken- ")
            coroutineScope.launch {
                renewToken()
            }
            return
        }

        MovingSDKMessage.SDK_FIRST_FRAME_DRAWING_SUCCESS -> {
            LogSDK.d(TAG, "首帧来了")
            // The listener is told first, then the game is marked RUNNING, with "" as session id
            // when sessionId is null.
            movingListener?.onHandleMovingMessage(CloudMovingMessage.SDK_FIRST_FRAME_DRAWING_SUCCESS, extendedData)
            //游戏运行中
            ReportManager.INSTANCE
                .updateGameStatus(sessionId ?: "", "", "", GameStatus.RUNNING)
            return
        }

        //串流恢复成功
        MovingSDKMessage.RTC_SUCCESS_RECONNECTED -> {
            LogSDK.d(TAG, "串流恢复成功")
            movingListener?.onHandleMovingMessage(CloudMovingMessage.RTC_SUCCESS_RECONNECTED, extendedData)
            return
        }

        MovingSDKMessage.RTC_STATE_DATA -> {
            // The safe cast yields null for any other payload type, and updateRtcState still runs
            // with that null.
            val rtcStateData = extendedData as? RtcStateBean
            coroutineScope.launch(Dispatchers.Main) {
                updateRtcState(rtcStateData)
            }
            return
        }

        //用户长时间未操作
        MovingSDKMessage.SDK_USER_NOT_OPERATED -> {
            movingListener?.onHandleMovingMessage(CloudMovingMessage.SDK_USER_NOT_OPERATED, extendedData)
            return
        }

        // Exit branches notify, abort, then report a reason constant and code, e.g. 2002 here
        // versus 3000 for a user exit.
        MovingSDKMessage.SDK_FORCE_EXIT -> {
            //SDK强退
            movingListener?.onHandleMovingMessage(CloudMovingMessage.SDK_FORCE_EXIT, extendedData)
            //SDK强行关闭
            abort("SDK内部强行关闭")
            optOutInformation(OutInfoGame.theRenewalInterfaceIsAbnormal, "2002", "游戏异常退出")
            return
        }

        MovingSDKMessage.SDK_USER_EXIT -> {
            Log.e(TAG, "  SDK_USER_EXIT ...2")
            // hasAborted is read before the abort below, so the listener hears SDK_USER_EXIT only
            // if no earlier abort happened.
            if (!hasAborted) {
                movingListener?.onHandleMovingMessage(CloudMovingMessage.SDK_USER_EXIT, extendedData)
            }
            //SDK强制关闭
            abort("SDK内部强行关闭")
            optOutInformation(OutInfoGame.shortcutKeyToExit, "3000", "用户主动退出")
            return
        }

        MovingSDKMessage.SDK_USER_CLOSE -> {
            movingListener?.onHandleMovingMessage(CloudMovingMessage.SDK_USER_CLOSE, extendedData)

            abort("SDK内部强行关闭")
            optOutInformation(OutInfoGame.activeInGameExit, "3003", "用户主动退出")
            return
        }

        MovingSDKMessage.SDK_OTHER_ABNORMALITIES -> {
            //其他异常强退
            movingListener?.onHandleMovingMessage(CloudMovingMessage.SDK_OTHER_ABNORMALITIES, extendedData)
            //SDK强制关闭
            abort("SDK内部强行关闭")
            optOutInformation(OutInfoGame.networkAnomaliesStartGame, "2000", "游戏异常退出")
            return
        }

        MovingSDKMessage.SDK_LOGGED_IN_ELSEWHERE -> {
            //异地登录
            movingListener?.onHandleMovingMessage(CloudMovingMessage.SDK_LOGGED_IN_ELSEWHERE, extendedData)
            //SDK强制关闭
            abort("SDK内部强行关闭")
            optOutInformation(OutInfoGame.logInOnOtherDevices, "3006", "用户主动退出")
            return
        }

        //用户手动重连
        MovingSDKMessage.SDK_USER_MANUALLY_RECONNECTS -> {
            movingListener?.onHandleMovingMessage(CloudMovingMessage.SDK_USER_MANUALLY_RECONNECTS, extendedData)
            return
        }

        MovingSDKMessage.SDK_AUDIO_FOCUS -> {
            Log.e(TAG, "SDK_AUDIO_FOCUS- $extendedData")
            movingListener?.onHandleMovingMessage(CloudMovingMessage.SDK_AUDIO_FOCUS, extendedData)
            return
        }

        // Here abort comes before notification, and the event goes through onMovingError with the
        // payload's toString() as text.
        MovingSDKMessage.SDK_USER_NOT_EXIT_GAME -> {
            //用户未退出游戏
            abort("SDK内部强行关闭")
            movingListener?.onMovingError(CloudMovingError.SDK_USER_NOT_EXIT_GAME, extendedData.toString())
            return
        }

        MovingSDKMessage.SDK_PROGRESS -> {
            movingListener?.onHandleMovingMessage(CloudMovingMessage.SDK_PROGRESS, extendedData)
            return
        }

        else -> return
    }

    // With a null mContext both lookups are skipped and sessionId becomes null.
    sessionId = mContext?.let { WYMovingSDK.getInstance(it).sessionId }
    LogUtil.e(TAG, "sessionId $sessionId")
    // isEmpty is true for null and "", so printSessionId is tried as a second source in both
    // cases.
    if (TextUtils.isEmpty(sessionId)) {
        sessionId = mContext?.let { WYMovingSDK.getInstance(it).printSessionId() }
    }
    coroutineScope.launch {
        syncSessionState()
    }
}
