/*
 * Drives automatic recovery after a lost connection by posting self-rescheduling messages to a
 * main-looper Handler. A network callback sets a flag. Message 1 polls the websocket and resends
 * the auth token once it is connected. Message 2 waits until the socket is up, then posts message
 * 3, which asks the glamorgan control to rebuild RTC. The two counters and the resendAuth and
 * resendRTC flags are shared by these loops, and 60 socket polls trigger a failure notice to epic;
 * businessRecovery maps saved SDK and RTC states to resume actions.
 */
package com.veltetro.movingrtc.epic.glamorgan

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Looper
import android.os.Message
import com.veltetro.movingrtc.epic.Epic
import com.veltetro.movingrtc.receiver.NetworkChangedReceiver.NetEventHandle
import com.veltetro.movingrtc.receiver.NetworkChangedReceiver.NetState
import com.veltetro.movingrtc.socket.data.MovingRTCState
import com.veltetro.movingrtc.socket.data.MovingRoomState
import com.veltetro.movingrtc.socket.data.MovingState
import com.veltetro.movingrtc.socket.data.MovingStatesSingleton
import com.veltetro.movingrtc.utils.LogUtil

/**
 * 断线自动重连控制
 * */

class ReconnectControl(var epic: Epic? = null) : NetEventHandle {
    val TAG = ReconnectControl::class.java.name

    /**
     * Counts websocket polls since the last success and is reset to 0 on connect. RtcReconnection
     * reads 0 as "no socket loop running" and starts one.
     */
    var HEARTBEAT_SOCKET= 0
    /**
     * Counts rtcRetrying calls. Only destroy resets it, so once it is nonzero RtcReconnection will
     * not start another RTC retry.
     */
    var HEARTBEAT_RTC= 0

    /**
     * Gap between polls in milliseconds. At 1000 ms, the 60-attempt limit is roughly one minute of
     * socket retries.
     */
    val delayMillis = 1000

    //判断状态循环
    private val MSG_JUDGING_NETWORK = 1

    private val MSG_RTC_DISCONNECT = 2
    private val MSG_RTC_RETRYING = 3
    private val MSG_THIS_SERVICE_HAS_COMPLETELY_FAILED = 99

    /**
     * Written only by netState. It starts false, so every loop just waits until a network callback
     * reports connectivity.
     */
    private var isThereANetwork = false
    /**
     * While false, RtcReconnection keeps re-polling itself instead of starting the RTC retry.
     */
    var resendAuth=true
    /**
     * Set when an RTC retry is started and cleared when the websocket reconnects.
     */
    var resendRTC=false

