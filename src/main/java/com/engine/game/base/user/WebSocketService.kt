/*
 * Keeps one WebSocket connection open for a bound Android service, sends periodic heartbeats over
 * it and reconnects with a growing delay. All timers run through one main-looper Handler keyed by
 * three message codes. Socket callbacks arrive on the library's threads, so they post retry and
 * heartbeat messages to that handler, and incoming text is moved to the UI thread before it is
 * dispatched and parsed. A login reply rebuilds the heartbeat payload with the id the server
 * returns. A separate game heartbeat is armed through LocalBinder and stops itself once its
 * payload is gone or isGameActivity returns false.
 */
package com.engine.game.base.user

import android.app.Service
import android.content.Intent
import android.net.Uri
import android.os.Binder
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ThreadUtils
import com.engine.game.base.channel.isGameActivity
import com.engine.game.base.ext.toJson
import com.engine.game.base.net.RetrofitProvider
import com.engine.game.base.socket.MessageDispatcherManager
import com.engine.game.base.user.bean.SocketBean
import com.engine.game.base.utils.GameDeviceUtils
import java.net.URI
import org.java_websocket.client.WebSocketClient
import org.java_websocket.handshake.ServerHandshake

class WebSocketService : Service(), NetworkUtils.OnNetworkStatusChangedListener {

    companion object {
        const val MSG_HEARTBEAT = 100 // 心跳
        const val MSG_RETRY = 101 // 重连
        const val MSG_GAME_HEARTBEAT = 102 // 游戏心跳
        /**
         * Bounds for the reconnect delay in retry. Starting from 1000 ms, successive retries wait
         * 6000, 11000, 16000, 21000 and 26000 ms, then 30000 ms from then on.
         */
        const val STEP_INTERVAL: Long = 5 * 1000L
        const val MAX_INTERVAL: Long = 30 * 1000L
    }

    private val TAG = "WebSocketService"
    /**
     * Current reconnect delay in ms; onOpen resets it to 1000.
     */
    private var interval = 1000L

    /**
     * sendRetryMessage reads this flag from socket-library threads while onDestroy writes it on
     * the main thread, so volatile makes the write visible there.
     */
    @Volatile
    private var destroyed = false

    private var webSocketClient: WebSocketClientImpl? = null
    /**
     * Built once at construction with the user id known then; handleMessage replaces it after a
     * login reply.
     */
    private var heartbeatParams = toJson(
        mapOf(
            "code" to "000000",
            "devicesId" to GameDeviceUtils.getSN(),
            "type" to "GAME",
            "oneId" to UserManager.getUserInfo()?.id,
            "applicationName" to AppUtils.getAppPackageName(),
            "msg" to "",
            "data" to mapOf(
                "content" to "ping"
            )
        )
    )
    /**
     * Null means the game heartbeat loop is off; LocalBinder sets it and sendGameHeartbeat clears
     * it.
     */
    private var gameHeartbeatParams: String? = null

    /**
     * Returning true marks each message as consumed.
     */
    private val handler = Handler(Looper.getMainLooper()) {
        LogUtils.d("$TAG handler.msg.what = ${it.what}")

        when (it.what) {
            MSG_HEARTBEAT -> {
                heartbeat()
            }
            MSG_RETRY -> {
                retry()
            }
            MSG_GAME_HEARTBEAT -> {
                sendGameHeartbeat()
            }
        }

        true
    }

    private val mBinder = LocalBinder()

    override fun onCreate() {
        super.onCreate()
        LogUtils.d("$TAG  onCreate")

        initClient()

        NetworkUtils.registerNetworkStatusChangedListener(this)
    }

    override fun onBind(intent: Intent?): IBinder {
        return mBinder
    }

    override fun onDestroy() {
        super.onDestroy()
        LogUtils.d("$TAG  onDestroy")

        // Set before closing the client, so an onClose triggered by close() below cannot schedule
        // a new retry.
        destroyed = true

        handler.removeCallbacksAndMessages(null)
        webSocketClient?.close()
        NetworkUtils.unregisterNetworkStatusChangedListener(this)
    }

