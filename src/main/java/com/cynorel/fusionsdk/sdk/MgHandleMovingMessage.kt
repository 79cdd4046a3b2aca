/*
 * Sends each SDK message code to the listener, to token and state handlers, or to the exit path.
 * Most branches return at once. Token, start-game and state data are handed to coroutines launched
 * in coroutineScope without waiting for them. Exit-type messages notify the listener, call abort,
 * and record the exit reason through optOutInformation. Only WSS_CONNECT_SUCCESS falls through
 * past the when block. That path resolves sessionId from MGMovingSDK and then launches
 * afterHandling. Because mContext, sessionId and serviceId are shared fields, later calls see the
 * values set here.
 */
package com.cynorel.fusionsdk.sdk

import android.text.TextUtils
import android.util.Log
import com.cynorel.fusionsdk.db.GameStatus
import com.cynorel.fusionsdk.message.CloudMovingError
import com.cynorel.fusionsdk.message.CloudMovingMessage
import com.cynorel.fusionsdk.report.OutInfoGame
import com.cynorel.fusionsdk.report.ReportManager
import com.cynorel.migugamesdk.MGMovingSDK
import com.cynorel.migugamesdk.paas.bean.MIGUStateData
import com.cynorel.migugamesdk.paas.constants.MovingSDKMIGUMessage
import com.cynorel.tygamesdk.utils.LogSDK
import com.veltetro.movingrtc.utils.LogUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