    /**
     * Bound to the main looper, so every message-driven step below runs serially on the main
     * thread.
     */
    var handler: Handler = @SuppressLint("HandlerLeak")
    object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            LogUtil.e(TAG,"  handle 消息 "+msg.what+"   ")
            when (msg.what) {
                MSG_JUDGING_NETWORK -> {
                    webSocketReconnection()
                }
                MSG_RTC_DISCONNECT->{
                    RtcReconnection()
                }
                MSG_RTC_RETRYING->{
                    LogUtil.d(TAG," 进入RTC 重连状态")
                    rtcRetrying()
                }
                MSG_THIS_SERVICE_HAS_COMPLETELY_FAILED -> {
                    LogUtil.e(TAG," webSocket 重试60次还是失败 直接关闭流程 ")
                    //业务提示
                    epic?.wssRetrying60()
                }
            }
        }
    }

    /**
     * Each call counts one attempt. If there is no network, or the socket is down, it reconnects
     * and reposts itself after 1 s. A null epic or connectionControl makes the "== false" test
     * fail, so that case takes the success branch.
     */
    fun webSocketReconnection() {
        HEARTBEAT_SOCKET++
        LogUtil.d(TAG, " webSocketReconnection 内部方法 当前次数 = $HEARTBEAT_SOCKET  当前网络 $isThereANetwork")
        if (isThereANetwork) {
            val status= epic?.connectionControl?.isConnect()
            LogUtil.d(TAG,  " 状态 = $status")
            if (epic?.connectionControl?.isConnect() == false) {
                epic?.connectionControl?.reconnect()
                handler.sendEmptyMessageDelayed(MSG_JUDGING_NETWORK, delayMillis.toLong())
            } else {
                Epic.movingStatesSingleton?.currentMovingRoomState = MovingRoomState.WSS_RECONNECTION_SUCCESS
                //网络通知 可以尝试服务 等待指令
                LogUtil.d(TAG, " websocket  连接成功")
                resendRTC=false
                HEARTBEAT_SOCKET=0
                // Re-authenticates only when a token is stored; with no token, nothing is sent.
                epic?.authToken?.let {
                    epic?.authToken(it)
                }
            }
        } else {
            //无网络时继续轮询等待
            handler.sendEmptyMessageDelayed(MSG_JUDGING_NETWORK, delayMillis.toLong())
            epic?.setCallback()
        }
        // Runs after either branch. On the 60th failed call the failure message goes out
        // immediately, while the poll posted above stays queued.
        if (HEARTBEAT_SOCKET >= 60*1) {
            handler.sendEmptyMessage( MSG_THIS_SERVICE_HAS_COMPLETELY_FAILED)
        }

    }

    /**
     * HEARTBEAT 0 with the socket down starts a socket loop and then waits; a count above 0 only
     * waits. With the socket up and resendAuth true, it posts the retry once, guarded by
     * HEARTBEAT_RTC == 0 and !resendRTC. Otherwise it does not reschedule, and a null isConnect
     * also ends the loop.
     */
    @Synchronized
    fun RtcReconnection() {
        LogUtil.d(TAG, "外部通知你 rtc断流了  isThereANetwork $isThereANetwork")
        if (isThereANetwork) {
            //      判断条件
            val isConnect = epic?.connectionControl?.isConnect()
            // Snapshot of the counter, so all the branches below test the same value.
            var HEARTBEAT = HEARTBEAT_SOCKET
            LogUtil.d(TAG, "当前状态  isConnect  "+isConnect+"  HEARTBEAT_SOCKET "+HEARTBEAT+"  resendAuth $resendAuth " +
                    " resendRTC $resendRTC  HEARTBEAT_RTC  "+HEARTBEAT_RTC)
            if (isConnect == false && HEARTBEAT == 0) {
                webSocketReconnection()
                handler.sendEmptyMessageDelayed(MSG_RTC_DISCONNECT, delayMillis.toLong())
            } else if (isConnect == false && HEARTBEAT > 0) {
                handler.sendEmptyMessageDelayed(MSG_RTC_DISCONNECT, delayMillis.toLong())
            } else if (isConnect == true) {
                if (!this.resendAuth) {
                    //本次轮询未完成
                    handler.sendEmptyMessageDelayed(MSG_RTC_DISCONNECT, delayMillis.toLong())
                } else {
                    if (HEARTBEAT_RTC==0&&!resendRTC) {
                        LogUtil.e(TAG, " 启动重连  ")
                        resendRTC = true
                        handler.sendEmptyMessage(MSG_RTC_RETRYING)
                    }
                }
            }
        } else {
            handler.sendEmptyMessageDelayed(MSG_RTC_DISCONNECT, delayMillis.toLong())
        }
    }

    fun rtcRetrying(){
        // Incremented before the business call, so a second RtcReconnection pass cannot trigger
        // another retry.
        HEARTBEAT_RTC++
        LogUtil.e(TAG,"进入重要的 重连方法   ")
        epic?.glamorganControl?.reconnectRtcBusiness()
        // Tests the socket counter, not HEARTBEAT_RTC.
        if (HEARTBEAT_SOCKET >= 60) {
            handler.sendEmptyMessage(MSG_THIS_SERVICE_HAS_COMPLETELY_FAILED)
        }
    }

    /**
     * 网络监测回调
     */

    override fun netState(netCode: NetState?) {
        // Reset first, so any state not listed below, including null, counts as no network.
        isThereANetwork = false
        LogUtil.d(TAG, "netCode = $netCode")
        when (netCode) {
            NetState.NET_2G,
            NetState.NET_3G,
            NetState.NET_4G,
            NetState.NET_5G,
            NetState.NET_WIFI,
            NetState.NET_ETHERNET,
            NetState.NET_UNKNOWN -> {
                isThereANetwork = true
            }
            else -> {}
        }
    }

    /**
     * Dropping every queued message stops all polling loops. HEARTBEAT_SOCKET and both flags keep
     * their values.
     */
    fun destroy() {
        HEARTBEAT_RTC=0
        handler.removeCallbacksAndMessages(null)
        epic = null
    }

    /**
     * Reads the saved states from the singleton. The SDK state picks one epic resume call; the RTC
     * state separately may start RtcReconnection. With a signalling-failure SDK state and an IDLE
     * RTC state, RtcReconnection runs twice.
     */
    fun businessRecovery(): Boolean {
        val sdkState: MovingState?
        val rtcState: MovingRTCState?
        val movingStatesSingleton: MovingStatesSingleton? =
            Epic.movingStatesSingleton
        if (movingStatesSingleton == null) {
            //数据处理异常
            LogUtil.d(TAG,"数据处理异常")
            return false
        }
        sdkState = movingStatesSingleton.currentMovingState
        rtcState = movingStatesSingleton.currentMovingRTCState
        LogUtil.e(TAG, "SDK 状态 sdkState = $sdkState")
        LogUtil.e(TAG, "RTC 状态 rtcState = $rtcState")
        when (sdkState) {
            MovingState.SDK_IN_THE_QUEUE -> {
                LogUtil.e(TAG,"重启的业务逻辑 - 我还是排队状态 请你继续等待")
                epic?.onConnectionSuccess()
            }

            MovingState.SDK_START_GAME_DATA -> {
                LogUtil.e(TAG,"重启的业务逻辑 - 还未通知用户请求stratToken")
                epic?.reconnectionStartGameData()
            }

            MovingState.SDK_START_GAME_DATA_FAILED -> {
                LogUtil.e(TAG,"重启的业务逻辑 - 正在处于重试接口状态 与通知代码逻辑一样")
                epic?.reconnectionStartGameData()
            }
            MovingState.RTC_PING_FAILED,
            MovingState.RTC_PING_MESSAGE_RETRY->{
                LogUtil.e(TAG,"重启的业务逻辑 - ping 失败属于极度极端的异常恢复极致")
                epic?.reconnectionPing()
            }

            //这里都可以理解是信令过程失败 可以从新走glStop
            MovingState.RTC_GLAMORGAN_SERVICE_FAILED,
            MovingState.RTC_SIGNALLING_SDP_FAILED,
            MovingState.RTC_SIGNALLING_ICE_FAILED -> {
                LogUtil.e(TAG,"重启的业务逻辑 - 这里都可以理解是信令过程失败 可以从新走glStop")
                RtcReconnection()
            }

            MovingState.SDK_RENEW_TOKEN_DATA -> {
                LogUtil.e(TAG,"重启的业务逻辑 -你想外部发送续时请求但是外部没给你")
                epic?.reconnectionRenewToken(sdkState)
            }
            MovingState.SDK_RENEW_TOKEN_SEND_DATA -> {
                LogUtil.e(TAG,"重启的业务逻辑 - 但是你没有把这次数据给服务器")
                epic?.reconnectionRenewToken(sdkState)
            }
            MovingState.SDK_RENEW_TOKEN_SUCCESS -> {
                LogUtil.e(TAG,"重启的业务逻辑 - 本次成功了 啥也不需要")
                epic?.reconnectionRenewToken(sdkState)
            }
            MovingState.SDK_RENEW_TOKEN_FAILED -> {
                LogUtil.e(TAG,"重启的业务逻辑 - 本次续时异常了 重新请求")
                epic?.reconnectionRenewToken(sdkState)
            }

            else -> {}
        }
        // Evaluated independently of the SDK-state branch above.
        when (rtcState) {
            MovingRTCState.RTC_RECONNECTION,
            MovingRTCState.RTC_DISCONNECT,
            MovingRTCState.RTC_PREPARE_RECONNECTION,
            MovingRTCState.IDLE -> {
             RtcReconnection()
            }
            else -> {}
        }
        // Every path returns false, including the one after recovery actions were started.
        return false
    }
}