    //心跳
    private fun heartbeat() {
        kotlin.runCatching {
            LogUtils.d("$TAG heartbeat:$heartbeatParams")
            // Dropping any pending heartbeat first keeps a single 30-second loop when onOpen
            // starts it again after a reconnect.
            handler.removeMessages(MSG_HEARTBEAT)
            webSocketClient?.send(heartbeatParams)
            handler.sendEmptyMessageDelayed(MSG_HEARTBEAT, 30 * 1000L)
        }.onFailure {
            LogUtils.e("$TAG  heartbeat:$it")
            sendRetryMessage()
        }
    }

    private fun sendGameHeartbeat() {
        // Clearing the payload as well stops the loop from resuming at the next onOpen until the
        // binder supplies a new payload.
        if (gameHeartbeatParams.isNullOrEmpty() || !isGameActivity()) {
            handler.removeMessages(MSG_GAME_HEARTBEAT)
            gameHeartbeatParams = null
            return
        }

        kotlin.runCatching {
            LogUtils.d("$TAG  sendGameHeartbeat.runCatching : $gameHeartbeatParams")
            handler.removeMessages(MSG_GAME_HEARTBEAT)
            webSocketClient?.send(gameHeartbeatParams)
            handler.sendEmptyMessageDelayed(MSG_GAME_HEARTBEAT, 20 * 1000L)
        }.onFailure {
            LogUtils.e("$TAG  sendGameHeartbeat.onFailure : $it")
            sendRetryMessage()
        }
    }

    private fun initClient() {
        kotlin.runCatching {
            webSocketClient = null

            // Device SN, package name and token are appended as query parameters to the
            // environment's wssUrl.
            val url = Uri.parse(RetrofitProvider.env.wssUrl)
                .buildUpon()
                .appendQueryParameter("devicesId", GameDeviceUtils.getSN())
                .appendQueryParameter("applicationName", AppUtils.getAppPackageName())
                .appendQueryParameter("token", UserManager.token)
                .toString()
            // the token is left out of the log
            LogUtils.d("$TAG  init.url : ${url.substringBefore("token=")}")

            webSocketClient = WebSocketClientImpl(url)
            // connect() returns at once; the outcome arrives later through onOpen, onError or
            // onClose.
            webSocketClient?.connect()
        }
    }

    private fun retry() {
        LogUtils.e("$TAG  retry")

        // Worked example: 26000 + 5000 = 31000, which is capped to 30000.
        interval += STEP_INTERVAL
        if (interval >= MAX_INTERVAL) {
            interval = MAX_INTERVAL
        }

        // Clears both heartbeat loops and any queued retry; onOpen of the new client restarts the
        // heartbeats.
        handler.removeCallbacksAndMessages(null)
        // A failure while closing the old client is ignored so a new client is still created.
        kotlin.runCatching {
            webSocketClient?.close()
        }
        initClient()
    }

    private fun handleMessage(message: String?) {
        kotlin.runCatching {
            // Every message goes to the dispatcher before parsing, so a parse failure below does
            // not stop dispatch.
            MessageDispatcherManager.dispatch(message)

            val socketBean = GsonUtils.fromJson(message, SocketBean::class.java)
            LogUtils.d("$TAG  handleMessage.runCatching.message : $message")

            //用户登录成功
            when (socketBean.code) {
                "100001", "100002", "100003", "100004", "110007" -> {
                    // The heartbeat is rebuilt with the oneId from this reply, replacing the one
                    // taken at construction.
                    UserManager.onLogin(socketBean)

                    heartbeatParams = toJson(
                        mapOf(
                            "code" to "000000",
                            "devicesId" to GameDeviceUtils.getSN(),
                            "type" to "GAME",
                            "oneId" to socketBean.oneId,
                            "applicationName" to AppUtils.getAppPackageName(),
                            "msg" to "",
                            "data" to mapOf(
                                "content" to "ping"
                            )
                        )
                    )
                }

                //支付结果通知
                "110001", "110002", "110003", "110004", "110005", "110006", "110008" -> {
                    // Payment result codes are forwarded unchanged to PayManager.
                    PayManager.onPayResult(socketBean)
                }
                "110102" -> {
                    UserManager.userIdentityStatus = 0
                }
            }
        }.onFailure {
            LogUtils.e("$TAG  handleMessage.onFailure:$it")
        }
    }

