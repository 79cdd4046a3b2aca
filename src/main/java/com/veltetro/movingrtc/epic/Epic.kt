/*
 * Coordinates one session from socket connection to a running game. The constructor builds a
 * WebSocketManager and a MessageDispatcher and shares both with three controllers.
 * ConnectionControl handles the socket and authentication, ClaimControl handles queueing and speed
 * measurement, and GlamorganControl handles RTC and the game service. Progress is tracked in a
 * MovingStatesSingleton held in the companion object. Callbacks from the controllers, the socket
 * and the timer loops are mapped here to state changes and then forwarded as onEpicSuccess,
 * onEpicError or onNodeReporting calls on movingListener. init() must run after construction and
 * before any method that touches claimControl or glamorganControl; clearEverything and
 * onMovingCloseALL tear everything down and leave a fresh IDLE state.
 */
package com.veltetro.movingrtc.epic

import android.Manifest
import android.content.Context
import android.content.IntentFilter
import android.hardware.usb.UsbManager
import android.media.AudioAttributes
import android.net.ConnectivityManager
import android.text.TextUtils
import android.util.Log
import android.view.KeyEvent
import android.view.MotionEvent
import com.bumptech.glide.Glide
import com.veltetro.movingrtc.R
import com.veltetro.movingrtc.TYMoving
import com.veltetro.movingrtc.bean.AudioDevicesBean
import com.veltetro.movingrtc.bean.AuthTokenBean
import com.veltetro.movingrtc.bean.ErrorResponse
import com.veltetro.movingrtc.bean.GetDatacenterListBean
import com.veltetro.movingrtc.bean.TYConfig
import com.veltetro.movingrtc.bean.WebSocketRequestConfig
import com.veltetro.movingrtc.constants.MovingNode
import com.veltetro.movingrtc.constants.claim.ClaimToEpicPrivateCode
import com.veltetro.movingrtc.constants.connection.ConnectionToEpicPrivateCode
import com.veltetro.movingrtc.constants.glamorgan.GlamorganToEpicPrivateCode
import com.veltetro.movingrtc.epic.claim.ClaimControl
import com.veltetro.movingrtc.epic.connection.ConnectionControl
import com.veltetro.movingrtc.epic.glamorgan.GlamorganControl
import com.veltetro.movingrtc.epic.glamorgan.ReconnectControl
import com.veltetro.movingrtc.epic.glamorgan.action.time.GlobalTimingLoop
import com.veltetro.movingrtc.epic.glamorgan.action.time.ReconnectRTCTiemLoop
import com.veltetro.movingrtc.epic.glamorgan.action.time.StartGameTiemLoop
import com.veltetro.movingrtc.epic.glamorgan.action.time.UserNotOperatedTiemLoop
import com.veltetro.movingrtc.epic.glamorgan.action.time.UserNotOperatedTiemLoopV2
import com.veltetro.movingrtc.interfaces.claim.ObservableClaimToEpicListener
import com.veltetro.movingrtc.interfaces.connection.IConnectionControl
import com.veltetro.movingrtc.interfaces.dispatcher.ISocketReceiveState
import com.veltetro.movingrtc.interfaces.epic.ObservableEpicToMovingSDKListener
import com.veltetro.movingrtc.interfaces.glamorgan.ObservableGlamorganToEpicListener
import com.veltetro.movingrtc.receiver.NetworkChangedReceiver
import com.veltetro.movingrtc.receiver.UsbManagerReceiver
import com.veltetro.movingrtc.socket.data.MessageScripAction
import com.veltetro.movingrtc.socket.data.ModuleType
import com.veltetro.movingrtc.socket.data.MovingRTCState
import com.veltetro.movingrtc.socket.data.MovingRoomState
import com.veltetro.movingrtc.socket.data.MovingState
import com.veltetro.movingrtc.socket.data.MovingStatesSingleton
import com.veltetro.movingrtc.socket.dispatcher.MessageDispatcher
import com.veltetro.movingrtc.socket.dispatcher.base.MessageMould
import com.veltetro.movingrtc.socket.websocket.WebSocketManager
import com.veltetro.movingrtc.socket.websocket.config.ResponseFactory
import com.veltetro.movingrtc.socket.websocket.config.WebSocketConfig
import com.veltetro.movingrtc.utils.LogUtil
import com.veltetro.movingrtc.utils.PermissionUtil
import com.veltetro.movingrtc.view.TYMovingGameView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 依赖整体的控制管理器
 */

