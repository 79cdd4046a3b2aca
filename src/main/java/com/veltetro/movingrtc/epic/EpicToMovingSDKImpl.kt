/*
 * Turns result codes from the connection, claim and glamorgan modules into listener messages,
 * listener errors and startup progress percentages. onEpicSuccess and onEpicError launch a
 * coroutine on the given scope and dispatcher, then route by ModuleType to one handler per module
 * and outcome; each handler matches the code and calls the listener. onNodeReporting skips the
 * coroutine and forwards at once. Terminal codes notify the listener first and then end the
 * session through the shared TYMoving instance, mostly with onMovingCloseALL and once with
 * exitTheRoom. Progress goes 10, 20, 30 while connecting and authenticating, 50 once the queue
 * lets the user in, then 80, 90 and 100 while the game starts and draws.
 */
package com.veltetro.movingrtc.epic

import com.veltetro.movingrtc.TYMoving
import com.veltetro.movingrtc.constants.MovingError
import com.veltetro.movingrtc.constants.MovingMessage
import com.veltetro.movingrtc.constants.MovingNode
import com.veltetro.movingrtc.constants.claim.ClaimToEpicPrivateCode
import com.veltetro.movingrtc.constants.connection.ConnectionToEpicPrivateCode
import com.veltetro.movingrtc.constants.glamorgan.GlamorganToEpicPrivateCode
import com.veltetro.movingrtc.interfaces.epic.ObservableEpicToMovingSDKListener
import com.veltetro.movingrtc.listener.TYMovingListener
import com.veltetro.movingrtc.socket.data.ModuleType
import com.veltetro.movingrtc.utils.LogUtil
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject

class EpicToMovingSDKImpl : ObservableEpicToMovingSDKListener<Any> {
    private val TAG: String = EpicToMovingSDKImpl::class.java.name
    /**
     * When this is null, onEpicSuccess and onEpicError do nothing at all, because launch is
     * reached through a safe call.
     */
    private var scope: CoroutineScope? = null
    /**
     * Defaults to the main dispatcher, so handlers and listener callbacks run on the main thread
     * unless the constructor is given another dispatcher.
     */
    private var ioDispatcher: CoroutineDispatcher = Dispatchers.Main
    private var movingListener: TYMovingListener? = null
    /**
     * Assigned only in the public constructor and used only by the paths that end the session.
     */
    private lateinit var moving: TYMoving

    private constructor()

    /**
     * A null ioDispatcher keeps the main-dispatcher default instead of replacing it.
     */
    constructor(
        movingListener: TYMovingListener?,
        moving: TYMoving,
        scope: CoroutineScope?,
        ioDispatcher: CoroutineDispatcher? = null
    ) {
        this.movingListener = movingListener
        this.scope = scope
        this.moving = moving
        if (null != ioDispatcher)
            this.ioDispatcher = ioDispatcher
    }