    /**
     * Wipes all queued messages, heartbeats included, so only one retry is pending; nothing is
     * posted after destroy.
     */
    private fun sendRetryMessage() {
        handler.removeCallbacksAndMessages(null)
        if (destroyed) return
        handler.sendEmptyMessageDelayed(MSG_RETRY, interval)
    }

    override fun onDisconnected() {
        LogUtils.d("$TAG  onDisconnected(网络断开)")
    }

    override fun onConnected(networkType: NetworkUtils.NetworkType?) {
        LogUtils.d("$TAG  onConnected(网络连接成功)")
        // Reconnects only when a client exists but is not open; an open socket is left alone.
        if (webSocketClient != null && !webSocketClient!!.isOpen()) { //重连
            handler.sendEmptyMessage(MSG_RETRY)
        }

        //刷新用户信息
        UserManager.refreshByNetworkConnected()
    }

    /**
     * 服务于 activity 的通信
     */
    inner class LocalBinder : Binder() {

        /**
         * 添加游戏心跳
         */
        fun sendGameHeartbeat(data: Any) {
            // Sends the new payload at once, which starts the 20-second loop if a game activity is
            // showing.
            LogUtils.d("$TAG sendGameHeartbeat")

            gameHeartbeatParams = toJson(
                mutableMapOf<String, Any?>(
                    "code" to "020001",
                    "devicesId" to GameDeviceUtils.getSN(),
                    "type" to "GAME",
                    "applicationName" to AppUtils.getAppPackageName(),
                    "msg" to "游戏时长",
                    "oneId" to UserManager.getUserInfo()?.baseUserId
                ).apply {
                    put("data", data)
                }
            )

            this@WebSocketService.sendGameHeartbeat()
        }

        /**
         * 删除游戏心跳
         */
        fun removeGameHeartbeat() {
            LogUtils.d("$TAG  removeGameHeartbeat")

            // Clearing the payload also keeps onOpen from restarting the loop.
            handler.removeMessages(MSG_GAME_HEARTBEAT)
            gameHeartbeatParams = null
        }
    }

    /**
     * Callbacks run on the socket library's threads; state changes are routed through the handler
     * or the UI thread.
     */
    inner class WebSocketClientImpl(url: String) : WebSocketClient(URI(url)) {

        override fun onOpen(handshakedata: ServerHandshake?) {
            LogUtils.d("$TAG  WebSocketClientImpl.onOpen")

            // A successful open resets the backoff and starts both heartbeats; the game heartbeat
            // ends itself at once if it has no payload.
            interval = 1000L
            handler.removeMessages(MSG_RETRY)
            handler.sendEmptyMessage(MSG_HEARTBEAT)
            handler.sendEmptyMessage(MSG_GAME_HEARTBEAT)
        }

        override fun onMessage(message: String?) {
            LogUtils.d("$TAG  WebSocketClientImpl.onMessage : $message")
            // handleMessage changes heartbeatParams, so running it on the UI thread keeps that
            // write on the thread where the handler reads it.
            ThreadUtils.runOnUiThread {
                handleMessage(message)
            }
        }

        override fun onClose(code: Int, reason: String?, remote: Boolean) {
            LogUtils.d("$TAG  WebSocketClientImpl.onClose : $reason")
            sendRetryMessage()
        }

        override fun onError(ex: java.lang.Exception?) {
            LogUtils.d("$TAG  WebSocketClientImpl.onError : $ex")
            // An error followed by onClose posts a retry twice, but sendRetryMessage first clears
            // the earlier one, so only one retry is pending.
            sendRetryMessage()
        }

    }

}