class Epic(
        val mContext: Context,
        val sessionId: String,
        val webSocketConfig: WebSocketConfig,
        epicContext: EpicPaaS
) : ISocketReceiveState, UsbManagerReceiver.UsbManagerEventHandle {

    /**
     * Stays 0 until onAuthToken copies the value from AuthTokenBean; the same value is also
     * written to TYMoving.movingConfig.
     */
    var customerId: Int = 0

    /**
     * The state object lives in the companion object, so every Epic instance in the process shares
     * it; the most recent constructor or setMovingStatesSingleton call decides which object they
     * all see.
     */
    companion object {

        /**
         * Replaced by the constructor, setMovingStatesSingleton and onMovingCloseALL, and set to
         * null by destroy. All writes in this class go through ?. or let, so they silently do
         * nothing while this is null.
         */
        private var _movingStatesSingleton: MovingStatesSingleton? = null

        /**
         * Read-only view for other classes; the setter stays private so replacement goes through
         * the methods of this class.
         */
        val movingStatesSingleton: MovingStatesSingleton?
            get() = _movingStatesSingleton

        /**
         * Returns the same value as the property, for callers that use a getter-style call.
         */
        fun getMovingStatesSingletons(): MovingStatesSingleton? {
            return movingStatesSingleton
        }
    }
    // 连接管理层
    lateinit var connectionControl: ConnectionControl<Any>

    // 用户排队区域
    lateinit var claimControl: ClaimControl<Any>

    // RTC 与游戏服务控制
    lateinit var glamorganControl: GlamorganControl<Any>

    // 日志标签
    private val TAG: String = Epic::class.java.name

    /**
     * Still empty when the constructor passes it to the ConnectionControl builder and to
     * webSocketRequestConfig. authToken() later stores new values here and forwards them directly
     * to connectionControl. clearEverything resets it to empty.
     */
    var authToken: String = ""
    /**
     * Written by userConfirmation and copied into webSocketRequestConfig before the game service
     * starts.
     */
    private var startToken: String = ""
    /**
     * Holds the last token given to sendRenewGame, so reconnectionRenewToken can send it again
     * after a reconnection.
     */
    private var renewToken: String = ""

    /**
     * Built on the IO dispatcher, but both launches in this class switch to Dispatchers.Main
     * because they touch the listener and views.
     */
    private val coroutineScope = CoroutineScope(Dispatchers.IO);

    /**
     * Filled from AuthTokenBean in onAuthToken and mirrored into TYMoving.movingConfig.
     */
    var userId: String = ""

    /**
     * The same instance is given to connectionControl in the constructor and to messageDispatcher
     * in connectionControlFun, so both work on one socket.
     */
    private var webSocketManager: WebSocketManager? = null
    /**
     * Collects sessionId, authToken, startToken, serverId and renewToken as the session
     * progresses. userConfirmation and sendRenewGame dereference it with !!, so it must never be
     * set to null.
     */
    var webSocketRequestConfig: WebSocketRequestConfig? = null
    /**
     * One dispatcher is shared by all three controllers, so messages sent and received by each go
     * through the same socket manager.
     */
    private val messageDispatcher: MessageDispatcher<Any>

    //大厅找到里面的分配节点
    private var turnService: GetDatacenterListBean? = null

    /**
     * The only outbound channel. Every notification uses ?., so events raised while it is null are
     * dropped: before addMovingListener, and after removeMovingListener or destroy.
     */
    var movingListener: ObservableEpicToMovingSDKListener<Any>? = null

    /**
     * Set from the constructor argument. init() dereferences it with !!, and key, motion and
     * handle events are forwarded to it.
     */
    var epicContext: EpicPaaS? = null

    /**
     * Holds the HEARTBEAT_SOCKET and HEARTBEAT_RTC values and the resendAuth and resendRTC flags
     * that this class reads and resets. It is also the listener of the network receiver. destroy
     * sets it to null, and after that every ?. call on it is skipped.
     */
    var reconnectControl: ReconnectControl? = null;
    /**
     * Started by userConfirmation and stopped once the interface-drawn event arrives or when
     * everything is closed.
     */
    private var startGameTiemLoop: StartGameTiemLoop? = null;
    /**
     * Used by reconnect() to decide between the first reconnect attempt and the later rounds.
     * clearEverything sets it to null.
     */
    private var reconnectRTCTiemLoop: ReconnectRTCTiemLoop? = null;
    /**
     * Stopped during onMovingCloseALL; the V2 loop below is the one started when the game becomes
     * visible.
     */
    private var userNotOperatedTiemLoop: UserNotOperatedTiemLoop? = null;
    /**
     * Started by setupTimer when drawing completes, reset by clearUserOperationTiming, and fed
     * with key and motion events by recordOperation.
     */
    private var userNotOperatedTiemLoopV2: UserNotOperatedTiemLoopV2? = null;
    /**
     * Registered for USB attach and detach broadcasts; its events reach notifyUSBManagerSetChanged
     * through registerListener(this).
     */
    var usbManagerReceiver: UsbManagerReceiver? = null
    /**
     * Constructed with this and stopped in onMovingCloseALL.
     */
    private var globalTimingLoop: GlobalTimingLoop? = null

    /**
     * Created only when ACCESS_NETWORK_STATE is granted; otherwise it stays null, and destroy and
     * setCallback skip it.
     */
    var networkChangedReceiver: NetworkChangedReceiver? = null
    /**
     * Holds the CONNECTIVITY_ACTION filter that was used when the network receiver was registered.
     */
    var filter: IntentFilter? = null

    /**
     * Set by setRtcRenderer, which userConfirmation calls. reconnectToUpdateTheUI draws into its
     * gameDefault and promptUsers views.
     */
    var movingGameView: TYMovingGameView? = null

    /**
     * A list supplied by sendSpeedData. The field holds the caller's own list object, so the
     * clear() in onMovingCloseALL empties that list for the caller as well.
     */
    var speedData: MutableList<GetDatacenterListBean>? = null;

    /**
     * Becomes true only on the RTC_DATACHANNEL event. It is reset to false on auth success, on
     * destroy and on close. longTimeNoResponse acts only while it is false.
     */
    var isDataChannel: Boolean = false

    /**
     * When the config flag XboxNAutomaticReconnection is true, HANDLE_EXCEPTION_MESSAGE calls this
     * callback with true instead of notifying movingListener.
     */
    private var xboxNAutomaticReconnectionEvent: ((Boolean) -> Unit)? = null

    /**
     * The order here matters. The manager and dispatcher must exist before the ConnectionControl
     * builder reads them. reconnectControl must exist before registerNetworkChangedReceiver, which
     * dereferences it with !!. usbManagerReceiver must exist before registerUSBManagerReceiver
     * passes it to registerReceiver.
     */
    init {
        LogUtil.e(TAG, "epic init.... ");
        webSocketManager = WebSocketManager()
        messageDispatcher = MessageDispatcher()
        webSocketRequestConfig = WebSocketRequestConfig()
        // Replaces the shared state object, so building a second Epic also resets the state seen
        // by an earlier instance.
        _movingStatesSingleton = MovingStatesSingleton();
        // 连接管理器
        connectionControl = ConnectionControl.Builder<Any>()
                .webSocketUrl(webSocketConfig.webSocketUrl) // socket地址
                .sessionId(sessionId) // sessionId
                .authToken(authToken)
                .webSocketManager(webSocketManager) //socket 管理器
                .webSocketConfig(webSocketConfig) //socket配置文件
                .messageDispatcher(messageDispatcher) // 消息调度器
                .addSocketReceiveStateListener(this)  //添加一个socket生命周期监听
                .build()!!  // 实例化操作

        // At this point authToken is still empty; only sessionId carries a real value into the
        // request config.
        webSocketRequestConfig?.sessionId = sessionId
        webSocketRequestConfig?.authToken = authToken

        // Connection, room and RTC states all start at IDLE. RTC_STATE_SUCCESS later relies on the
        // RTC state being IDLE to tell a first connection from a reconnection.
        _movingStatesSingleton?.let {
            it.currentMovingState = MovingState.IDLE
        }

        _movingStatesSingleton?.let {
            it.currentMovingRoomState = MovingRoomState.IDLE
        }

        _movingStatesSingleton?.let {
            it.currentMovingRTCState = MovingRTCState.IDLE
        }

        this.epicContext = epicContext;

        // Stays false until the RTC_INTERFACE_DRAWING_COMPLETED_SUCCESS event, and is cleared
        // again when a renew request fails.
        _movingStatesSingleton?.let {
            it.isStartGame = false
        }

        // Created before the network receiver is registered, because that registration attaches
        // this object as its listener.
        reconnectControl = ReconnectControl(this);
        // 注册网络广播,网络监听
        registerNetworkChangedReceiver(mContext.getApplicationContext())

        // Each timer loop is given this instance so that it can call back into methods such as
        // startTimeout, businessReporting and userNotificationLongTime.
        startGameTiemLoop = StartGameTiemLoop(this);
        reconnectRTCTiemLoop = ReconnectRTCTiemLoop(this);
        userNotOperatedTiemLoop = UserNotOperatedTiemLoop(this);
        userNotOperatedTiemLoopV2 = UserNotOperatedTiemLoopV2(this);
        // Must be created before registerUSBManagerReceiver on the next line passes it to the
        // system.
        usbManagerReceiver = UsbManagerReceiver();
        registerUSBManagerReceiver(mContext.getApplicationContext());
        // Makes this class the handler for the receiver's device-change events.
        usbManagerReceiver?.registerListener(this);
        globalTimingLoop = GlobalTimingLoop(this);

        nodeReporting(MovingNode.NODE_PAAS_CONNECT)
    }

    /**
     * Replaces the state object for every instance, because the backing field is shared in the
     * companion object.
     */
    fun setMovingStatesSingleton(movingStatesSingleton: MovingStatesSingleton) {
        _movingStatesSingleton = movingStatesSingleton
    }

    /**
     * Changes only the RTC state of the current object, and does nothing while the shared state is
     * null.
     */
    fun setMovingStatesSingleton(movingRTCState: MovingRTCState) {
        _movingStatesSingleton?.currentMovingRTCState = movingRTCState
    }

    /**
     * Other classes use these accessors to reach the timer loops. Setting a loop to null makes
     * every ?. call on it in this class a no-op.
     */
    fun getStartGameTiemLoop(): StartGameTiemLoop? {
        return startGameTiemLoop;
    }

    fun setStartGameTiemLoop(value: StartGameTiemLoop?) {
        startGameTiemLoop = value;
    }

    fun getReconnectRTCTiemLoop(): ReconnectRTCTiemLoop? {
        return reconnectRTCTiemLoop;
    }

    fun setReconnectRTCTiemLoop(value: ReconnectRTCTiemLoop?) {
        reconnectRTCTiemLoop = value;
    }

    fun getUserNotOperatedTiemLoop(): UserNotOperatedTiemLoop? {
        return userNotOperatedTiemLoop;
    }

    fun setUserNotOperatedTiemLoop(value: UserNotOperatedTiemLoop?) {
        userNotOperatedTiemLoop = value;
    }

    fun getUserNotOperatedTiemLoopV2(): UserNotOperatedTiemLoopV2? {
        return userNotOperatedTiemLoopV2;
    }

    fun setUserNotOperatedTiemLoopV2(value: UserNotOperatedTiemLoopV2?) {
        userNotOperatedTiemLoopV2 = value;
    }

    /**
     * 初始化
     */
    fun init() {
        // 用户排队区域
        claimControl = ClaimControl.Builder<Any>()
                .messageDispatcher(messageDispatcher)
                .claimToEpicListener(ObservableClaimToEpicListener())
                .mContext(mContext)
                .build()!!

        // 创建连接
        connectionControlFun()

        // Built after connectionControlFun has started the connection. epicContext must be
        // non-null because of the !!. The listener passed here sends every event to
        // onGlamorganSuccess or onGlamorganError. Until this line has run, any access to
        // glamorganControl or claimControl throws, because both properties are lateinit.
        glamorganControl = GlamorganControl
                .Builder<Any>()
                .messageDispatcher(messageDispatcher)
                .epicContext(epicContext!!)
                .epic(this)
                .mContext(mContext)
                .observableGlamorganToEpicListener(ObservableGlamorganToEpicListener())
                .build()!!

    }

    /**
     * Stores the view used for later reconnect UI updates; it does not attach anything to the RTC
     * stream itself.
     */
    fun setRtcRenderer(movingGameView: TYMovingGameView) {
        this.movingGameView = movingGameView;
    }

    /**
     * 创建连接控制器并发起连接，注册鉴权回调
     */
    private fun connectionControlFun() {
        // connectionControl is always assigned in the constructor, so this method connects the
        // prebuilt instance.
        LogUtil.e(TAG, "connectionControlFun ... connectionControl  $connectionControl");
        if (connectionControl == null) {
            // 连接管理器
            connectionControl = ConnectionControl.Builder<Any>()
                    .webSocketUrl(webSocketConfig.webSocketUrl) // socket地址
                    .sessionId(sessionId) // sessionId
                    .authToken(authToken)
                    .webSocketManager(webSocketManager) //socket 管理器
                    .webSocketConfig(webSocketConfig) //socket配置文件
                    .messageDispatcher(messageDispatcher) // 消息调度器
                    .addSocketReceiveStateListener(this)  //添加一个socket生命周期监听
                    .build()!!  // 实例化操作

        }
        // Connects first, then gives the dispatcher the socket manager, then attaches the auth
        // listener whose callbacks drive the rest of the flow.
        if (connectionControl != null) {
            LogUtil.d(TAG, "连接类创建成功");
            // 创建连接成功后，连接
            connectionControl.connect();
            // 为消息调度器设置 websocket 管理器
            messageDispatcher.setWebSocketManager(webSocketManager!!)

            connectionControl.addConnectionControlListener(object : IConnectionControl<Any> {
                override fun onAuthToken(authTokenBean: AuthTokenBean) {
                    // The ids are recorded before branching, so every branch below sees them in
                    // both this class and TYMoving.movingConfig.
                    customerId = authTokenBean.customerId
                    this@Epic.userId = authTokenBean.userId

                    // 记录用户id与代客户id
                    TYMoving.movingConfig?.customerId = this@Epic.customerId
                    TYMoving.movingConfig?.userId = this@Epic.userId

                    // The room state decides what a successful auth means. WSS_CONNECT_SUCCESS
                    // means a first auth, and the queue starts. WSS_RECONNECTION_SUCCESS means an
                    // auth after a socket reconnection, and business recovery runs with resendAuth
                    // set. WSS_CONNECT_FAILED restarts the socket. Any other state ignores the
                    // auth.
                    val state = _movingStatesSingleton?.currentMovingRoomState
                    LogUtil.d(TAG, "重连的状态  state: " + _movingStatesSingleton + " roomState: " + state);
                    when (state) {
                        MovingRoomState.WSS_CONNECT_SUCCESS -> onConnectionSuccess()
                        MovingRoomState.WSS_RECONNECTION_SUCCESS -> {
                            reconnectControl?.resendAuth = true;
                            reconnectControl?.businessRecovery()
                        }
                        // 连接服务器失败时，重置心跳计数后重连 websocket
                        MovingRoomState.WSS_CONNECT_FAILED -> {
                            // The counter is set to 0 just before the check, so the check always
                            // passes and webSocketReconnection is called.
                            reconnectControl?.HEARTBEAT_SOCKET = 0;
                            if (reconnectControl?.HEARTBEAT_SOCKET == 0) {
                                reconnectControl?.webSocketReconnection()
                            }
                        }
                        else -> {
                        }
                    }
                }

                // The data passed here must be an ErrorResponse with a non-null errorInfo, because
                // onConnectionError casts it and dereferences that field.
                override fun onAuthTokenError(data: Any) {
                    onConnectionError(data)
                }
            })
        }
    }

    /**
     * A non-empty token is stored and sent only while the socket reports connected; if the socket
     * is not connected, it is only stored. An empty token skips authentication and runs the same
     * state changes and notifications as onConnectSuccess.
     */
    fun authToken(authToken: String) {
        this.authToken = authToken
        LogUtil.d(TAG, "authToken... length = ${authToken.length}");
        //连接成功，并且值不为空，并且可以鉴权，
        if (!TextUtils.isEmpty(authToken)) {
            // isConnect() == true treats both false and a null result as not connected.
            if (connectionControl?.isConnect() == true) {
                connectionControl?.authToken(authToken);
            }
        } else {
            nodeReporting(MovingNode.NODE_PAAS_CONNECT_SUCCESS)

            _movingStatesSingleton?.let {
                it.currentMovingRoomState = MovingRoomState.WSS_CONNECT_SUCCESS
            }

            _movingStatesSingleton?.let {
                it.currentMovingState = MovingState.SDK_AUTH_TOKEN_DATA
            }
            movingListener?.onEpicSuccess(ModuleType.CONNECTION_CLASS,
                    ConnectionToEpicPrivateCode.WSS_CONNECT_SUCCESS, null);
            nodeReporting(MovingNode.NODE_AUTH_TOKEN_DATA)
        }
    }


    /**
     * Needs init() to have run. Speed measurement is stopped before TryStartGame starts the claim
     * without a speed list, and then the chosen node is passed to the game service controller.
     */
    fun setTurnService(turnService: GetDatacenterListBean) {
        this.turnService = turnService;
        claimControl.stopMeasuringSpeed();
        claimControl?.TryStartGame();
        glamorganControl.setTurnService(turnService)
    }

    /**
     * Marks the room as connected and the connection state as waiting for auth data, then tells
     * the listener it can supply a token through authToken().
     */
    override fun onConnectSuccess() {
        nodeReporting(MovingNode.NODE_PAAS_CONNECT_SUCCESS)
        _movingStatesSingleton?.let {
            it.currentMovingRoomState = MovingRoomState.WSS_CONNECT_SUCCESS
        }

        _movingStatesSingleton?.let {
            it.currentMovingState = MovingState.SDK_AUTH_TOKEN_DATA
        }

        LogUtil.d(TAG, "onConnectSuccess 服务连接成功  " + movingListener)

        movingListener?.onEpicSuccess(ModuleType.CONNECTION_CLASS,
                ConnectionToEpicPrivateCode.WSS_CONNECT_SUCCESS, null);

        nodeReporting(MovingNode.NODE_AUTH_TOKEN_DATA)
    }

    /**
     * Resets HEARTBEAT_SOCKET to 0 and records WSS_CONNECT_FAILED. A later onAuthToken then takes
     * its reconnect branch, and the HEARTBEAT_SOCKET == 0 checks in onReconnect and reconnect
     * allow a socket reconnection.
     */
    override fun onConnectFailed(message: String?) {
        reconnectControl?.HEARTBEAT_SOCKET = 0

        _movingStatesSingleton?.let {
            it.currentMovingRoomState = MovingRoomState.WSS_CONNECT_FAILED
        }
        LogUtil.d(TAG, "onConnectFailed");
        movingListener?.onEpicError(ModuleType.CONNECTION_CLASS,
                ConnectionToEpicPrivateCode.WSS_CONNECT_FAILED, message);
    }

    /**
     * A closed socket is reported through onEpicSuccess with WSS_CONNECT_CLOSE, not as an error.
     */
    override fun onClose() {

        _movingStatesSingleton?.let {
            it.currentMovingRoomState = MovingRoomState.WSS_DISCONNECT
        }
        LogUtil.d(TAG, "onClose   - -      ")
        movingListener?.onEpicSuccess(ModuleType.CONNECTION_CLASS,
                ConnectionToEpicPrivateCode.WSS_CONNECT_CLOSE, null)
    }

    /**
     * Skipped once the room state is WSS_RECONNECTION_SUCCESS, so a late attempt count cannot
     * overwrite a finished reconnection. Otherwise the state becomes WSS_RECONNECTION_FAILED and
     * the count is passed to the listener as data.
     */
    override fun onReconnection(count: Int) {
        if (_movingStatesSingleton?.currentMovingRoomState != MovingRoomState.WSS_RECONNECTION_SUCCESS) {
            _movingStatesSingleton?.let {
                it.currentMovingRoomState = MovingRoomState.WSS_RECONNECTION_FAILED
            }
            LogUtil.d(TAG, "onReconnection $count");
            movingListener?.onEpicSuccess(ModuleType.CONNECTION_CLASS,
                    ConnectionToEpicPrivateCode.WSS_RECONNECTION_IN, count);
        }
    }

    /**
     * websocket 需要重连：心跳计数为 0 时执行重连
     */
    override fun onReconnect() {
        // Setting WSS_RECONNECTION_FAILED first guarantees that onReconnection(0) below passes its
        // guard. For example, a room state of WSS_RECONNECTION_SUCCESS becomes FAILED, and the
        // listener then receives WSS_RECONNECTION_IN with count 0.
        _movingStatesSingleton?.let {
            it.currentMovingRoomState = MovingRoomState.WSS_RECONNECTION_FAILED
        }
        LogUtil.d(TAG, "连接服务器 消息  websocket需要重连 " + reconnectControl?.HEARTBEAT_SOCKET)
        onReconnection(0)
        // A socket reconnection starts only while HEARTBEAT_SOCKET is 0.
        if (reconnectControl?.HEARTBEAT_SOCKET == 0) {
            reconnectControl?.webSocketReconnection()
        }
    }

    /**
     * After this, the next onAuthToken finds WSS_RECONNECTION_SUCCESS and takes the business
     * recovery branch instead of restarting the queue.
     */
    override fun onReconnectionSuccess() {
        _movingStatesSingleton?.let {
            it.currentMovingRoomState = MovingRoomState.WSS_RECONNECTION_SUCCESS
        }
        movingListener?.onEpicSuccess(ModuleType.CONNECTION_CLASS,
                ConnectionToEpicPrivateCode.WSS_RECONNECTION_SUCCESS, null);
        LogUtil.e(TAG,"重连回调 _movingStatesSingleton?  : ${_movingStatesSingleton?.currentMovingState}")
    }

    /**
     * 用户确认开始游戏
     */
    fun userConfirmation(startToken: String, movingGameView: TYMovingGameView) {
        // The view is stored and the start token is written into the request config before
        // startService reads them. The start timer is started first, so the time limit also covers
        // the service start-up.
        nodeReporting(MovingNode.NODE_START_TOKEN_DATA_SUCCESS)
        setRtcRenderer(movingGameView)
        this.startToken = startToken;
        webSocketRequestConfig?.startToken = (startToken)
        LogUtil.e(TAG, "sessionId = $sessionId");
        //do start game
        startGameTiemLoop?.startTime()
        glamorganControl.startService(webSocketRequestConfig!!, movingGameView)

        //开始游戏
        nodeReporting(MovingNode.NODE_PAAS_DO_START_GAME)
    }

    /**
     * Sets SDK_RENEW_TOKEN_SEND_DATA before sending. If the connection drops,
     * reconnectionRenewToken sees that state and resends the stored token.
     */
    fun sendRenewGame(renewToken: String) {
        this.renewToken = renewToken
        LogUtil.e(TAG, "renewToken length = ${renewToken.length}");
        _movingStatesSingleton?.let {
            it.currentMovingState = MovingState.SDK_RENEW_TOKEN_SEND_DATA
        }
        webSocketRequestConfig?.renewToken = renewToken
        glamorganControl.sendRenewGame(webSocketRequestConfig!!)
    }

    /**
     * Forwards directly to the game service controller; any resulting close arrives later as a
     * glamorgan event.
     */
    fun sendActiveClose() {
        glamorganControl.sendActiveClose();
    }

    /**
     * A null argument is ignored; removeMovingListener is the only way to clear the listener.
     */
    fun addMovingListener(movingListener: ObservableEpicToMovingSDKListener<Any>?) {
        if (movingListener != null) {
            this.movingListener = movingListener
        }
    }

    fun removeMovingListener() {
        movingListener = null
    }


    // WSS 重试 60 秒失败时通知
    fun wssRetrying60() {
        // Reported as an error, with MessageMould.MessageErrorPing as the data.
        movingListener?.onEpicError(ModuleType.CONNECTION_CLASS, ConnectionToEpicPrivateCode.WSS_RETRYING_60_FAILED, MessageMould.MessageErrorPing)
    }

    /**
     * 销毁
     */
    fun destroy() {
        // Detaches reconnectControl from the network receiver before dropping it, then unregisters
        // both receivers from the application context they were registered with. Controllers and
        // the remaining timers are stopped in onMovingCloseALL, not here.
        isDataChannel = false;
        reconnectControl?.let {
            networkChangedReceiver?.removeListener(it)
        }
        reconnectControl = null
        networkChangedReceiver?.let { mContext.getApplicationContext().unregisterReceiver(it) }
        usbManagerReceiver?.let { mContext.getApplicationContext().unregisterReceiver(it) }
        removeMovingListener()
        // After this, all state writes are skipped until onMovingCloseALL or a new Epic creates a
        // fresh state object.
        _movingStatesSingleton = null
        networkChangedReceiver = null
        startGameTiemLoop = null
        userNotOperatedTiemLoop = null
        turnService = null
    }

    /**
     * 关闭并重置全部模块与状态
     */
    fun onMovingCloseALL() {
        // Clears pending responses, speed data and the global timer first. The controllers are
        // destroyed next. The state is replaced last, so the controllers shut down while the old
        // state is still in place.
        ResponseFactory.clearQueue();
        speedData?.clear()
        globalTimingLoop?.onStop()
        speedData = null
        reconnectControl?.destroy()
        reconnectRTCTiemLoop?.onStop();

        // Swaps in an empty map rather than clearing the old one; nothing happens if
        // MessageScripAction.service is null.
        MessageScripAction.service?.messageMap = LinkedHashMap()
        isDataChannel = false;

        LogUtil.e(TAG, "websocket 被主动调用关闭了  -- Epic--- onMovingCloseALL ")
        // claimControl and glamorganControl are lateinit, so reaching this point before init()
        // throws even with the ?. calls.
        connectionControl?.destroy()
        claimControl?.destroy()
        glamorganControl?.destroy()

        startGameTiemLoop?.stopManualTimer();
        startGameTiemLoop?.onStop();

        userNotOperatedTiemLoop?.onStop();
        userNotOperatedTiemLoopV2?.onStop();
        _movingStatesSingleton?.let { it.currentMovingState = MovingState.IDLE }
        _movingStatesSingleton?.let { it.currentMovingRoomState = MovingRoomState.IDLE }
        _movingStatesSingleton?.let { it.currentMovingRTCState = MovingRTCState.IDLE }

        // A new object replaces the old one. Code that still holds the old object sees it frozen
        // at IDLE, while movingStatesSingleton returns the new one.
        _movingStatesSingleton = null
        _movingStatesSingleton = MovingStatesSingleton().apply {
            currentMovingState = MovingState.IDLE
        }
        _movingStatesSingleton?.let { it.currentMovingRoomState = MovingRoomState.IDLE }
        _movingStatesSingleton?.let { it.currentMovingRTCState = MovingRTCState.IDLE }

    }


    /**
     * Read by onConnectionSuccess when asynchronous speed measurement is enabled.
     */
    fun sendSpeedData(speedData: MutableList<GetDatacenterListBean>) {
        this.speedData = speedData
    }

    // 用户鉴权成功
    fun onConnectionSuccess() {

        // isDataChannel is reset because a new auth starts a new session. TYMoving.movingConfig
        // must be set, because isVelocityMeasurement is dereferenced with !!.
        nodeReporting(MovingNode.NODE_AUTH_TOKEN_SUCCESS)
        isDataChannel = false;
        _movingStatesSingleton?.let {
            it.currentMovingState = MovingState.SDK_AUTH_TOKEN_SUCCESS
        }

        val isVelocityMeasurement: Boolean = TYMoving.movingConfig?.isVelocityMeasurement!!

        LogUtil.e(TAG, " isVelocityMeasurement $isVelocityMeasurement ");
        // If measurement is enabled, the datacenter list is fetched and its results come back as
        // GET_DATACENTER_* claim events. Otherwise a non-empty speedData is passed to TryStartGame
        // when isAsynchronousSpeed is set. For example, with isAsynchronousSpeed true and
        // speedData null or empty, size is 0 and TryStartGame() runs without data.
        if (isVelocityMeasurement) {
            claimControl?.GetDatacenterList();
        } else {
            val isAsynchronousSpeed = TYMoving.movingConfig?.isAsynchronousSpeed ?: false

            LogUtil.e(TAG, " isAsynchronousSpeed $isAsynchronousSpeed ");

            var size = speedData?.size ?: 0

            LogUtil.e(TAG, " speedData $speedData ");

            if (isAsynchronousSpeed && size > 0) {
                claimControl?.TryStartGame(speedData!!)
                nodeReporting(MovingNode.NODE_SPEED_ASYNCHRONOUS_RESULTS)
            } else {
                claimControl?.TryStartGame();
            }

        }

        // The listener is told about auth success only after the claim step has been started.
        movingListener?.onEpicSuccess(ModuleType.CONNECTION_CLASS,
                ConnectionToEpicPrivateCode.AUTH_TOKEN_SUCCESS, null);

        nodeReporting(MovingNode.NODE_CLAIM)

    }

    /**
     * The state becomes SDK_AUTH_TOKEN_FAILED before the cast. A null or non-ErrorResponse
     * argument throws at the cast, and the listener is never notified.
     */
    fun onConnectionError(data: Any?) {
        _movingStatesSingleton?.let {
            it.currentMovingState = MovingState.SDK_AUTH_TOKEN_FAILED
        }
        var response: ErrorResponse = data as ErrorResponse
        movingListener?.onEpicError(ModuleType.CONNECTION_CLASS,
                ConnectionToEpicPrivateCode.AUTH_TOKEN_FAIL, response.errorInfo!!);
    }

    /**
     * Success codes are cast to Int; error codes are passed on as Any and compared with == in
     * onClaimError.
     */
    fun ObservableClaimToEpicListener():ObservableClaimToEpicListener<Any>{
        return object: ObservableClaimToEpicListener<Any> {
            override fun onClaimSuccess(code: Any, data: Any?) {
                this@Epic.onClaimSuccess(code as Int, data);
            }

            override fun onClaimError(code: Any, data: Any?) {
                this@Epic.onClaimError(code, data);
            }
        };
    }

    /**
     * Codes not listed here are neither stored nor forwarded.
     */
    fun onClaimSuccess(eventCode: Int, data: Any?) {
        if (eventCode == ClaimToEpicPrivateCode.USERS_NOTIFY) {
            nodeReporting(MovingNode.NODE_CLAIM_SUCCESS)
            // For USERS_NOTIFY the data must be a Long server id. It is stored as a Long in the
            // request config and as Int in movingConfig; toInt keeps the low 32 bits, so
            // 4294967297 becomes 1.
            var serverID = data as Long
            _movingStatesSingleton?.let {
                it.currentMovingState = MovingState.SDK_START_GAME_DATA
            }
            webSocketRequestConfig?.serverId = (serverID)
            TYMoving.movingConfig?.serverId = serverID.toInt();
            movingListener?.onEpicSuccess(ModuleType.CLAIM_CLASS,
                    ClaimToEpicPrivateCode.USERS_NOTIFY, data);
            nodeReporting(MovingNode.NODE_START_TOKEN_DATA)
        } else if (eventCode == ClaimToEpicPrivateCode.GET_DATACENTER_LIST) {
            movingListener?.onEpicSuccess(ModuleType.CLAIM_CLASS,
                    ClaimToEpicPrivateCode.GET_DATACENTER_LIST, data);
            nodeReporting(MovingNode.NODE_LOCAL_SPEED_MEASUREMENT_RESULTS)
        } else if (eventCode == ClaimToEpicPrivateCode.GET_DATACENTER_RESULT) {
            movingListener?.onEpicSuccess(ModuleType.CLAIM_CLASS,
                    ClaimToEpicPrivateCode.GET_DATACENTER_RESULT, data);
            nodeReporting(MovingNode.NODE_LATEST_SPEED_MEASUREMENT_RESULTS)
        } else if (eventCode == ClaimToEpicPrivateCode.GET_DATACENTER_FAIL) {
            movingListener?.onEpicSuccess(ModuleType.CLAIM_CLASS,
                    ClaimToEpicPrivateCode.GET_DATACENTER_FAIL, data);
            nodeReporting(MovingNode.NODE_DATA_CENTER_WITH_FAILED_SPEED_MEASUREMENT)
        } else if (eventCode == ClaimToEpicPrivateCode.USERS_QUEUE) {
            _movingStatesSingleton?.let {
                it.currentMovingState = MovingState.SDK_IN_THE_QUEUE
            }
            movingListener?.onEpicSuccess(ModuleType.CLAIM_CLASS, ClaimToEpicPrivateCode.USERS_QUEUE, data);
            nodeReporting(MovingNode.NODE_IN_THE_QUEUE)
        }
    }

    /**
     * Only QUEUING_FAIL maps to SDK_QUEUE_FAILURE. START_GAME_FAIL and every other code map to
     * SDK_START_TOKEN_FAILED, and in every case the original code and data go to the listener.
     */
    fun onClaimError(code: Any, data: Any?){
        if (code == ClaimToEpicPrivateCode.START_GAME_FAIL) {
            _movingStatesSingleton?.let {
                it.currentMovingState = MovingState.SDK_START_TOKEN_FAILED
            }
        } else if (code == ClaimToEpicPrivateCode.QUEUING_FAIL) {
            _movingStatesSingleton?.let {
                it.currentMovingState = MovingState.SDK_QUEUE_FAILURE
            }
        } else {
            _movingStatesSingleton?.let {
                it.currentMovingState = MovingState.SDK_START_TOKEN_FAILED
            }
        }
        movingListener?.onEpicError(ModuleType.CLAIM_CLASS, code, data);
    }

    // *****************glamorgan 回调区域****************

    fun ObservableGlamorganToEpicListener():ObservableGlamorganToEpicListener<Any> {
        return  object: ObservableGlamorganToEpicListener<Any>{

            override fun onGlamorganSuccess(code: Any, data: Any?) {
                this@Epic.onGlamorganSuccess(code as Int, data);
            }

            override fun onGlamorganError(code: Any, data: Any?) {
                this@Epic.onGlamorganError(code, data);
            }
        }
    }

    fun onGlamorganSuccess(eventCode: Int, data: Any?){
        // In the terminal branches below, clearEverything ends in onMovingCloseALL, which installs
        // a fresh IDLE state. A state written after clearEverything, such as SDK_FORCE_EXIT, stays
        // visible. A state written before it, such as SDK_USER_EXIT in the active-close branch, is
        // reset to IDLE.
        if (eventCode == GlamorganToEpicPrivateCode.DOSTARTGAME_SUCCESS) {

            // 开始游戏服务
            _movingStatesSingleton?.let {
                it.currentMovingState = MovingState.SDK_START_GAME_DATA_SUCCESS
            }
            movingListener?.onEpicSuccess(ModuleType.GLAMORGAN_CLASS, eventCode, data);
            // The RTC heartbeat counter starts from 0 once the start-game request has succeeded.
            reconnectControl?.HEARTBEAT_RTC = 0
            nodeReporting(MovingNode.NODE_PAAS_DO_START_GAME_SUCCESS)

        } else if (eventCode == GlamorganToEpicPrivateCode.RELAY_AND_PING_QUEUE) {
            // The ping retry state is set before the event is forwarded, so the listener can read
            // it.
            _movingStatesSingleton?.let {
                it.currentMovingState = MovingState.RTC_PING_MESSAGE_RETRY
            }
            movingListener?.onEpicSuccess(ModuleType.GLAMORGAN_CLASS, eventCode, data);
        } else if (eventCode == GlamorganToEpicPrivateCode.RELAY_AND_PING_SUCCESS) {
            // Ping服务检测成功
            movingListener?.onEpicSuccess(ModuleType.GLAMORGAN_CLASS, eventCode, data);
        } else if (eventCode == GlamorganToEpicPrivateCode.RELAY_AND_PING_QUEUE) {
            movingListener?.onEpicSuccess(ModuleType.GLAMORGAN_CLASS, eventCode, data);
        } else if (eventCode == GlamorganToEpicPrivateCode.RELAY_AND_GLSTART_SUCCESS) {
            // 开始游戏服务检测成功
            movingListener?.onEpicSuccess(ModuleType.GLAMORGAN_CLASS, eventCode, data);
        } else if (eventCode == GlamorganToEpicPrivateCode.RELAY_AND_GLSTARTED_GLSTARTED_SUCCESS) {
            movingListener?.onEpicSuccess(ModuleType.GLAMORGAN_CLASS, eventCode, data);
        } else if (eventCode == GlamorganToEpicPrivateCode.RTC_DATACHANNEL) {
            // rtc 通道开启成功
            isDataChannel = true;
        } else if (eventCode == GlamorganToEpicPrivateCode.RELAY_AND_GAME_LOGOUT_FORC) {
            // A forced logout is reported with the renew-timeout node, and the state is set after
            // teardown so that SDK_FORCE_EXIT survives.
            nodeReporting(MovingNode.NODE_RENEW_TOKEN_TIME_OUT)
            clearEverything()

            _movingStatesSingleton?.let {
                it.currentMovingState = MovingState.SDK_FORCE_EXIT
            }

            movingListener?.onEpicSuccess(ModuleType.GLAMORGAN_CLASS, eventCode, data);

        } else if (eventCode == GlamorganToEpicPrivateCode.RELAY_AND_GAME_FORC_ACTIVE) {
            LogUtil.e(TAG, "-----走关闭------")

            // This branch runs on the main thread through the coroutine. The notification and the
            // teardown happen after this method has returned, while every other branch runs on the
            // caller's thread.
            coroutineScope?.launch(Dispatchers.Main) {
                _movingStatesSingleton?.let {
                    it.currentMovingState = MovingState.SDK_USER_EXIT
                }

                movingListener?.onEpicSuccess(ModuleType.GLAMORGAN_CLASS, eventCode, data);
                clearEverything()

                nodeReporting(MovingNode.NODE_GAME_OUT_SUCCESS)
            }

        } else if (eventCode == GlamorganToEpicPrivateCode.RELAY_AND_FORCE_SHUTDOWN) {
            // Teardown comes first, so SDK_USER_EXIT is written into the fresh state object and
            // stays there.
            clearEverything()
            LogUtil.e(TAG, "-----RELAY_AND_FORCE_SHUTDOWN  ")

            _movingStatesSingleton?.let {
                it.currentMovingState = MovingState.SDK_USER_EXIT
            }

            movingListener?.onEpicSuccess(ModuleType.GLAMORGAN_CLASS, eventCode, data);


        } else if (eventCode == GlamorganToEpicPrivateCode.RELAY_AND_FORCE_RENEWAL_TIMEOUT) {
            // A renewal timeout gives SDK_FORCE_EXIT, which is written after teardown so that it
            // stays.
            clearEverything()
            LogUtil.e(TAG, "续时超时")
            _movingStatesSingleton?.let {
                it.currentMovingState = MovingState.SDK_FORCE_EXIT
            }

            movingListener?.onEpicSuccess(ModuleType.GLAMORGAN_CLASS, eventCode, data);
            nodeReporting(MovingNode.NODE_RENEW_TOKEN_TIME_OUT)

        } else if (eventCode == GlamorganToEpicPrivateCode.RELAY_AND_ACCOUNT_LOGGED_IN_ELSEWHERE) {
            // As in the other forced exits, the state is set after teardown so that the listener
            // and later readers see SDK_LOGGED_IN_ELSEWHERE.
            clearEverything()
            LogUtil.e(TAG, "账号在另一地点登录")

            _movingStatesSingleton?.let {
                it.currentMovingState = MovingState.SDK_LOGGED_IN_ELSEWHERE
            }

            movingListener?.onEpicSuccess(ModuleType.GLAMORGAN_CLASS, eventCode, data);
            nodeReporting(MovingNode.NODE_ACCOUNT_LOGGED_IN_ELSEWHERE)

        } else if (eventCode == GlamorganToEpicPrivateCode.OTHER_ABNORMALITIES) {
            // The event code is logged together with the state change, because this branch covers
            // otherwise unclassified faults.
            clearEverything()
            LogUtil.e(TAG, "其他位置问题  $eventCode")
            _movingStatesSingleton?.let {
                it.currentMovingState = MovingState.SDK_OTHER_ABNORMALITIES
            }

            movingListener?.onEpicSuccess(ModuleType.GLAMORGAN_CLASS, eventCode, data);

        } else if (eventCode == GlamorganToEpicPrivateCode.RELAY_AND_GAME_FORC_CLOSE_GAME) {
            // SDK_USER_CLOSE is set before teardown, so it is visible only during the listener
            // call and is reset to IDLE afterwards.
            LogUtil.e(TAG, "用户主动关闭程序")
            _movingStatesSingleton?.let {
                it.currentMovingState = MovingState.SDK_USER_CLOSE
            }

            movingListener?.onEpicSuccess(ModuleType.GLAMORGAN_CLASS, eventCode, data);
            clearEverything()

            nodeReporting(MovingNode.NODE_GAME_OUT_SUCCESS)

        } else if (eventCode == GlamorganToEpicPrivateCode.RELAY_AND_STOPPED) {
            // 关闭或者降低
            LogUtil.e(TAG," getSessionId $sessionId")
            // The RTC and room states are logged because they decide below whether the stop is
            // handled immediately.
            LogUtil.e(TAG,"currentMovingRTCState ${_movingStatesSingleton?.currentMovingRTCState}")
            LogUtil.e(TAG,"currentMovingRoomState ${_movingStatesSingleton?.currentMovingRoomState}")
            // 不在重连过程中时直接关闭
            if (!((_movingStatesSingleton?.currentMovingRTCState == MovingRTCState.RTC_RECONNECTION
                    || _movingStatesSingleton?.currentMovingRTCState == MovingRTCState.RTC_PREPARE_RECONNECTION
                    || _movingStatesSingleton?.currentMovingRTCState == MovingRTCState.RTC_RECONNECTION_SUCCESS)
                    || _movingStatesSingleton?.currentMovingRoomState == MovingRoomState.WSS_RECONNECTION_SUCCESS)) {
                // With no RTC reconnection under way (RTC state not RTC_RECONNECTION,
                // RTC_PREPARE_RECONNECTION or RTC_RECONNECTION_SUCCESS) and no socket reconnection
                // success, the stop ends the session at once.
                clearEverything()

                movingListener?.onEpicSuccess(ModuleType.GLAMORGAN_CLASS, eventCode, data);

                return ;
            }

            // During a reconnection, a stop ends the session only when its data text equals this
            // literal. Any other text is ignored, so the reconnection can continue; for example,
            // RTC_RECONNECTION with a different message leaves everything running.
            var sessionStoppedMessage: String = "当前会话已停止";
            if (data.toString() == sessionStoppedMessage) {
                clearEverything()

                movingListener?.onEpicSuccess(ModuleType.GLAMORGAN_CLASS, eventCode, data);

            }
        } else if (eventCode == GlamorganToEpicPrivateCode.RTC_AND_SDP_SUCCESS) {
            // 提交SDP数据
            movingListener?.onEpicSuccess(ModuleType.GLAMORGAN_CLASS, eventCode, data);

        } else if (eventCode == GlamorganToEpicPrivateCode.RTC_AND_ICE_SUCCESS) {
            // 提交ICE数据
            movingListener?.onEpicSuccess(ModuleType.GLAMORGAN_CLASS, eventCode, data);

        } else if (eventCode == GlamorganToEpicPrivateCode.RTC_FIRST_FRAME_SUCCESS_FULLY_DRAWN) {
            // Rtc流渲染成功
            movingListener?.onEpicSuccess(ModuleType.GLAMORGAN_CLASS, eventCode, data);

        } else if (eventCode == GlamorganToEpicPrivateCode.RTC_INTERFACE_DRAWING_COMPLETED_SUCCESS) {
            // 界面绘制完成
            _movingStatesSingleton?.let {
                // The game now counts as started, so the start timer and the reconnect timer stop,
                // and the inactivity timer begins.
                it.currentMovingState = MovingState.SDK_START_GAME_SUCCESS
            }

            _movingStatesSingleton?.let {
                it.isStartGame = true
            }

            movingListener?.onEpicSuccess(ModuleType.GLAMORGAN_CLASS, eventCode, data);

            startGameTiemLoop?.stopManualTimer();

            // 断线重连的定时和进入游戏的定时计时器关闭
            reconnectRTCTiemLoop?.stopManualTimer()

            // 用户操作的定时器开始
            userNotOperatedTiemLoopV2?.setupTimer()

            // This check must come before the RTC state is set to RTC_CONNECT_SUCCESS below. On a
            // reconnection the listener receives the same event a second time, while the state
            // reads RTC_SUCCESS_RECONNECTED; afterwards the state returns to
            // SDK_START_GAME_SUCCESS.
            if (_movingStatesSingleton?.currentMovingRTCState == MovingRTCState.RTC_RECONNECTION_SUCCESS) {

                _movingStatesSingleton?.let {
                    it.currentMovingState = MovingState.RTC_SUCCESS_RECONNECTED
                }

                movingListener?.onEpicSuccess(ModuleType.GLAMORGAN_CLASS, eventCode, data);

            }

            _movingStatesSingleton?.let {
                it.currentMovingState = MovingState.SDK_START_GAME_SUCCESS
            }

            _movingStatesSingleton?.let {
                it.currentMovingRTCState = MovingRTCState.RTC_CONNECT_SUCCESS
            }

            nodeReporting(MovingNode.NODE_GAME_SUCCESS)
        } else if (eventCode == GlamorganToEpicPrivateCode.RENEW_TOKEN_NOTIFY_USER_REQUEST) {
            // Whatever the room state, the state becomes SDK_RENEW_TOKEN_DATA and the request is
            // forwarded; the check only chooses which line is logged.
            if (_movingStatesSingleton?.currentMovingRoomState == MovingRoomState.WSS_RECONNECTION_SUCCESS || _movingStatesSingleton?.currentMovingRoomState == MovingRoomState.WSS_CONNECT_SUCCESS) {
                LogUtil.e(TAG, "当前网络正常发送")
                _movingStatesSingleton?.let {
                    it.currentMovingState = MovingState.SDK_RENEW_TOKEN_DATA
                }

                movingListener?.onEpicSuccess(ModuleType.GLAMORGAN_CLASS, eventCode, data)

            } else {
                LogUtil.e(TAG, "当前状态是异常状态 需要记录")
                _movingStatesSingleton?.let {
                    it.currentMovingState = MovingState.SDK_RENEW_TOKEN_DATA
                }

                movingListener?.onEpicSuccess(ModuleType.GLAMORGAN_CLASS, eventCode, data)
            }
            nodeReporting(MovingNode.NODE_RENEW_TOKEN_DATA)
        } else if (eventCode == GlamorganToEpicPrivateCode.RENEW_TOKEN_REQUEST_SUCCESS) {
            // Marks the renewal as done, so reconnectionRenewToken has nothing to replay for this
            // state.
            _movingStatesSingleton?.let {
                it.currentMovingState = MovingState.SDK_RENEW_TOKEN_SUCCESS
            }

            movingListener?.onEpicSuccess(ModuleType.GLAMORGAN_CLASS, eventCode, data)

            nodeReporting(MovingNode.NODE_RENEW_TOKEN_SUCCESS)
        } else if (eventCode == GlamorganToEpicPrivateCode.RTC_STATE_RECONNECTION) {
            // The RTC state is set to RTC_RECONNECTION, so a RELAY_AND_STOPPED event that arrives
            // meanwhile is not treated as final.
            _movingStatesSingleton?.let {
                it.currentMovingRTCState = MovingRTCState.RTC_RECONNECTION
            }

            movingListener?.onEpicSuccess(ModuleType.GLAMORGAN_CLASS, eventCode, data);
        } else if (eventCode == GlamorganToEpicPrivateCode.RTC_STATE_SUCCESS_RECONNECTED) {
            // 重连成功
            LogUtil.d(TAG, "RTC_STATE_SUCCESS_RECONNECTED")
            // Resets the RTC heartbeat and marks the room as connected, so the next
            // drawing-completed event takes the reconnection branch.
            reconnectControl?.HEARTBEAT_RTC = 0

            _movingStatesSingleton?.currentMovingRTCState = MovingRTCState.RTC_RECONNECTION_SUCCESS
            _movingStatesSingleton?.currentMovingRoomState = MovingRoomState.WSS_CONNECT_SUCCESS
            movingListener?.onEpicSuccess(ModuleType.GLAMORGAN_CLASS, eventCode, data)
        } else if (eventCode == GlamorganToEpicPrivateCode.RTC_STATE_NORMAL_SHUTDOWN) {
            // If the socket has just reconnected, a normal RTC shutdown is treated as an RTC
            // reconnection in progress; otherwise it is recorded as RTC_DISCONNECT.
            if (_movingStatesSingleton?.currentMovingRoomState == MovingRoomState.WSS_RECONNECTION_SUCCESS) {
                _movingStatesSingleton?.let {
                    it.currentMovingRTCState = MovingRTCState.RTC_RECONNECTION
                }
            } else {
                _movingStatesSingleton?.let {
                    it.currentMovingRTCState = MovingRTCState.RTC_DISCONNECT
                }
            }

            movingListener?.onEpicSuccess(ModuleType.GLAMORGAN_CLASS, eventCode, data)
        } else if (eventCode == GlamorganToEpicPrivateCode.RTC_STATE_SUCCESS) {
            // Only a first connection from IDLE counts as RTC_CONNECT_SUCCESS. Any other prior
            // state counts as a reconnection; for example, RTC_DISCONNECT becomes
            // RTC_RECONNECTION_SUCCESS.
            if (_movingStatesSingleton?.currentMovingRTCState == MovingRTCState.IDLE) {
                _movingStatesSingleton?.let {
                    it.currentMovingRTCState = MovingRTCState.RTC_CONNECT_SUCCESS
                }
            } else {
                _movingStatesSingleton?.let {
                    it.currentMovingRTCState = MovingRTCState.RTC_RECONNECTION_SUCCESS
                }
            }
            Log.e(TAG, "RTC_STATE_SUCCESS---- $eventCode")
            movingListener?.onEpicSuccess(ModuleType.GLAMORGAN_CLASS, eventCode, data)
        } else if (eventCode == GlamorganToEpicPrivateCode.RTC_STATE) {
            movingListener?.onEpicSuccess(ModuleType.GLAMORGAN_CLASS, eventCode, data);
        } else if (eventCode == GlamorganToEpicPrivateCode.HANDLE_EXCEPTION_MESSAGE) {
            // When the flag is true the event goes only to the callback, and nowhere if no
            // callback is set. A false or missing flag forwards it to the listener.
            val xboxNAutomaticReconnection = TYMoving.movingConfig?.XboxNAutomaticReconnection
            if (xboxNAutomaticReconnection == true) {
                xboxNAutomaticReconnectionEvent?.invoke(true)
            } else {
                movingListener?.onEpicSuccess(ModuleType.GLAMORGAN_CLASS, eventCode, data);
            }
        } else if (eventCode == GlamorganToEpicPrivateCode.RENEGOTIATION_NEEDED) {
            // A renegotiation request takes the same path as a user-forced reconnect.
            manuallyReconnect()
        } else if (eventCode == GlamorganToEpicPrivateCode.AUDIO_FOCUS) {
            movingListener?.onEpicSuccess(ModuleType.GLAMORGAN_CLASS, eventCode, data)
        } else if (eventCode == GlamorganToEpicPrivateCode.VIBRATION_MESSAGES) {
            movingListener?.onEpicSuccess(ModuleType.GLAMORGAN_CLASS, eventCode, data)
        } else {
            // Any other code is forwarded unchanged, with no state change.
            movingListener?.onEpicSuccess(ModuleType.GLAMORGAN_CLASS, eventCode, data);
        }
    }

    fun onGlamorganError(code: Any, data: Any?){
        // Each known error code first sets the matching state. Every error, known or not, is then
        // forwarded to the listener after the last branch.
        if (code == GlamorganToEpicPrivateCode.DOSTARTGAME_FAIL) {
            _movingStatesSingleton?.let {
                it.currentMovingState = MovingState.SDK_START_GAME_DATA_FAILED
            }
        } else if (code == GlamorganToEpicPrivateCode.RELAY_AND_PING_FAIL) {
            _movingStatesSingleton?.let {
                it.currentMovingState = MovingState.RTC_PING_FAILED
            }
        } else if (code == GlamorganToEpicPrivateCode.RELAY_AND_GLSTART_FAIL) {
            _movingStatesSingleton?.let {
                it.currentMovingState = MovingState.RTC_GLAMORGAN_SERVICE_FAILED
            }
        } else if (code == GlamorganToEpicPrivateCode.RELAY_AND_GLSTARTED_GLSTARTED_FAIL) {
            _movingStatesSingleton?.let {
                it.currentMovingState = MovingState.RTC_GLAMORGAN_SERVICE_FAILED
            }
        } else if (code == GlamorganToEpicPrivateCode.RTC_AND_SDP_FAIL) {
            _movingStatesSingleton?.let {
                it.currentMovingState = MovingState.RTC_SIGNALLING_SDP_FAILED
            }
        } else if (code == GlamorganToEpicPrivateCode.RTC_AND_ICE_FAIL) {
            _movingStatesSingleton?.let {
                it.currentMovingState = MovingState.RTC_SIGNALLING_ICE_FAILED
            }
        } else if (code == GlamorganToEpicPrivateCode.RENEW_TOKEN_REQUEST_FAIL) {
            _movingStatesSingleton?.let {
                it.currentMovingState = MovingState.SDK_RENEW_TOKEN_FAILED
            }
            // A failed renewal also marks the game as not started.
            _movingStatesSingleton?.isStartGame = false
        } else if (code == ClaimToEpicPrivateCode.OTHER_ABNORMALITIES) {
            _movingStatesSingleton?.let {
                it.currentMovingState = MovingState.UI_OTHER_UNKNOWN_ERRORS
            }
        } else if (code == GlamorganToEpicPrivateCode.RTC_STATE_DISCONNECT) {
            // A lost RTC connection starts the reconnect logic before the error is forwarded.
            reconnect()
        } else if (code == GlamorganToEpicPrivateCode.RTC_STATE_RECONNECTION) {
            _movingStatesSingleton?.currentMovingRTCState = MovingRTCState.RTC_RECONNECTION
            LogUtil.e(TAG, "开始重连")
        }
        movingListener?.onEpicError(ModuleType.GLAMORGAN_CLASS, code, data)
    }


    fun registerNetworkChangedReceiver(context: Context) {
        // Without ACCESS_NETWORK_STATE nothing is registered and networkChangedReceiver stays
        // null.
        val checkPermission = PermissionUtil.checkPermission(context, Manifest.permission.ACCESS_NETWORK_STATE)
        if (checkPermission) {
            // Any exception here is swallowed, so construction goes on without network monitoring.
            try {
                filter = IntentFilter()
                filter?.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
                networkChangedReceiver = NetworkChangedReceiver()
                context.registerReceiver(networkChangedReceiver, filter)
                // reconnectControl must already exist, because of the !!; it is the object told
                // about network changes.
                networkChangedReceiver!!.registerListener(reconnectControl!!)
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Called from the constructor with the application context, which destroy later uses to
     * unregister the receiver.
     */
    fun registerUSBManagerReceiver(mContext: Context) {
        //usb广播接收注册
        val filter = IntentFilter()
        filter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED)
        filter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED)
        mContext.registerReceiver(usbManagerReceiver, filter)
    }

    /**
     * Sends USERS_NOTIFY again with the stored server id, without any state change or node report,
     * so the listener can supply a start token again.
     */
    fun reconnectionStartGameData() {
        movingListener?.onEpicSuccess(ModuleType.CLAIM_CLASS,
                ClaimToEpicPrivateCode.USERS_NOTIFY, webSocketRequestConfig?.serverId)
    }

    /**
     *  unicodeMonica 键盘输入
     */

    fun sendTextInputUnicodeMonica(payload: String) {
        // glamorganControl is lateinit, so this method and the other forwarding methods below
        // throw if init() has not run, despite the null check.
        if (glamorganControl != null) {
            glamorganControl?.sendTextInputUnicodeMonica(payload)
        }
    }

    /**
     *  发送帧率监控
     */

    fun sendFpsMonica(payload: String) {
        if (glamorganControl != null) {
            glamorganControl?.sendFpsMonica(payload)
        }
    }

    /**
     *  发送码率监控
     */

    fun sendBitrateMonica(payload: String) {
        if (glamorganControl != null) {
            glamorganControl?.sendBitrateMonica(payload)
        }
    }

    /**
     * Returns whatever glamorganControl reports for the camera list.
     */
    fun getAvailableCameras(): List<TYConfig.CameraState>? {

        if (glamorganControl != null) {
            return glamorganControl.getAvailableCameras()
        }
        return null
    }

    /**
     * Declared for Java callers, because glamorganControl's camera switch may throw
     * InterruptedException.
     */
    @Throws(InterruptedException::class)
    fun dynamicCameraSource(cameraState: TYConfig.CameraState) {
        if (glamorganControl != null) {
            glamorganControl?.dynamicCameraSource(cameraState)
        }
    }

    /**
     * Has no guard; it relies on init() having run.
     */
    fun occupationCamera(): TYConfig.CameraState {

        return glamorganControl.occupationCamera()
    }

    /**
     * 设置播放器静音
     */
    fun setSpeakerMute(mute: Boolean) {
        if (glamorganControl != null) {
            glamorganControl?.setSpeakerMute(mute)
        }
    }

    fun mandatoryAppAudio() {
        if (glamorganControl != null) {
            glamorganControl?.mandatoryAppAudio()
        }
    }

    /**
     * 音频设备列表
     */
    fun audioDevicesList(): List<AudioDevicesBean> {
        // Falls back to a new empty list when glamorganControl returns null.
        if (glamorganControl != null) {
            val audioDevicesBeans = glamorganControl?.audioDevicesList()
            if (audioDevicesBeans != null) {
                return audioDevicesBeans
            }
        }
        return mutableListOf()

    }

    /**
     *  调整播放音频调节得声音
     */
    fun setVolumeAudioMixing (volume: Double) {
        if (glamorganControl != null) {
            glamorganControl?.setVolumeAudioMixing(volume)
        }
    }

    /**
     * Delegates the ping retry used during reconnection to the game service controller.
     */
    fun reconnectionPing() {
        if (glamorganControl != null) {
            glamorganControl?.reconnectionPing()
        }
    }

    fun reconnectionRenewToken(movingState: MovingState) {
        // Replays the renew step that was pending when the connection dropped.
        // SDK_RENEW_TOKEN_DATA and SDK_RENEW_TOKEN_FAILED both ask the user again with the
        // continuation content; FAILED is first reset to DATA. SDK_RENEW_TOKEN_SEND_DATA resends
        // the stored renewToken. Any other state does nothing.
        when (movingState) {
            MovingState.SDK_RENEW_TOKEN_DATA -> {
                _movingStatesSingleton?.let {
                    it.currentMovingState = MovingState.SDK_RENEW_TOKEN_DATA
                }

                // epicContext must be set and must return content, because of the !!.
                var queryContinuationContent = epicContext?.queryContinuationContent()!!;
                var code = GlamorganToEpicPrivateCode.RENEW_TOKEN_NOTIFY_USER_REQUEST
                movingListener?.onEpicSuccess(ModuleType.GLAMORGAN_CLASS, code, queryContinuationContent);

            }

            MovingState.SDK_RENEW_TOKEN_SEND_DATA -> sendRenewGame(renewToken)
            MovingState.SDK_RENEW_TOKEN_FAILED -> {
                _movingStatesSingleton?.let {
                    it.currentMovingState = MovingState.SDK_RENEW_TOKEN_DATA
                }

                var queryContinuationContent = epicContext?.queryContinuationContent()!!;

                var code = GlamorganToEpicPrivateCode.RENEW_TOKEN_NOTIFY_USER_REQUEST
                movingListener?.onEpicSuccess(ModuleType.GLAMORGAN_CLASS, code, queryContinuationContent);
            }
            else -> {
            }
        }
    }

    /**
     * Called by the timer loops. It stores the timed-out state and reports the given code as an
     * error, with the state's description as data.
     */
    fun startTimeout(movingState: MovingState, code: Int) {
        _movingStatesSingleton?.let {
            it.currentMovingState = movingState
        }

        movingListener?.onEpicError(ModuleType.GLAMORGAN_CLASS, code, movingState.description);
    }

    /**
     * Reports through onEpicSuccess and leaves the state unchanged; the log tag names the
     * reconnect timer loop.
     */
    fun businessReporting(movingState: MovingState, code: Int) {
        LogUtil.e("ReconnectRTCTiemLoop", " mMovingState $movingState")
        movingListener?.onEpicSuccess(ModuleType.GLAMORGAN_CLASS, code, movingState.description);
    }


    /**
     * Acts only while no RTC data channel has been opened; once RTC_DATACHANNEL has arrived, this
     * is a no-op.
     */
    fun longTimeNoResponse() {
        LogUtil.e("TimeOut", "看一下现在干什么呢  isDataChannel $isDataChannel");

        if (!isDataChannel) {
            glamorganControl.longTimeNoResponse()
        }
    }

    /**
     * 重连的操作
     */
    fun reconnectRetry() {
        // Clears both resend flags and the RTC heartbeat, then calls longTimeNoResponse on the
        // controller regardless of isDataChannel.
        reconnectControl?.resendAuth = false
        reconnectControl?.resendRTC = false
        reconnectControl?.HEARTBEAT_RTC = 0

        glamorganControl.longTimeNoResponse()
    }


    /**
     * 用户长时间无操作
     */
    fun userNotificationLongTime(time: Int) {
        // The elapsed time is forwarded as data with the RTC_USER_NOT_OPERATED code.
        var code = GlamorganToEpicPrivateCode.RTC_USER_NOT_OPERATED

        movingListener?.onEpicSuccess(ModuleType.GLAMORGAN_CLASS, code, time);
    }


    // networkChangedReceiver
    fun setCallback() {
        // Does nothing when the network receiver was never created.
        networkChangedReceiver?.setCallback(mContext)
    }


    /**
     * Accesses the lateinit controller directly, so init() must have run.
     */
    fun onResume() {
        if (glamorganControl != null) {
            glamorganControl.onResume()
        }
    }

    /**
     * Restarts the inactivity countdown of the V2 loop.
     */
    fun clearUserOperationTiming() {
        userNotOperatedTiemLoopV2?.resetTimer();
    }

    /**
     * 强制重连
     */
    fun manuallyReconnect() {
        // Resets the RTC heartbeat and calls numberOfRestartsAction before reconnect().
        // reconnect() reads numberOfRestarts in its later-round branch.
        Log.e(TAG, "manuallyReconnect ----  ")
        reconnectControl?.HEARTBEAT_RTC = 0
        reconnectRTCTiemLoop?.numberOfRestartsAction();
        reconnect()
    }

    /**
     * *****************************************键盘操作
     */
    fun onKeyDown(keyCode: Int, event: KeyEvent?) : Boolean?{
        // Records the key for the inactivity timer before forwarding it to epicContext. It returns
        // true whatever epicContext does with the event.
        userNotOperatedTiemLoopV2?.recordOperation("onKeyDown:$keyCode")
        epicContext?.apply {
            onKeyDown(keyCode, event)
        }
        return true
    }

    /**
     * *****************************************键盘操作
     */
    fun onKeyUp(keyCode: Int, event: KeyEvent?) : Boolean?{
        // Same as onKeyDown: the key is recorded, forwarded, and true is returned.
        userNotOperatedTiemLoopV2?.recordOperation("onKeyUp:$keyCode")
        epicContext?.apply {
            onKeyUp(keyCode, event)
        }
        return true
    }

    /**
     * *****************************************鼠标操作
     */
    fun onGenericMotionEvent(ev: MotionEvent?): Boolean? {
        // The action code is recorded, or null if there is no event, before the event is
        // forwarded; true is always returned.
        userNotOperatedTiemLoopV2?.recordOperation("onGenericMotionEvent:${ev?.action}")
        epicContext?.apply {
            onGenericMotionEvent(ev)
        }
        return true
    }

    /**
     * Passes the attributes on to glamorganControl.
     */
    fun setAudioAttributes(audioAttributes: AudioAttributes) {
        if (glamorganControl != null) {
            glamorganControl?.setAudioAttributes(audioAttributes)
        }
    }

    /**
     * respondToInsertHandles 热插拔处理
     */
    fun respondToInsertHandles(keyCode: Int, event: KeyEvent?, deviceIdP1: Int = -1, deviceIdP2: Int = -1) {
        // Both device ids default to -1 when the caller leaves them out.
        LogUtil.e(TAG,"respondToInsertHandles ----")
        if (glamorganControl != null) {
            glamorganControl?.respondToInsertHandles(keyCode, event, deviceIdP1, deviceIdP2)
        }
    }

    fun onPause() {
        if (glamorganControl != null) {
            glamorganControl?.onPause()
        }
    }

    fun onDestroy() {
        if (glamorganControl != null) {
            glamorganControl?.onDestroy()
        }
    }

    /**
     * The only delegate that checks isInitialized, because USB broadcasts can arrive between
     * construction and init().
     */
    override fun notifyUSBManagerSetChanged() {
        if (::glamorganControl.isInitialized) {
            glamorganControl.notifyUSBManagerSetChanged()
        }
    }

    fun cleanHandles() {
        // Delegates to epicContext; does nothing when it is null.
        epicContext?.cleanHandles()
    }

    /**
     * Every node report goes through here, so it reaches the listener only while one is set.
     */
    fun nodeReporting(movingNode: MovingNode) {
        // 告诉用户当前所处的节点
        movingListener?.onNodeReporting(ModuleType.NODE_REPORTING, movingNode);
    }

    /**
     * Accesses the lateinit controller directly, so init() must have run before this is called.
     */
    fun getPublicNetworkTurnAddress(): String {
        if (glamorganControl != null) {
            return glamorganControl.getPublicNetworkTurnAddress()
        } else {
            return ""
        }
    }

    /**
     * clearEverything 停止一切
     **/
    fun clearEverything() {
        // Stops the reconnect timer and drops it. Afterwards reconnect() finds
        // reconnectRTCTiemLoop null and skips both of its branches until a new loop is set.
        reconnectRTCTiemLoop?.stopManualTimer();
        reconnectRTCTiemLoop = null;

        authToken = "";
        _movingStatesSingleton?.let {
            it.currentMovingState = MovingState.IDLE
        }
        // Controllers are stopped here before onMovingCloseALL destroys them.
        connectionControl?.onStop();
        claimControl?.onStop();
        glamorganControl?.onStop();

        LogUtil.e(TAG, "websocket 被主动调用关闭了  -- Epic--- clearEverything ")

        onMovingCloseALL();
    }

    // 进入重连逻辑
    fun reconnect() {
        // Runs in two phases. If the RTC state is not RTC_PREPARE_RECONNECTION and the timer has
        // not started, the first attempt runs and the method returns. Otherwise, while the RTC
        // state is not RTC_RECONNECTION_SUCCESS and the timer is running with a nonzero
        // numberOfRestarts, the socket is reconnected again.
        LogUtil.e(TAG, "准备进入重连逻辑${reconnectControl?.HEARTBEAT_SOCKET}    状态 ${_movingStatesSingleton?.currentMovingRTCState}")
        if (_movingStatesSingleton?.currentMovingRTCState != MovingRTCState.RTC_PREPARE_RECONNECTION) {
            if (reconnectRTCTiemLoop != null && !reconnectRTCTiemLoop!!.doesTheTimerStart()) { // 从零开始第一次重连，并且未触发通知到ui层重连
                _movingStatesSingleton?.let {
                    it.currentMovingRTCState = MovingRTCState.RTC_PREPARE_RECONNECTION
                }

                // The RTC connection is closed and the socket reconnected only while
                // HEARTBEAT_SOCKET is 0. resendAuth is cleared either way before the UI switches
                // to the reconnect screen.
                if (reconnectControl?.HEARTBEAT_SOCKET == 0) {
                    glamorganControl?.closeRtc()
                    reconnectControl?.webSocketReconnection();
                }
                reconnectControl?.resendAuth = false

                // This starts the reconnect timer on the prompt view, so a second call sees a
                // running timer and goes to the later-round branch.
                reconnectToUpdateTheUI()

                return
            }
        }

        if (_movingStatesSingleton?.currentMovingRTCState != MovingRTCState.RTC_RECONNECTION_SUCCESS) {
            // getNumberOfRestarts 手动重连的次数
            // doesTheTimerStart： 重连计时器是否已启动
            if (reconnectRTCTiemLoop != null && reconnectRTCTiemLoop!!.doesTheTimerStart()) {
                if (reconnectRTCTiemLoop == null || reconnectRTCTiemLoop!!.numberOfRestarts != 0) {
                    LogUtil.e(TAG, "准备进入多轮重试 ${reconnectControl?.HEARTBEAT_SOCKET} numberOfRestarts ${reconnectRTCTiemLoop?.numberOfRestarts}")
                    // For example, a running timer with numberOfRestarts 0 does nothing here,
                    // while numberOfRestarts 1 and HEARTBEAT_SOCKET 0 reconnect the socket.
                    if (reconnectControl?.HEARTBEAT_SOCKET == 0) {
                        reconnectControl?.webSocketReconnection()
                    }
                }
            }
        }
    }

    /**
     * 重新通知UI改变，走重连业务
     */
    fun reconnectToUpdateTheUI() {
        // Runs on the main thread because it changes views and loads an image with Glide. A
        // configured background image is loaded with the default drawable as placeholder and error
        // image; otherwise the drawable is set directly. The timer starts only if promptUsers
        // exists.
        coroutineScope.launch(Dispatchers.Main) {
            if (!TextUtils.isEmpty(TYMoving.movingConfig?.defaultGameBackgroundImage)) {
                movingGameView?.gameDefault?.let {
                    Glide.with(mContext)
                            .load(TYMoving.movingConfig?.defaultGameBackgroundImage)
                            .placeholder(R.drawable.game_default)
                            .error(R.drawable.game_default)
                            .into(it);
                }
            } else {
                movingGameView?.gameDefault?.setBackgroundResource(R.drawable.game_default);
            }

            movingGameView?.promptUsers?.let {
                reconnectRTCTiemLoop?.startTime(it);
            }
        }
    }


    /**
     * Passing null removes the callback, after which flagged HANDLE_EXCEPTION_MESSAGE events go
     * nowhere.
     */
    fun setXboxNAutomaticReconnectionListener(xboxNAutomaticReconnectionEvent: ((Boolean) -> Unit)?) {
        this.xboxNAutomaticReconnectionEvent = xboxNAutomaticReconnectionEvent
    }
}