internal suspend fun CloudPlayApi.handleMovingMessage(
    code: MovingSDKMIGUMessage,
    extendedData: Any?,
    api: CloudPlayApi = this
) {
    LogSDK.d("MovingMIGUSDKListener", "收到消息: $code, data: $extendedData")
    when (code) {
        MovingSDKMIGUMessage.WSS_CONNECT_SUCCESS -> {
            // 上下文为空时回退到 Application
            if (mContext == null) {
                mContext = CloudPlayApi.movingConfig.mApplication
            }
            // This is still null only if the application fallback was also null. withContext
            // suspends this handler until the notification has run on the main thread.
            if (mContext == null) {
                withContext(Dispatchers.Main) {
                    notifyContextLost()
                }
            }
        }
        MovingSDKMIGUMessage.RTC_SUCCESS_RECONNECTED -> {
            LogSDK.d(TAG, "串流恢复成功")
            movingListener?.onHandleMovingMessage(
                CloudMovingMessage.RTC_SUCCESS_RECONNECTED,
                extendedData
            )
            return
        }
        // The first drawn frame is where the game is marked RUNNING. An unset sessionId is passed
        // as an empty string.
        MovingSDKMIGUMessage.SDK_FIRST_FRAME_DRAWING_SUCCESS -> {
            LogSDK.d(TAG, "首帧来了")
            movingListener?.onHandleMovingMessage(
                CloudMovingMessage.SDK_FIRST_FRAME_DRAWING_SUCCESS,
                extendedData
            )
            ReportManager.INSTANCE.updateGameStatus(
                sessionId ?: "",
                "",
                "",
                GameStatus.RUNNING
            )
            return
        }
        MovingSDKMIGUMessage.SDK_AUTH_TOKEN_DATA -> {
            // The launch is not awaited, so this handler returns before onAuthTokenData runs.
            coroutineScope.launch {
                this@handleMovingMessage.onAuthTokenData(api)
            }
            return
        }
        MovingSDKMIGUMessage.SDK_START_GAME_DATA -> {
            // serviceId is set before the launch so onStartGameData can read it. A null payload is
            // stored as the string "null".
            this.serviceId = extendedData.toString()
            coroutineScope.launch {
                this@handleMovingMessage.onStartGameData(api)
            }
            return
        }
        MovingSDKMIGUMessage.SDK_RENEW_TOKEN_DATA -> {
            LogSDK.d(TAG, "renew")
            // The payload is expected to be a JSONObject. optInt returns 0 when "deadline" is
            // missing, and the value is only logged.
            val renewData = extendedData as JSONObject
            LogSDK.e(TAG, "deadline  ${renewData.optInt("deadline")}")
            Log.e(TAG, "renewToken- ")
            coroutineScope.launch {
                this@handleMovingMessage.onRenewTokenData(api)
            }
            return
        }
        MovingSDKMIGUMessage.RTC_STATE_DATA -> {
            // The safe cast turns any other payload type into null, and that null is passed on.
            // The handler itself runs on the main dispatcher.
            val state = extendedData as? MIGUStateData
            coroutineScope.launch(Dispatchers.Main) {
                this@handleMovingMessage.onRtcStateData(api, state)
            }
            return
        }

        MovingSDKMIGUMessage.SDK_USER_NOT_OPERATED -> {
            movingListener?.onHandleMovingMessage(
                CloudMovingMessage.SDK_USER_NOT_OPERATED,
                extendedData
            )
            return
        }
        MovingSDKMIGUMessage.SDK_FORCE_EXIT -> {
            movingListener?.onHandleMovingMessage(
                CloudMovingMessage.SDK_FORCE_EXIT,
                extendedData
            )
            // Exit branches share one order: notify the listener, abort, then record an
            // OutInfoGame reason, a code string and a message for the exit.
            abort("SDK内部强行关闭")
            optOutInformation(
                OutInfoGame.theRenewalInterfaceIsAbnormal,
                "2002",
                "游戏异常退出"
            )
            return
        }
        MovingSDKMIGUMessage.SDK_USER_EXIT -> {
            // 快捷键退出游戏
            Log.e(
                TAG,
                "  SDK_USER_EXIT ...3"
            )
            // hasAborted is read before this branch calls abort. It therefore reflects only
            // earlier calls, and the listener is skipped if the session was already shut down.
            if (!hasAborted) {
                movingListener?.onHandleMovingMessage(
                    CloudMovingMessage.SDK_USER_EXIT,
                    extendedData
                )
            }
            abort("SDK内部强行关闭")
            optOutInformation(
                OutInfoGame.shortcutKeyToExit,
                "3000",
                "用户主动退出"
            )
            return
        }
        MovingSDKMIGUMessage.SDK_USER_CLOSE -> {
            // 主动点击 SDK 退出游戏按钮
            movingListener?.onHandleMovingMessage(
                CloudMovingMessage.SDK_USER_CLOSE,
                extendedData
            )
            abort("SDK内部强行关闭")
            optOutInformation(
                OutInfoGame.activeInGameExit,
                "3003",
                "用户主动退出"
            )
            return
        }
        MovingSDKMIGUMessage.SDK_OTHER_ABNORMALITIES -> {
            // 其他原因难以明确的异常退出
            movingListener?.onHandleMovingMessage(
                CloudMovingMessage.SDK_OTHER_ABNORMALITIES,
                extendedData
            )
            abort("SDK内部强行关闭")
            optOutInformation(
                OutInfoGame.networkAnomaliesStartGame,
                "2000",
                "游戏异常退出"
            )
            return
        }
        MovingSDKMIGUMessage.SDK_LOGGED_IN_ELSEWHERE -> {
            // 异地登录退出
            movingListener?.onHandleMovingMessage(
                CloudMovingMessage.SDK_LOGGED_IN_ELSEWHERE,
                extendedData
            )
            abort("SDK内部强行关闭")
            optOutInformation(
                OutInfoGame.logInOnOtherDevices,
                "3006",
                "用户主动退出"
            )
            return
        }
        MovingSDKMIGUMessage.SDK_USER_MANUALLY_RECONNECTS -> {
            // 用户手动重连
            movingListener?.onHandleMovingMessage(
                CloudMovingMessage.SDK_USER_MANUALLY_RECONNECTS,
                extendedData
            )
            return
        }
        MovingSDKMIGUMessage.SDK_IN_THE_QUEUE -> {
            // 排队人数
            movingListener?.onHandleMovingMessage(
                CloudMovingMessage.SDK_IN_THE_QUEUE,
                extendedData
            )
            return
        }
        MovingSDKMIGUMessage.SDK_AUDIO_FOCUS -> {
            // 音频焦点
            movingListener?.onHandleMovingMessage(
                CloudMovingMessage.SDK_AUDIO_FOCUS,
                extendedData
            )
            return
        }

        // Unlike the other exits, this branch aborts before telling the listener. It reports
        // through onMovingError with the payload as text, and records no exit information.
        MovingSDKMIGUMessage.SDK_USER_NOT_EXIT_GAME -> {
            abort("SDK内部强行关闭")
            movingListener?.onMovingError(
                CloudMovingError.SDK_USER_NOT_EXIT_GAME,
                extendedData.toString()
            )
            return
        }
        MovingSDKMIGUMessage.SDK_PROGRESS -> {
            movingListener?.onHandleMovingMessage(
                CloudMovingMessage.SDK_PROGRESS,
                extendedData
            )
            return
        }
        else -> return
    }
    // Only WSS_CONNECT_SUCCESS gets here. sessionId stays null when mContext is still null.
    sessionId = mContext?.let {
        MGMovingSDK.getInstance(it).sessionId
    }
    LogUtil.e(TAG, "sessionId $sessionId")
    // isEmpty is true for both null and "", and either one triggers the printSessionId fallback.
    if (TextUtils.isEmpty(sessionId)) {
        sessionId = mContext?.let {
            MGMovingSDK.getInstance(it).printSessionId()
        }
    }
    // afterHandling is launched without waiting, after sessionId has been resolved.
    coroutineScope.launch {
        afterHandling(api)
    }
}
