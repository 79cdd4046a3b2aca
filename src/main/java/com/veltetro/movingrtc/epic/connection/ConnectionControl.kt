/*
 * Holds one WebSocket connection and its auth exchange behind a controller, built through the
 * nested Builder. Building copies the builder's values and runs init(), which sets up the
 * WebSocketManager with this object as its state listener. init() also registers a callback on the
 * MessageDispatcher that turns auth replies into an AuthTokenBean for the IConnectionControl
 * listener. Socket state events from the manager are passed on to the ISocketReceiveState given to
 * the builder. authToken(...) sends an encoded auth message through the dispatcher, onStop()
 * clears session values, and destroy() tears down the dispatcher and the manager.
 */
package com.veltetro.movingrtc.epic.connection

import android.text.TextUtils
import com.veltetro.movingrtc.bean.AuthTokenBean
import com.veltetro.movingrtc.interfaces.connection.IConnectionControl
import com.veltetro.movingrtc.interfaces.dispatcher.IProducerMessage
import com.veltetro.movingrtc.interfaces.dispatcher.ISocketReceiveState
import com.veltetro.movingrtc.socket.data.MessageConsumer
import com.veltetro.movingrtc.socket.data.msgpacke.encode.MessagePackeEncodeServicesUtils
import com.veltetro.movingrtc.socket.dispatcher.MessageDispatcher
import com.veltetro.movingrtc.socket.websocket.WebSocketManager
import com.veltetro.movingrtc.socket.websocket.config.WebSocketConfig
import com.veltetro.movingrtc.utils.LogUtil
import com.veltetro.movingrtc.utils.OkioCompat
import org.json.JSONObject

/**
 * @Description: 连接中心 控制器
 */