    /**
     * The try block only guards the launch call itself. An exception thrown inside the coroutine,
     * such as a failed cast in a handler, goes to the scope's exception handling and is not caught
     * here. Module types other than the three handled ones are dropped silently.
     */
    override fun onEpicSuccess(moduleType: ModuleType, code: Any, data: Any?) {
        try {
            scope?.launch(ioDispatcher) {
                when (moduleType) {
                    ModuleType.CONNECTION_CLASS -> {
                        connectionSuccess(code, data)
                    }
                    ModuleType.CLAIM_CLASS -> {
                        claimSuccess(code, data)
                    }
                    ModuleType.GLAMORGAN_CLASS -> {
                        glamorganSuccess(code, data)
                    }
                    else -> {
                    }
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Same routing as onEpicSuccess, but with failure handlers and no try block around the launch.
     */
    override fun onEpicError(moduleType: ModuleType, code: Any, data: Any?) {
        scope?.launch(ioDispatcher) {
            when (moduleType) {
                ModuleType.CONNECTION_CLASS -> {
                    connectionFail(code, data)
                }
                ModuleType.CLAIM_CLASS -> {
                    claimFail(code, data)
                }
                ModuleType.GLAMORGAN_CLASS -> {
                    glamorganFail(code, data)
                }
                else -> {
                }
            }
        }
    }

    /**
     * Runs on the caller's thread with no coroutine, and moduleType is ignored; the node goes to
     * the listener unchanged.
     */
    override fun onNodeReporting(moduleType: ModuleType, movingNode: MovingNode) {
        movingListener?.onMovingNodeReporting(movingNode)
    }

    /**
     * Codes that match no branch are ignored, since this when has no else.
     */
    fun connectionSuccess(code: Any?, data: Any?) {
        when (code) {
            ConnectionToEpicPrivateCode.AUTH_TOKEN_SUCCESS -> {
                //鉴权成功通知UI层
                movingListener?.onHandleMovingMessage(MovingMessage.SDK_AUTH_TOKEN_SUCCESS, data)
                // The 30 comes after the 10 and 20 posted on socket connect, so progress assumes
                // authentication finishes after the socket connects.
                movingListener?.onHandleMovingMessage(MovingMessage.SDK_PROGRESS, 30)
            }
            ConnectionToEpicPrivateCode.WSS_CONNECT_SUCCESS -> {
                //websocket链接成功
                movingListener?.onHandleMovingMessage(MovingMessage.WSS_CONNECT_SUCCESS, null)
                // The order here is progress 10, then an auth-data message with a null payload,
                // then progress 20.
                movingListener?.onHandleMovingMessage(MovingMessage.SDK_PROGRESS, 10)
                movingListener?.onHandleMovingMessage(MovingMessage.SDK_AUTH_TOKEN_DATA, null)
                movingListener?.onHandleMovingMessage(MovingMessage.SDK_PROGRESS, 20)
            }
            ConnectionToEpicPrivateCode.WSS_CONNECT_CLOSE -> {
                //websocket 链接被关闭 通知业务层
                movingListener?.onHandleMovingMessage(MovingMessage.WSS_DISCONNECT, null)
            }
            ConnectionToEpicPrivateCode.WSS_RECONNECTION_SUCCESS -> {
                //重连成功后 需要业务层做的事情
                movingListener?.onHandleMovingMessage(
                    MovingMessage.WSS_RECONNECTION_SUCCESS,
                    null
                )
            }
        }
    }

    /**
     * Every failure reaches the listener as an error. Unmatched codes fall to
     * UI_OTHER_UNKNOWN_ERRORS, and a null data becomes the text "null" through toString.
     */
    fun connectionFail(code: Any?, data: Any?) {
        when (code) {
            ConnectionToEpicPrivateCode.AUTH_TOKEN_FAIL -> {
                //鉴权失败通知UI层
                movingListener?.onMovingError(
                    MovingError.SDK_AUTH_TOKEN_FAILED,
                    data.toString()
                )
            }
            ConnectionToEpicPrivateCode.WSS_CONNECT_FAILED -> {
                //websocket链接失败 通知UI层
                movingListener?.onMovingError(
                    MovingError.WSS_CONNECT_FAILED,
                    data.toString()
                )
            }
            ConnectionToEpicPrivateCode.WSS_RECONNECTION_IN -> {
                //websocket重连中 通知UI层
                val reconnectionCount = data as Int
                movingListener?.onMovingError(
                    MovingError.WSS_RECONNECTION_FAILED,
                    reconnectionCount.toString()
                )
            }
            // The only connection code that ends the session, and it does so through exitTheRoom
            // rather than onMovingCloseALL.
            ConnectionToEpicPrivateCode.WSS_RETRYING_60_FAILED -> {
                //websocket 重试60次仍失败 退出房间
                movingListener?.onMovingError(
                    MovingError.WSS_UNABLE_TO_ESTABLISH_A_RELIABLE_CONNECTION,
                    data.toString()
                )
                LogUtil.e(TAG, "webSocket 重试60次还是失败 直接关闭流程")
                // Runs after the error is delivered, so the listener hears the reason before the
                // room is left.
                moving.exitTheRoom()

            }
            else -> {
                //其他错误
                movingListener?.onMovingError(MovingError.UI_OTHER_UNKNOWN_ERRORS, data.toString())
            }
        }
    }

    /**
     * Unmatched codes are ignored. A failed data-center lookup arrives here as a success-side
     * message, not as a listener error.
     */
    fun claimSuccess(code: Any?, data: Any?) {
        when (code) {
            ClaimToEpicPrivateCode.USERS_NOTIFY -> {
                //排队成功，放行进入游戏，data 是 serviceId
                data as Long
                val jsonObject = JSONObject()
                // For example, a service id of 12345L gives the JSON object {"serviceId":12345},
                // which is sent as the start-game data.
                jsonObject.put("serviceId", data)
                movingListener?.onHandleMovingMessage(MovingMessage.SDK_START_GAME_DATA, jsonObject)
                // 50 marks leaving the queue, between authentication at 30 and blueprint success
                // at 80.
                movingListener?.onHandleMovingMessage(MovingMessage.SDK_PROGRESS, 50)

            }
            ClaimToEpicPrivateCode.USERS_QUEUE -> {
                //排队中
                movingListener?.onHandleMovingMessage(MovingMessage.SDK_IN_THE_QUEUE, data)
            }
            ClaimToEpicPrivateCode.GET_DATACENTER_LIST -> {
                //拿服务器到UI
                movingListener?.onHandleMovingMessage(MovingMessage.SDK_GET_DATACENTER_LIST, data)
            }
            ClaimToEpicPrivateCode.GET_DATACENTER_RESULT -> {
                //服务器最终拿到结果
                movingListener?.onHandleMovingMessage(MovingMessage.SDK_GET_DATACENTER_RESULT, data)
            }
            ClaimToEpicPrivateCode.GET_DATACENTER_FAIL -> {
                //拿服务器失败
                movingListener?.onHandleMovingMessage(MovingMessage.SDK_GET_DATACENTER_FAIL, data)
            }
        }
    }

    /**
     * Start failures and queue failures get their own error codes, and anything else becomes
     * UI_OTHER_UNKNOWN_ERRORS with data as text.
     */
    fun claimFail(code: Any?, data: Any?) {
        when (code) {
            ClaimToEpicPrivateCode.START_GAME_FAIL -> {
                //开始游戏失败
                movingListener?.onMovingError(
                    MovingError.SDK_START_TOKEN_FAILED,
                    data.toString()
                )

            }
            ClaimToEpicPrivateCode.QUEUING_FAIL -> {
                //排队失败 UI层
                movingListener?.onMovingError(MovingError.SDK_QUEUE_FAILURE, data.toString())

            }
            else -> {
                //其他错误
                movingListener?.onMovingError(MovingError.UI_OTHER_UNKNOWN_ERRORS, data.toString())
            }
        }
    }

    /**
     * Unmatched codes are ignored. Each forced-close branch sends its message first, then logs,
     * then calls onMovingCloseALL, so the listener always learns the reason before resources are
     * released.
     */
    fun glamorganSuccess(code: Any?, data: Any?) {
        when (code) {
            GlamorganToEpicPrivateCode.RTC_INTERFACE_DRAWING_COMPLETED_SUCCESS -> {
                //rtc画面绘制成功
                TYMoving.isActionMoving = true
                movingListener?.onHandleMovingMessage(MovingMessage.SDK_START_GAME_SUCCESS, data)
                // 90 here and 100 on the first full frame, while blueprint success gives 80, so
                // the normal order is 80, 90, 100.
                movingListener?.onHandleMovingMessage(MovingMessage.SDK_PROGRESS, 90)
            }
            GlamorganToEpicPrivateCode.RTC_FIRST_FRAME_SUCCESS_FULLY_DRAWN -> {
                //rtc首帧画面绘制成功
                movingListener?.onHandleMovingMessage(MovingMessage.SDK_FIRST_FRAME_DRAWING_SUCCESS, data)
                movingListener?.onHandleMovingMessage(MovingMessage.SDK_PROGRESS, 100)
            }
            GlamorganToEpicPrivateCode.DOSTARTGAME_SUCCESS -> {
                //获取蓝图成功
                movingListener?.onHandleMovingMessage(
                    MovingMessage.SDK_START_GAME_DATA_SUCCESS,
                    data
                )
                movingListener?.onHandleMovingMessage(MovingMessage.SDK_PROGRESS, 80)
            }

            // A logout and a renewal timeout both reach the listener as SDK_FORCE_EXIT. A forced
            // shutdown, a stop and GAME_FORC_ACTIVE all reach it as SDK_USER_EXIT, so the message
            // alone does not tell those causes apart.
            GlamorganToEpicPrivateCode.RELAY_AND_GAME_LOGOUT_FORC -> {
                //强制关闭 本地帐号退出登陆了
                movingListener?.onHandleMovingMessage(MovingMessage.SDK_FORCE_EXIT, data)
                LogUtil.e(
                    TAG,
                    "websocket 被主动调用关闭了  -- EpicToMovingSDKImpl--- RELAY_AND_GAME_LOGOUT_FORC "
                )
                moving.onMovingCloseALL()

            }
            GlamorganToEpicPrivateCode.RELAY_AND_FORCE_SHUTDOWN -> {
                //强制关闭 关闭本地资源
                movingListener?.onHandleMovingMessage(MovingMessage.SDK_USER_EXIT, data)
                LogUtil.e(
                    TAG,
                    "websocket 被主动调用关闭了  -- EpicToMovingSDKImpl--- RELAY_AND_FORCE_SHUTDOWN "
                )
                moving.onMovingCloseALL()

            }
            GlamorganToEpicPrivateCode.RELAY_AND_FORCE_RENEWAL_TIMEOUT -> {
                //强制关闭 用户不续费超时
                movingListener?.onHandleMovingMessage(MovingMessage.SDK_FORCE_EXIT, data)
                LogUtil.e(
                    TAG,
                    "websocket 被主动调用关闭了  -- EpicToMovingSDKImpl--- RELAY_AND_FORCE_RENEWAL_TIMEOUT "
                )
                moving.onMovingCloseALL()
            }
            // Goes through the same teardown as the other forced closes, but sends a dedicated
            // SDK_LOGGED_IN_ELSEWHERE message.
            GlamorganToEpicPrivateCode.RELAY_AND_ACCOUNT_LOGGED_IN_ELSEWHERE -> {
                //别的帐号在那处登陆了，自身被挤下来被迫关闭
                movingListener?.onHandleMovingMessage(MovingMessage.SDK_LOGGED_IN_ELSEWHERE, data)
                LogUtil.e(
                    TAG,
                    "websocket 被主动调用关闭了  -- EpicToMovingSDKImpl--- RELAY_AND_ACCOUNT_LOGGED_IN_ELSEWHERE "
                )

                moving.onMovingCloseALL()
            }
            // Even this catch-all for other causes ends the whole session.
            GlamorganToEpicPrivateCode.OTHER_ABNORMALITIES -> {
                //被动关闭 因为其他原因被动关闭
                movingListener?.onHandleMovingMessage(
                    MovingMessage.SDK_OTHER_ABNORMALITIES,
                    data
                )
                LogUtil.e(
                    TAG,
                    "websocket 被主动调用关闭了  -- EpicToMovingSDKImpl--- OTHER_ABNORMALITIES "
                )
                moving.onMovingCloseALL()
            }
            GlamorganToEpicPrivateCode.RELAY_AND_STOPPED -> {
                //用户退出 关闭所有资源
                movingListener?.onHandleMovingMessage(MovingMessage.SDK_USER_EXIT, data)
                LogUtil.e(TAG, "websocket 被主动调用关闭了  -- EpicToMovingSDKImpl--- RELAY_AND_STOPPED ")
                moving.onMovingCloseALL()
            }
            GlamorganToEpicPrivateCode.RELAY_AND_GAME_FORC_ACTIVE -> {
                //用户退出 关闭所有资源
                movingListener?.onHandleMovingMessage(MovingMessage.SDK_USER_EXIT, data)
                LogUtil.e(
                    TAG,
                    "websocket 被主动调用关闭了  -- EpicToMovingSDKImpl--- RELAY_AND_GAME_FORC_ACTIVE "
                )
                moving.onMovingCloseALL()
            }
            // A user closing the game gets its own SDK_USER_CLOSE message, but the teardown is the
            // same as for the exit branches.
            GlamorganToEpicPrivateCode.RELAY_AND_GAME_FORC_CLOSE_GAME -> {
                //用户关闭游戏 关闭所有资源
                movingListener?.onHandleMovingMessage(MovingMessage.SDK_USER_CLOSE, data)
                LogUtil.e(
                    TAG,
                    "websocket 被主动调用关闭了  -- EpicToMovingSDKImpl--- RELAY_AND_GAME_FORC_CLOSE_GAME "
                )
                moving.onMovingCloseALL()
            }

            GlamorganToEpicPrivateCode.RENEW_TOKEN_NOTIFY_USER_REQUEST -> {
                //向用户请求续时 通知UI
                val deadline = data as Int
                val jsonObject = JSONObject()
                jsonObject.put("deadline", deadline)
                LogUtil.e(TAG, "向用户请求续时 deadline $deadline")

                movingListener?.onHandleMovingMessage(MovingMessage.SDK_RENEW_TOKEN_DATA, jsonObject)
            }
            GlamorganToEpicPrivateCode.RTC_USER_NOT_OPERATED -> {
                //用户未操作倒数
                val countdown = data as Int
                movingListener?.onHandleMovingMessage(
                    MovingMessage.SDK_USER_NOT_OPERATED,
                    countdown
                )
            }
            GlamorganToEpicPrivateCode.RENEW_TOKEN_REQUEST_SUCCESS -> {
                //续时成功
                movingListener?.onHandleMovingMessage(MovingMessage.SDK_RENEW_TOKEN_SUCCESS, data)
            }
            GlamorganToEpicPrivateCode.RTC_STATE_SUCCESS_RECONNECTED -> {
                //rtc 重连成功
                movingListener?.onHandleMovingMessage(MovingMessage.RTC_SUCCESS_RECONNECTED, data)
            }
            GlamorganToEpicPrivateCode.RTC_STATE -> {
                //rtc状态信息
                movingListener?.onHandleMovingMessage(MovingMessage.RTC_STATE_DATA, data)
            }
            GlamorganToEpicPrivateCode.HANDLE_EXCEPTION_MESSAGE -> {
                //SDK异常捕获
                movingListener?.onHandleMovingMessage(
                    MovingMessage.SDK_HANDLE_EXCEPTION_MESSAGE,
                    data
                )
            }
            GlamorganToEpicPrivateCode.AUDIO_FOCUS -> {
                //音频获取焦点
                movingListener?.onHandleMovingMessage(MovingMessage.SDK_AUDIO_FOCUS, data)
            }
            GlamorganToEpicPrivateCode.VIBRATION_MESSAGES -> {
                //振动消息产生的
                movingListener?.onHandleMovingMessage(MovingMessage.SDK_VIBRATION_MESSAGES, data)

            }
            GlamorganToEpicPrivateCode.SDK_USER_MANUALLY_RECONNECTS -> {
                //用户触发的重连
                LogUtil.e(
                    "ReconnectRTCTiemLoop", " SDK_USER_MANUALLY_RECONNECTS -------- "
                )
                movingListener?.onHandleMovingMessage(
                    MovingMessage.SDK_USER_MANUALLY_RECONNECTS, data
                )
            }
            // All four reporting codes share one message and carry the code itself as payload,
            // while data is discarded. The listener must therefore tell them apart by the code.
            GlamorganToEpicPrivateCode.SDK_BUSINESS_REPORTING_START_FOR_30_SECONDS,
            GlamorganToEpicPrivateCode.SDK_BUSINESS_REPORTING_TRIGGER_RECONNECTION,
            GlamorganToEpicPrivateCode.SDK_BUSINESS_REPORTING_35_SECOND_SCREENSHOT,
            GlamorganToEpicPrivateCode.SDK_BUSINESS_REPORTING_80_SECOND_SCREENSHOT -> {
                //业务层上报专用情况
                movingListener?.onHandleMovingMessage(
                    MovingMessage.SDK_BUSINESS_REPORTING, code
                )
            }
        }
    }

    /**
     * Unmatched codes become UI_OTHER_UNKNOWN_ERRORS. The blueprint failure reuses
     * SDK_START_TOKEN_FAILED, the same error as the claim module's start-game failure.
     */
    fun glamorganFail(code: Any?, data: Any?) {
        when (code) {
            GlamorganToEpicPrivateCode.DOSTARTGAME_FAIL -> {
                //获取蓝图失败
                movingListener?.onMovingError(
                    MovingError.SDK_START_TOKEN_FAILED,
                    data.toString()
                )
            }
            GlamorganToEpicPrivateCode.RELAY_AND_PING_FAIL -> {
                //PING 失败 强制关闭
                movingListener?.onMovingError(MovingError.RTC_PING_FAILED, data.toString())
                LogUtil.e(
                    TAG,
                    "websocket 被主动调用关闭了  -- EpicToMovingSDKImpl--- RELAY_AND_PING_FAIL "
                )
                // A ping failure ends the session, while the SDP, ICE, renewal, disconnect and
                // reconnecting failures below are only reported.
                moving.onMovingCloseALL()
            }
            GlamorganToEpicPrivateCode.RELAY_AND_GLSTARTED_GLSTARTED_FAIL -> {
                //云端服务启动失败
                movingListener?.onMovingError(
                    MovingError.RTC_GLAMORGAN_SERVICE_FAILED,
                    data.toString()
                )
            }
            GlamorganToEpicPrivateCode.RTC_AND_SDP_FAIL -> {
                //rtc sdp有误
                movingListener?.onMovingError(
                    MovingError.RTC_SIGNALLING_SDP_FAILED,
                    data.toString()
                )
            }
            GlamorganToEpicPrivateCode.RTC_AND_ICE_FAIL -> {
                //rtc ice有误
                movingListener?.onMovingError(
                    MovingError.RTC_SIGNALLING_ICE_FAILED,
                    data.toString()
                )
            }
            GlamorganToEpicPrivateCode.RENEW_TOKEN_REQUEST_FAIL -> {
                //续时失败
                movingListener?.onMovingError(MovingError.SDK_RENEW_TOKEN_FAILED, data.toString())
            }
            // A disconnect is only reported and releases nothing here; of the failures after it,
            // only the two timeouts call onMovingCloseALL.
            GlamorganToEpicPrivateCode.RTC_STATE_DISCONNECT -> {
                //rtc 连接断开
                movingListener?.onMovingError(MovingError.RTC_STATE_DISCONNECT, data.toString())
            }
            GlamorganToEpicPrivateCode.RTC_STATE_RECONNECTION -> {
                //rtc 重连中
                movingListener?.onMovingError(MovingError.RTC_STATE_RECONNECTION, data.toString())
            }
            GlamorganToEpicPrivateCode.RTC_START_TIMEOUT -> {
                //rtc 开始超时 强制关闭
                movingListener?.onMovingError(
                    MovingError.RTC_START_TIMEOUT_FAILED,
                    data.toString()
                )
                LogUtil.e(TAG, "websocket 被主动调用关闭了  -- EpicToMovingSDKImpl--- 强制关闭222 ")
                // Called after the timeout error is delivered, matching the notify-then-close
                // order of every other teardown in this class.
                moving.onMovingCloseALL()
            }
            GlamorganToEpicPrivateCode.RTC_RECONNECTION_TIMEOUT -> {
                //rtc 重连超时 强制关闭
                movingListener?.onMovingError(
                    MovingError.RTC_RECONNECTION_TIMEOUT_FAILED,
                    data.toString()
                )
                LogUtil.e(
                    TAG,
                    "websocket 被主动调用关闭了  -- EpicToMovingSDKImpl--- 强制关闭 "
                )
                // A reconnection timeout is the point where RTC reconnecting stops being only
                // reported and the whole session is closed.
                moving.onMovingCloseALL()
            }
            else -> {
                //其他错误
                movingListener?.onMovingError(MovingError.UI_OTHER_UNKNOWN_ERRORS, data.toString())
            }
        }
    }
}