class ConnectionControl<T> private constructor(
    builder: Builder<T>
) : ISocketReceiveState {
    /**
     * Read each time a dispatcher callback fires, so a listener set after construction through
     * addConnectionControlListener still gets later auth results.
     */
    var iConnectionControl: IConnectionControl<T>? = null
    private var writeTime: Long = 5 // websocket 写入的时间秒
    private var readTime: Long = 5 // websocket 读取的时间秒
    private var connectTime: Long = 10 // websocket 连接时候的超时时间
    private var reconnectionCount: Int = 10 // websocket 断开时候的重连次数
    /**
     * Default is 5 * 1000 = 5000; the builder's value replaces it when the object is built.
     */
    private var reconnectionTime: Int = 5 * 1000 // websocket 重连的时间间隔
    private val TAG: String = ConnectionControl::class.java.getName()
    /**
     * onStop sets this to an empty string, not null.
     */
    var authToken: String?
    private val webSocketUrl: String?
    private var webSocketConfig: WebSocketConfig? = null // websocket config
    /**
     * Never empty right after construction, because build() refuses an empty sessionId; onStop
     * later sets it to "".
     */
    var sessionId: String? = null
    /**
     * The last parsed auth result: reset to a fresh bean at the end of init(), replaced on each
     * successful parse, and set to null by onStop.
     */
    private var authTokenBean: AuthTokenBean? = null
    /**
     * A nullable var because destroy() sets it to null; after that, the safe calls in connect,
     * reconnect and isConnect do nothing.
     */
    private var webSocketManager: WebSocketManager?
    private var iSocketReceiveState: ISocketReceiveState? = null // websocket  消息回调接收
    /**
     * Never null once built, since build() returns null without a dispatcher; this is why the !!
     * in init() holds.
     */
    private val messageDispatcher: MessageDispatcher<T>?

    /**
     * 初始化
     * 初始化 webSocketManager，并启动消息分发监听鉴权结果
     */
    private fun init() {
        // The local copy lets the null checks below smart-cast a mutable property.
        val webSocketManager = this.webSocketManager
        if (webSocketManager == null) {
            LogUtil.e("ConnectionControl", "webSocketManager is null")
            throw NullPointerException("webSocketManager is null")
        }
        val webSocketConfig = this.webSocketConfig
        if (webSocketConfig != null && webSocketManager != null) {
            // Passing this makes the manager report socket events to the override methods below.
            // This happens only when a config was given to the builder.
            webSocketManager.init(webSocketConfig, this)
        }
        messageDispatcher!!.startConnection(object : IProducerMessage<T> {
            override fun onMessage(messageConsumer: MessageConsumer) {
                LogUtil.d(TAG, "连接中心的消息 成功 data = $messageConsumer")
                // The payload is read as a JSON string. Any parse failure is swallowed, so
                // authTokenBean keeps its earlier value.
                if (messageConsumer.data != null) {
                    try {
                        authTokenBean = AuthTokenBean.onParseFree(
                            JSONObject(
                                messageConsumer.data
                                    .toString()
                            )
                        )
                    } catch (ignored: Exception) {
                    }
                }
                // Always sends a non-null bean: the newly parsed one, the one kept from before, or
                // an empty bean when the field is null.
                if (iConnectionControl != null) {
                    iConnectionControl!!.onAuthToken(authTokenBean ?: AuthTokenBean())
                }
            }

            // The error payload of type T is passed on unchanged.
            override fun onError(data: T) {
                LogUtil.d(TAG, "连接中心的消息 失败 data = $data")
                if (iConnectionControl != null) {
                    iConnectionControl!!.onAuthTokenError(data)
                }
            }
        })
        // This default gives onMessage a value to report when data is null or cannot be parsed;
        // after onStop drops it, onMessage reports an empty bean.
        authTokenBean = AuthTokenBean()
    }

    /**
     * 开始连接
     */
    fun connect() {
        // Only the config is replaced here, and the manager stays null, so the connect call below
        // is skipped.
        if (webSocketManager == null) {
            LogUtil.e(TAG, " webSocketManager is null ")
            webSocketConfig = WebSocketConfig()
        }
        webSocketManager?.connect()
    }

    /**
     * 重新连接
     */
    fun reconnect() {
        webSocketManager?.reconnect()
    }

    /**
     * return
     * true 连接
     * false 未连接
     * null webSocketManager 为空
     */
    fun isConnect(): Boolean? = if (webSocketManager != null) webSocketManager!!.isConnect else null

    /**
     * 消息回调接口 start
     * 1 连接成功
     * 2 连接时抛出异常
     * 3 断开连接
     * 4 重连
     * 5 重连成功
     */
    override fun onConnectSuccess() {
        // These overrides only relay events. Once destroy() has cleared the listener, every event
        // is dropped.
        iSocketReceiveState?.onConnectSuccess()
    }

    override fun onConnectFailed(message: String?) {
        iSocketReceiveState?.onConnectFailed(message)
    }

    override fun onClose() {
        iSocketReceiveState?.onClose()
    }

    override fun onReconnection(count: Int) {
        iSocketReceiveState?.onReconnection(count)
    }

    override fun onReconnect() {
        // Logs which listener, possibly null, will get the reconnect event.
        LogUtil.d("ReconnectControl", "onReconnect --  $iSocketReceiveState")
        iSocketReceiveState?.onReconnect()
    }

    override fun onReconnectionSuccess() {
        iSocketReceiveState?.onReconnectionSuccess()
    }
    // 消息回调接口 end

    /**
     * 发送鉴权消息
     */
    fun authToken(authToken: String) {
        // Encodes the given token with the shared encoder and sends it as an Okio buffer through
        // the dispatcher. The authToken property is not changed.
        val service =
            MessagePackeEncodeServicesUtils.service
        val bytes = service?.sendAuthMessage(authToken)
        if (messageDispatcher != null) {
            val sourceBuffer =
                OkioCompat.of(bytes!!)
            messageDispatcher.sendMessage(sourceBuffer)
        }
    }

    /**
     * Replaces any earlier listener; passing null detaches it.
     */
    fun addConnectionControlListener(listener: IConnectionControl<T>?) {
        iConnectionControl = listener
    }

    /**
     * 暂停 clear cache
     */
    fun onStop() {
        // Clears only the cached session values. The socket, dispatcher and listeners stay as they
        // are.
        authToken = ""
        sessionId = ""
        authTokenBean = null
    }

    /**
     * 销毁函数
     */
    fun destroy() {
        // The dispatcher is torn down first. The state listener is then cleared before the socket
        // closes, so events raised from here on are not forwarded.
        if (messageDispatcher != null) {
            messageDispatcher.destroy()
        }
        iSocketReceiveState = null
        LogUtil.e(TAG, "websocket 被主动调用关闭了  -- ConnectionControl--- destroy ")
        // Closes the socket before destroying the manager, then drops both references so later
        // calls do nothing.
        webSocketManager?.close()
        webSocketManager?.destroy()
        webSocketConfig = null
        webSocketManager = null
    }

    /**
     * 构建类
     */
    class Builder<T> {
        /**
         * Public vars, so they can be set directly as well as through the chained setters below.
         */
        var webSocketUrl: String? = null
        var webSocketConfig: WebSocketConfig? = null
        var sessionId: String? = null
        var authToken: String? = null
        var writeTime: Long = 5 // websocket 写入的时间秒
        var readTime: Long = 5 // websocket 读取的时间秒
        var connectTime: Long = 10 // websocket 连接时候的超时时间秒
        var reconnectionCount = 10 // websocket 断开时候的重连次数
        var reconnectionTime = 5 * 1000 // websocket 重连的时间间隔
        var iSocketReceiveState: ISocketReceiveState? = null
        var webSocketManager: WebSocketManager? = null
        var messageDispatcher: MessageDispatcher<T>? = null
        fun webSocketUrl(webSocketUrl: String?): Builder<T> {
            this.webSocketUrl = webSocketUrl
            return this
        }

        fun webSocketConfig(webSocketConfig: WebSocketConfig?): Builder<T> {
            this.webSocketConfig = webSocketConfig
            return this
        }

        fun sessionId(sessionId: String?): Builder<T> {
            this.sessionId = sessionId
            return this
        }

        fun authToken(authToken: String?): Builder<T> {
            this.authToken = authToken
            return this
        }

        fun writeTime(writeTime: Long): Builder<T> {
            this.writeTime = writeTime
            return this
        }

        fun readTime(readTime: Long): Builder<T> {
            this.readTime = readTime
            return this
        }

        fun connectTime(connectTime: Long): Builder<T> {
            this.connectTime = connectTime
            return this
        }

        fun reconnectionCount(reconnectionCount: Int): Builder<T> {
            this.reconnectionCount = reconnectionCount
            return this
        }

        fun reconnectionTime(reconnectionTime: Int): Builder<T> {
            this.reconnectionTime = reconnectionTime
            return this
        }

        fun webSocketManager(webSocketManager: WebSocketManager?): Builder<T> {
            this.webSocketManager = webSocketManager
            return this
        }

        fun messageDispatcher(messageDispatcher: MessageDispatcher<T>?): Builder<T> {
            this.messageDispatcher = messageDispatcher
            return this
        }

        fun addSocketReceiveStateListener(listener: ISocketReceiveState?): Builder<T> {
            iSocketReceiveState = listener
            return this
        }

        /**
         * Returns null when sessionId or webSocketUrl is null or empty, or when the manager or
         * dispatcher is missing. For example, sessionId("") gives null. The config, token and
         * timings are optional.
         */
        fun build(): ConnectionControl<T>? {
            return if (TextUtils.isEmpty(sessionId) || TextUtils.isEmpty(webSocketUrl) || webSocketManager == null || messageDispatcher == null) {
                null
            } else ConnectionControl(this)
        }
    }

    /**
     * 构造函数
     * @param builder
     */
    init {
        // This init block comes after every property declaration, so defaults such as TAG are
        // already set when its assignments and init() run.
        sessionId = builder.sessionId
        webSocketUrl = builder.webSocketUrl
        authToken = builder.authToken
        writeTime = builder.writeTime
        readTime = builder.readTime
        connectTime = builder.connectTime
        reconnectionCount = builder.reconnectionCount
        reconnectionTime = builder.reconnectionTime
        iSocketReceiveState = builder.iSocketReceiveState
        webSocketManager = builder.webSocketManager
        webSocketConfig = builder.webSocketConfig
        messageDispatcher = builder.messageDispatcher
        // Must come after webSocketManager, webSocketConfig and messageDispatcher are assigned,
        // because init() reads all three.
        init()
    }
}
