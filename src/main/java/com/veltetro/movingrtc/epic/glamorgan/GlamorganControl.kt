/*
 * Drives one streaming session's signalling. It sends the start-game request and walks the relay
 * through the ping, glStop, glStart and glStarted replies. It then hands the start data to the RTC
 * layer and passes RTC events upward as numeric codes. Replies come from the message dispatcher
 * into onMessage, which stores each message under a fair lock and routes it by messageSource in
 * currentMethod; each successful step triggers the next request through GlamorganServiceControl.
 * RTC callbacks arrive through the listener object built by ObservableRtcToGlamorganListener, and
 * server errors pass through onError; both reach the caller only through
 * observableGlamorganToEpicListener. The shared state doStartGameBean, singleType and isDestroyed
 * is reset in different ways by startService, onStop, closeRtc and destroy.
 */
package com.veltetro.movingrtc.epic.glamorgan

import android.content.Context
import android.media.AudioAttributes
import android.util.Log
import android.view.KeyEvent
import android.view.MotionEvent
import com.veltetro.movingrtc.TYMoving
import com.veltetro.movingrtc.bean.AudioDevicesBean
import com.veltetro.movingrtc.bean.DoStartGameBean
import com.veltetro.movingrtc.bean.ErrorResponse
import com.veltetro.movingrtc.bean.ForceStopBean
import com.veltetro.movingrtc.bean.GetDatacenterListBean
import com.veltetro.movingrtc.bean.RtcStateBean
import com.veltetro.movingrtc.bean.TYConfig
import com.veltetro.movingrtc.bean.WebSocketRequestConfig
import com.veltetro.movingrtc.constants.glamorgan.GlamorganToEpicPrivateCode.AUDIO_FOCUS
import com.veltetro.movingrtc.constants.glamorgan.GlamorganToEpicPrivateCode.DOSTARTGAME_FAIL
import com.veltetro.movingrtc.constants.glamorgan.GlamorganToEpicPrivateCode.DOSTARTGAME_SUCCESS
import com.veltetro.movingrtc.constants.glamorgan.GlamorganToEpicPrivateCode.HANDLE_EXCEPTION_MESSAGE
import com.veltetro.movingrtc.constants.glamorgan.GlamorganToEpicPrivateCode.OTHER_ABNORMALITIES
import com.veltetro.movingrtc.constants.glamorgan.GlamorganToEpicPrivateCode.RELAY_AND_ACCOUNT_LOGGED_IN_ELSEWHERE
import com.veltetro.movingrtc.constants.glamorgan.GlamorganToEpicPrivateCode.RELAY_AND_FORCE_RENEWAL_TIMEOUT
import com.veltetro.movingrtc.constants.glamorgan.GlamorganToEpicPrivateCode.RELAY_AND_FORCE_SHUTDOWN
import com.veltetro.movingrtc.constants.glamorgan.GlamorganToEpicPrivateCode.RELAY_AND_GAME_FORC_ACTIVE
import com.veltetro.movingrtc.constants.glamorgan.GlamorganToEpicPrivateCode.RELAY_AND_GAME_FORC_CLOSE_GAME
import com.veltetro.movingrtc.constants.glamorgan.GlamorganToEpicPrivateCode.RELAY_AND_GAME_LOGOUT_FORC
import com.veltetro.movingrtc.constants.glamorgan.GlamorganToEpicPrivateCode.RELAY_AND_GLSTARTED_GLSTARTED_FAIL
import com.veltetro.movingrtc.constants.glamorgan.GlamorganToEpicPrivateCode.RELAY_AND_GLSTARTED_GLSTARTED_SUCCESS
import com.veltetro.movingrtc.constants.glamorgan.GlamorganToEpicPrivateCode.RELAY_AND_GLSTART_FAIL
import com.veltetro.movingrtc.constants.glamorgan.GlamorganToEpicPrivateCode.RELAY_AND_GLSTART_SUCCESS
import com.veltetro.movingrtc.constants.glamorgan.GlamorganToEpicPrivateCode.RELAY_AND_PING_FAIL
import com.veltetro.movingrtc.constants.glamorgan.GlamorganToEpicPrivateCode.RELAY_AND_PING_QUEUE
import com.veltetro.movingrtc.constants.glamorgan.GlamorganToEpicPrivateCode.RELAY_AND_PING_SUCCESS
import com.veltetro.movingrtc.constants.glamorgan.GlamorganToEpicPrivateCode.RELAY_AND_STOPPED
import com.veltetro.movingrtc.constants.glamorgan.GlamorganToEpicPrivateCode.RENEGOTIATION_NEEDED
import com.veltetro.movingrtc.constants.glamorgan.GlamorganToEpicPrivateCode.RENEW_TOKEN_NOTIFY_USER_REQUEST
import com.veltetro.movingrtc.constants.glamorgan.GlamorganToEpicPrivateCode.RENEW_TOKEN_REQUEST_FAIL
import com.veltetro.movingrtc.constants.glamorgan.GlamorganToEpicPrivateCode.RENEW_TOKEN_REQUEST_SUCCESS
import com.veltetro.movingrtc.constants.glamorgan.GlamorganToEpicPrivateCode.RTC_AND_ICE_FAIL
import com.veltetro.movingrtc.constants.glamorgan.GlamorganToEpicPrivateCode.RTC_AND_ICE_SUCCESS
import com.veltetro.movingrtc.constants.glamorgan.GlamorganToEpicPrivateCode.RTC_AND_SDP_FAIL
import com.veltetro.movingrtc.constants.glamorgan.GlamorganToEpicPrivateCode.RTC_AND_SDP_SUCCESS
import com.veltetro.movingrtc.constants.glamorgan.GlamorganToEpicPrivateCode.RTC_DATACHANNEL
import com.veltetro.movingrtc.constants.glamorgan.GlamorganToEpicPrivateCode.RTC_FIRST_FRAME_SUCCESS_FULLY_DRAWN
import com.veltetro.movingrtc.constants.glamorgan.GlamorganToEpicPrivateCode.RTC_INTERFACE_DRAWING_COMPLETED_SUCCESS
import com.veltetro.movingrtc.constants.glamorgan.GlamorganToEpicPrivateCode.RTC_STATE
import com.veltetro.movingrtc.constants.glamorgan.GlamorganToEpicPrivateCode.RTC_STATE_DISCONNECT
import com.veltetro.movingrtc.constants.glamorgan.GlamorganToEpicPrivateCode.RTC_STATE_NORMAL_SHUTDOWN
import com.veltetro.movingrtc.constants.glamorgan.GlamorganToEpicPrivateCode.RTC_STATE_RECONNECTION
import com.veltetro.movingrtc.constants.glamorgan.GlamorganToEpicPrivateCode.RTC_STATE_SUCCESS
import com.veltetro.movingrtc.constants.glamorgan.GlamorganToEpicPrivateCode.RTC_STATE_SUCCESS_RECONNECTED
import com.veltetro.movingrtc.constants.glamorgan.GlamorganToEpicPrivateCode.VIBRATION_MESSAGES
import com.veltetro.movingrtc.epic.Epic
import com.veltetro.movingrtc.epic.EpicPaaS
import com.veltetro.movingrtc.interfaces.dispatcher.IProducerMessage
import com.veltetro.movingrtc.interfaces.glamorgan.ObservableGlamorganToEpicListener
import com.veltetro.movingrtc.interfaces.glamorgan.rtc.ObservableRtcToGlamorganListener
import com.veltetro.movingrtc.interfaces.glamorgan.service.ObservableServiceToGlamorganListener
import com.veltetro.movingrtc.socket.data.MessageConsumer
import com.veltetro.movingrtc.socket.data.MovingRTCState
import com.veltetro.movingrtc.socket.dispatcher.MessageDispatcher
import com.veltetro.movingrtc.socket.websocket.config.WssMessageFunctionName
import com.veltetro.movingrtc.socket.websocket.config.WssMessageFunctionName.GLAMORGAN_RELAY
import com.veltetro.movingrtc.socket.websocket.config.WssMessageFunctionName.GLAMORGAN_RELAY_GLSTOP
import com.veltetro.movingrtc.socket.websocket.config.WssMessageFunctionName.JUDGE_GLCANDIDATE
import com.veltetro.movingrtc.socket.websocket.config.WssMessageFunctionName.JUDGE_GLOFFER
import com.veltetro.movingrtc.socket.websocket.config.WssMessageFunctionName.JUDGE_GLREPLYOFFER
import com.veltetro.movingrtc.socket.websocket.config.WssMessageFunctionName.JUDGE_GLSERVERREADYE
import com.veltetro.movingrtc.socket.websocket.config.WssMessageFunctionName.JUDGE_GLSTART
import com.veltetro.movingrtc.socket.websocket.config.WssMessageFunctionName.JUDGE_GLSTARTED
import com.veltetro.movingrtc.utils.LogUtil
import com.veltetro.movingrtc.utils.TimeUtils
import com.veltetro.movingrtc.view.TYMovingGameView
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.locks.ReentrantLock
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import org.json.JSONObject
import org.webrtc.PeerConnection

/**
 * 串流链接 心跳、 dataChannel、 地址服务器、 穿透服务器、 RTC 接口逻辑
 */
class GlamorganControl<T> private constructor(builder: Builder<T>) : IProducerMessage<T> {

    private val TAG = GlamorganControl::class.java.name

    /**
     * Set by startService and cleared by onDestroy; here only the first-frame handler uses it, to
     * swap the loading layout.
     */
    var movingGameView: TYMovingGameView? = null

    /**
     * Start data parsed from the dsg reply. glStopResult and reconnectRtcBusiness resend it in
     * relayAndGlStart, and glStartedResult hands it to the RTC layer. onStop clears it, after
     * which those resends do nothing.
     */
    var doStartGameBean: DoStartGameBean? = null

    /**
     * Set through setTurnService. When present and velocity measurement is on, doStartGameResult
     * discards the parsed start data and keeps only this turn url, user and password.
     */
    private var turnService: GetDatacenterListBean? = null

    /**
     * False until a glStart reply arrives. While false, each ping success sends a glStop, so the
     * glStop, glStart chain runs once per session; onStop and destroy set it back to false.
     */
    var singleType: Boolean = false

    /**
     * Stays -1 until the first dsg reply stores the elapsed realtime, which is also copied into
     * epicContext.
     */
    var startTime: Long = -1

    var epicContext: EpicPaaS? = null

    /**
     * webrtc调用状态回调
     */
    var observableGlamorganToEpicListener: ObservableGlamorganToEpicListener<Any>? = null

    var epic: Epic? = null

    private var mContext: Context? = null

    private var sessionId: String? = null

    var webSocketRequestConfig: WebSocketRequestConfig? = null

    private var dateTimeFormat: SimpleDateFormat? = null

    /**
     * Every launch below passes Dispatchers.Main, so the IO dispatcher here is only the scope
     * default. forceStopResult cancels the scope for known stop codes and destroy nulls it;
     * ensureScope in startService replaces a cancelled or null scope.
     */
    private var coroutineScope: CoroutineScope? = CoroutineScope(Dispatchers.IO)


    /**
     * 服务器层 业务控制
     *
     */
    private var glamorganServiceControl: GlamorganServiceControl<T>? = null

    /**
     * Rtc 层业务控制
     */
    internal var glamorganRtcControl: GlamorganRtcControl<T>? = null

    /**
     * Holds the message being handled. glNegotiateReadyResult and glOfferResultResult read this
     * field instead of taking a parameter, so they rely on onMessage having stored it first.
     */
    @Volatile
    private var messageConsumer = MessageConsumer()

    /**
     * Fair lock, so waiting dispatcher threads enter onMessage in arrival order, and handlers
     * reached through onMessage run one at a time.
     */
    private val lock = ReentrantLock(true)

    /**
     * Set true by glStartedResult just before RTC init and checked first there, so a repeated
     * glStarted reply does not init again. Only closeRtc, the broken-chain callback, startService,
     * destroy or init clear it.
     */
    private val isDestroyed: AtomicBoolean = AtomicBoolean(false)

    private var messageDispatcher: MessageDispatcher<T>? = null

    /**
     * Routes the stored message by messageSource; both GLAMORGAN_RELAY_GLSTOP and "stg" lead to
     * glStopResult. An unmatched source is only logged.
     */
    fun currentMethod() {
        when (messageConsumer.messageSource) {
            "dsg" -> doStartGameResult(messageConsumer)
            GLAMORGAN_RELAY -> relayAndPingResult()
            "rg" -> renewGameResult(messageConsumer)
            "fs" -> forceStopResult(messageConsumer)
            GLAMORGAN_RELAY_GLSTOP-> glStopResult()
            JUDGE_GLSTART -> glStartResult()
            JUDGE_GLREPLYOFFER -> glReplyofferResult(messageConsumer)
            JUDGE_GLSTARTED -> glStartedResult(messageConsumer)
            JUDGE_GLOFFER -> glOfferResultResult()
            JUDGE_GLCANDIDATE -> glCandidateResult(messageConsumer)
            JUDGE_GLSERVERREADYE -> glServerReadyResult()
            WssMessageFunctionName.JUDGE_GLSERVERFEATUREREADY -> glServerFeatureReadyResult(messageConsumer)
            WssMessageFunctionName.JUDGE_GLNEGOTIATE -> glNegotiateReadyResult()
            WssMessageFunctionName.JUDGE_GLSERVERFEATURESTOPPING -> glServerFeatureStoppingResult(messageConsumer)
            WssMessageFunctionName.JUDGE_GLSTOPPED -> glStoppedResult()
            "stg" -> glStopResult()
            else -> {
                LogUtil.e(TAG, "其他未知消息  ${WssMessageFunctionName.JUDGE_GLSTOPPED} ")
            }
        }
    }

    /**
     * Synchronized on this object's monitor, which is separate from lock, so it can run while
     * onMessage holds the lock.
     */
    @Synchronized
    fun longTimeNoResponse() {
        glamorganRtcControl?.longTimeNoResponse()
    }

    /**
     * Builder.build has already rejected a null dispatcher, listener, context, epic or
     * epicContext, so the !! below hold for every instance made through it.
     */
    init {
        messageDispatcher = builder.messageDispatcher
        observableGlamorganToEpicListener = builder.observableGlamorganToEpicListener
        epicContext = builder.epicContext
        epic = builder.epic
        mContext = builder.mContext

        glamorganServiceControl = GlamorganServiceControl.Builder<T>()
            .messageDispatcher(messageDispatcher)
            // 业务 层 ping 20 次超时, 或者 返回其他 的错误回调
            .observableServiceToGlamorganListener(object : ObservableServiceToGlamorganListener<T> {
                // After the service layer gives up on pinging, the timeout text is wrapped as a
                // GLAMORGAN_RELAY error and sent through onError. onError reports
                // RELAY_AND_PING_FAIL unless the error's errorCode is 502.
                override fun onMessagePing20TOErroer(data: String) {
                    val errorResponse = ErrorResponse()
                    errorResponse.MessageScrip_actualMessage = GLAMORGAN_RELAY
                    errorResponse.MessageScrip_messageName = GLAMORGAN_RELAY
                    errorResponse.errorInfo = data
                    onError(errorResponse as T)
                }

                // Tells the caller the relay is still queuing, reported as a success with no
                // payload.
                override fun onMessagePingContinueToWait() {
                    observableGlamorganToEpicListener?.onGlamorganSuccess(
                        RELAY_AND_PING_QUEUE, null
                    )
                }
            })
            .build()!!

        // RTC events from this controller come back through the listener object built by
        // ObservableRtcToGlamorganListener below.
        glamorganRtcControl = GlamorganRtcControl.Builder<T>()
            .messageDispatcher(messageDispatcher)
            .epicContext(epicContext!!)
            .epic(epic!!)
            .mContext(mContext)
            .observableRtcToGlamorganListener(ObservableRtcToGlamorganListener())
            .build()!!

        // Registration comes last, so when the dispatcher starts calling onMessage both
        // sub-controllers already exist.
        messageDispatcher?.startGlamorgan(this)

        isDestroyed.set(false)
    }

    override fun onMessage(messageConsumer: MessageConsumer) {
        lock.lock()
        try {
            // Messages whose data mentions agentStatus are dropped before being stored, so they
            // never replace the current message.
            if ((messageConsumer.data?.contains("agentStatus") == true)) return
            // 续时消息: 以 functionName 作为消息来源
            if (messageConsumer.messageSource != messageConsumer.functionName) {
                if (messageConsumer.functionName == "rg") {
                    messageConsumer.messageSource = messageConsumer.functionName
                    LogUtil.d(TAG, "这是续时接口 : ${messageConsumer.messageSource}")
                }
            }
            this.messageConsumer = messageConsumer
            if (this.messageConsumer.messageSource == null) {
                this.messageConsumer = messageConsumer
            }
            // Runs while the lock is held. A handler exception, such as one from a malformed
            // forceStop payload, propagates after finally releases the lock.
            currentMethod()
        } finally {
            LogUtil.d(TAG, "离开锁定区域")
            lock.unlock()
        }
    }

    // 整体逻辑 先开始 rc  通过的消息 doStartGame
    fun doStartGameResult(messageConsumer: MessageConsumer) {
        // A parse failure falls back to an empty DoStartGameBean, so the ping and the success
        // report below still happen, but with no start data.
        try {
            LogUtil.e(TAG, " --- messageConsumer.data ${messageConsumer.data}")
            doStartGameBean = DoStartGameBean.onParseFree(JSONObject(messageConsumer.data))
        } catch (e: Exception) {
            LogUtil.e(TAG, " 进入异常了  $e")
            doStartGameBean = DoStartGameBean()
        }

        turnService?.let {
            // 测速模式下使用 turnService 的 turn 信息
            if (TYMoving.movingConfig?.isVelocityMeasurement!!) {
                doStartGameBean = DoStartGameBean()
                val turn = DoStartGameBean.Turn()
                turn.url = turnService?.url
                turn.user = turnService?.user
                turn.password = turnService?.password
                doStartGameBean?.turn = turn
            }
        }

        LogUtil.d(TAG, "DoStartGame 消息 $doStartGameBean")
        val glamorganServiceControl = glamorganServiceControl
        LogUtil.e(TAG, "发送ping消息")
        // The ping reply, routed as GLAMORGAN_RELAY, leads to relayAndPingResult, which starts the
        // glStop step.
        glamorganServiceControl?.relayAndPing()

        val relayAndPingSuccess = observableGlamorganToEpicListener
        val dostartgameSuccess: Int = DOSTARTGAME_SUCCESS
        relayAndPingSuccess?.onGlamorganSuccess(dostartgameSuccess, doStartGameBean)
        // TimeUtils.service must be set, or the !! throws after the success has already been
        // reported.
        startTime =
            TimeUtils.service?.elapsedRealtime()!!

        if (epicContext != null) {
            epicContext!!.startTime = startTime //开始计时
        }
    }

    // 发送ping 成功
    fun relayAndPingResult() {
        // The first ping success, with singleType false, reports RELAY_AND_PING_SUCCESS and then
        // sends glStop. A ping success after glStart has succeeded, such as one from
        // reconnectionPing, only reports.
        val relayAndPingSuccess = observableGlamorganToEpicListener
        val relayPingCode: Int = RELAY_AND_PING_SUCCESS
        relayAndPingSuccess?.onGlamorganSuccess(relayPingCode, null)
        LogUtil.d(TAG, "发送GlStop  singleType $singleType")
        if (!singleType) {
            glamorganServiceControl?.sendRelayAndGlStop()
        }
    }

    // glStart 响应成功
    fun glStartResult() {
        LogUtil.d(TAG, " glStartResult 结果回来了 是成功的")
        // Setting singleType here stops later ping successes from sending another glStop.
        singleType = true
        glamorganServiceControl?.glStartResult()
        val glStartOk = observableGlamorganToEpicListener
        val relayGlstartCode: Int = RELAY_AND_GLSTART_SUCCESS
        glStartOk?.onGlamorganSuccess(relayGlstartCode, null)
    }

    // 发送 glstop 响应成功
    fun glStopResult() {
        LogUtil.d(TAG, " glStopResult 结果回来了 是成功的")
        val glamorganServiceControl = glamorganServiceControl
        // With no start data, as after onStop, the glStop reply ends the chain here.
        doStartGameBean?.let {
            glamorganServiceControl?.relayAndGlStart(it)
        }
    }

    // GLSTARTED 结果
    fun glStartedResult(messageConsumer: MessageConsumer) {
        LogUtil.d(TAG, "WebRtcAudio glStartedResult 结果回来了 服务器启动成功 可以进行 信令交换 ")
        Log.e(TAG, "WebRtcAudio dataMonitoring .....  TYMoving.isActionMoving ${TYMoving.isActionMoving} ")
        Log.e(TAG, "WebRtcAudio dataMonitoring .....  glamorganRtcControl isDestroyed.get() ${isDestroyed.get()}  ${doStartGameBean} ")
        // The service layer is told first, and the caller gets
        // RELAY_AND_GLSTARTED_GLSTARTED_SUCCESS before any RTC init starts.
        glamorganServiceControl?.glStartedResult()
        val relayAndGlstartedSuccess = observableGlamorganToEpicListener
        val relayGlstartCode: Int = RELAY_AND_GLSTARTED_GLSTARTED_SUCCESS
        relayAndGlstartedSuccess?.onGlamorganSuccess(relayGlstartCode, null)
        glamorganRtcControl?.let {
            // Init runs on the main thread. The check and the set of isDestroyed have no
            // suspension point between them, so of two queued launches only the first inits. If
            // forceStopResult has cancelled the scope, the body does not start.
            coroutineScope?.launch(Dispatchers.Main) {
                if (isDestroyed.get()) return@launch
                it.doStartGameBean = doStartGameBean
                isDestroyed.set(true)
                it.init(doStartGameBean)
                Log.e(TAG, "WebRtcAudio   初始化webrtc  ")
            }
        }
    }

    /**
     * Hands the offer reply to the RTC controller; the message itself is only logged.
     */
    fun glReplyofferResult(messageConsumer: MessageConsumer) {
        LogUtil.d(TAG, " glReplyResult 结果回来了 offer  交换成功  messageConsumer ： ${messageConsumer}")
        glamorganRtcControl?.glReplyofferResult()
    }

    // 发送 coandidate交付结果
    fun glCandidateResult(messageConsumer: MessageConsumer) {
        // Candidate replies are passed whole to the RTC controller.
        LogUtil.d(TAG, " glCandidateResult 结果！！ messageConsumer : $messageConsumer ")
        glamorganRtcControl?.glCandidateResult(messageConsumer)
    }

    fun glServerReadyResult() {
        LogUtil.d(TAG, " glServerReadyResult 未启用 ")
    }

    /**
     * Only the third segment is forwarded; a message with fewer than three segments, or none, is
     * ignored.
     */
    fun glServerFeatureReadyResult(messageConsumer: MessageConsumer) {
        val segments = messageConsumer.segments
        val data = segments?.getOrNull(2)
        data?.let {
            glamorganRtcControl?.glServerFeatureReadyResult(it)
        }
    }

    /**
     * As in glServerFeatureReadyResult, only a third segment is forwarded.
     */
    fun glServerFeatureStoppingResult(messageConsumer: MessageConsumer) {
        val segments = messageConsumer.segments
        val data = segments?.getOrNull(2)
        LogUtil.d(TAG, " glServerFeatureStoppingResult 结果 ${messageConsumer.segments} ，data : ${data} ")
        data?.let {
            glamorganRtcControl?.glServerFeatureStoppingResult(it)
        }
    }

    /**
     * Passes the stored messageConsumer field, which onMessage has just set.
     */
    fun glNegotiateReadyResult() {
        LogUtil.d(TAG, " glNegotiate 结果  ")
        glamorganRtcControl?.glNegotiateResult(
            messageConsumer = messageConsumer
        )
    }


    /**
     * Like glNegotiateReadyResult, this reads the message from the field rather than from a
     * parameter.
     */
    fun glOfferResultResult() {
        LogUtil.d(TAG, " glOfferResult 客户端结果 我收到了 offer 通知rtc ")
        glamorganRtcControl?.offer(messageConsumer)
    }

    fun setAudioAttributes(audioAttributes: AudioAttributes) {
        glamorganRtcControl?.setAudioAttributes(audioAttributes)
    }

    // 续时成功后 获取结果 start 开始 时间
    fun renewGameResult(messageConsumer: MessageConsumer) {
        // Reached for "rg" replies, including those re-sourced in onMessage. The message goes to
        // startContinuationTime before RENEW_TOKEN_REQUEST_SUCCESS is reported.
        LogUtil.d(TAG, " renewGameResult 结果！！ messageConsumer : $messageConsumer ")
        glamorganRtcControl?.startContinuationTime(messageConsumer)
        val renewTokenOk = observableGlamorganToEpicListener
        val renewCode: Int = RENEW_TOKEN_REQUEST_SUCCESS
        renewTokenOk?.onGlamorganSuccess(renewCode, null)
    }

    fun forceStopResult(messageConsumer: MessageConsumer) {
        LogUtil.d(TAG, " forceStopResult 结果！！ messageConsumer : $messageConsumer ")
        // A null data passes null to onParseFree; a data value that is not JSON makes JSONObject
        // throw out of this method.
        val forceStopBean = ForceStopBean.onParseFree(
            messageConsumer.data?.let { JSONObject(it) }
        )
        /************** 停止webrtc **************/
        val webRTCControl = glamorganRtcControl
        // turnOffRTC is launched on a new main-thread scope, so cancelling coroutineScope below
        // does not stop it.
        MainScope().launch(Dispatchers.Main) {
            forceStopBean?.let { webRTCControl?.turnOffRTC(it) }
        }
        val observableGlamorganToEpicListener = observableGlamorganToEpicListener
        LogUtil.d(TAG, " observableGlamorganToEpicListener  forceStopBean : $forceStopBean ")
        var infoStringCode = RELAY_AND_GAME_LOGOUT_FORC
        // Example: code 419 reports RELAY_AND_FORCE_RENEWAL_TIMEOUT and cancels coroutineScope, so
        // later glStartedResult and first-frame launches stay idle until startService calls
        // ensureScope. An unlisted code, or a null bean, reports OTHER_ABNORMALITIES and keeps the
        // scope.
        when {
            forceStopBean?.code == 218 -> {
                infoStringCode = RELAY_AND_GAME_FORC_ACTIVE
                coroutineScope?.cancel()
            }
            forceStopBean?.code == 204 -> {
                infoStringCode = RELAY_AND_GAME_FORC_CLOSE_GAME
                coroutineScope?.cancel()
            }
            forceStopBean?.code == 499 -> { // 运维强行关闭
                infoStringCode = RELAY_AND_FORCE_SHUTDOWN
                coroutineScope?.cancel()
            }
            forceStopBean?.code == 419 -> { // 续时超时
                infoStringCode = RELAY_AND_FORCE_RENEWAL_TIMEOUT
                coroutineScope?.cancel()
            }
            forceStopBean?.code == 301 -> { // 账号在其他地方登录
                infoStringCode = RELAY_AND_ACCOUNT_LOGGED_IN_ELSEWHERE
                coroutineScope?.cancel()
            }
            else ->
                infoStringCode = OTHER_ABNORMALITIES
        }
        // Every stop, including an unknown code, goes out through onGlamorganSuccess with the
        // bean's reason as payload.
        observableGlamorganToEpicListener?.onGlamorganSuccess(
            infoStringCode, forceStopBean?.reason
        )
    }

    /**
     * Only logs; a glStopped reply changes no state.
     */
    fun glStoppedResult() {
        LogUtil.d(TAG, "send glStopped  等待rtc 断流")
        LogUtil.d(TAG, "onIceConnectionChange   send glStopped  等待rtc 断流")
    }

    /**
     * 由于 RTCControl 打通后, 会有业务层的回调, 这里需要监听
     */
    fun ObservableRtcToGlamorganListener() = object : ObservableRtcToGlamorganListener<Any> {

        // 断流传出来
        override fun onMessageRtcBrokenChainConnection() {
            // Marks the state as disconnected and clears isDestroyed so the next glStarted reply
            // can init RTC again. It then reports RTC_STATE_DISCONNECT through onGlamorganError
            // rather than onGlamorganSuccess.
            LogUtil.e(TAG, "WebRtcAudio  onMessageRtcBrokenChainConnection   断流传出来 ")
            epic?.setMovingStatesSingleton(MovingRTCState.RTC_DISCONNECT)
            isDestroyed.set(false)
            val onMessageRtcBrokenChainConnection = observableGlamorganToEpicListener
            val infoStringCode: Int = RTC_STATE_DISCONNECT
            onMessageRtcBrokenChainConnection?.onGlamorganError(infoStringCode, null)
        }

        // The callbacks from here down to onMessageRtcDataChannel each forward one RTC event to
        // the caller as a fixed code through onGlamorganSuccess, with the event data or null as
        // payload.
        override fun onMessageRtcSuccessReconnected() {
            val onRtcSuccessReconnectedListener = observableGlamorganToEpicListener
            val infoStringCode: Int = RTC_STATE_SUCCESS_RECONNECTED
            onRtcSuccessReconnectedListener?.onGlamorganSuccess(infoStringCode, null)
        }

        override fun onMessageRtcNormalShutdown() {
            val onMessageRtcNormalShutdownidten = observableGlamorganToEpicListener
            val infoStringCode: Int = RTC_STATE_NORMAL_SHUTDOWN
            onMessageRtcNormalShutdownidten?.onGlamorganSuccess(infoStringCode, null)
        }

        override fun onMessageRtcSuccess() {
            val onMessageRtcSuccessListener = observableGlamorganToEpicListener
            val infoStringCode: Int = RTC_STATE_SUCCESS
            onMessageRtcSuccessListener?.onGlamorganSuccess(infoStringCode, null)
        }

        override fun onMessageRtcState(data: RtcStateBean) {
            val onMessageRtcStateListener = observableGlamorganToEpicListener
            val infoStringCode: Int = RTC_STATE
            onMessageRtcStateListener?.onGlamorganSuccess(infoStringCode, data)
        }

        override fun onMessageRtcOFFERSuccess() {
            val onMessageRtcOFFERSuccessListener = observableGlamorganToEpicListener
            val infoStringCode: Int = RTC_AND_SDP_SUCCESS
            onMessageRtcOFFERSuccessListener?.onGlamorganSuccess(infoStringCode, null)
        }

        override fun onMessageRtcICESuccess() {
            val onMessageRtcICESuccessListener = observableGlamorganToEpicListener
            val infoStringCode: Int = RTC_AND_ICE_SUCCESS
            onMessageRtcICESuccessListener?.onGlamorganSuccess(infoStringCode, null)
        }

        override fun onMessageRtcDataChannel() {
            val onMessageRtcDataChannelListener = observableGlamorganToEpicListener
            val infoStringCode: Int = RTC_DATACHANNEL
            onMessageRtcDataChannelListener?.onGlamorganSuccess(infoStringCode, null)
        }

        // An empty offer restarts the chain at glStop. If start data remains, the glStop reply
        // leads through glStopResult to a new glStart.
        override fun onMessageOfferWithoutData() {
            // offer 无数据 glstop
            glamorganServiceControl?.sendRelayAndGlStop()
        }

        // Wrapped with actual message "ice" so that onError maps it to RTC_AND_ICE_FAIL. The cast
        // to T is unchecked because of erasure, and onError checks the ErrorResponse type again.
        override fun onMessageRtcICEErroer(data: Any) {
            val errorResponse = ErrorResponse()
            errorResponse.MessageScrip_actualMessage = "ice"
            errorResponse.MessageScrip_messageName = "ice"
            errorResponse.errorInfo = data.toString()
            onError(errorResponse as T)
        }

        // Follows the same path as the ICE error, tagged "sdp" so that onError reports
        // RTC_AND_SDP_FAIL.
        override fun onMessageRtcOFFERErroer(data: Any) {
            val errorResponse = ErrorResponse()
            errorResponse.MessageScrip_actualMessage = "sdp"
            errorResponse.MessageScrip_messageName = "sdp"
            errorResponse.errorInfo = data.toString()
            onError(errorResponse as T)
        }

        // Reported through onGlamorganSuccess with no payload, like the other forwarded events.
        override fun handleExceptionMessage() {
            val handleExceptionMessageListener = observableGlamorganToEpicListener
            val infoStringCode: Int = HANDLE_EXCEPTION_MESSAGE
            handleExceptionMessageListener?.onGlamorganSuccess(infoStringCode, null)
        }

        override fun onRenegotiationNeeded() {
            val onRenegotiationNeededListener = observableGlamorganToEpicListener
            val infoStringCode: Int = RENEGOTIATION_NEEDED
            onRenegotiationNeededListener?.onGlamorganSuccess(infoStringCode, null)
        }


        override fun onMessageRtcScreenDrawingVideoStream() {
            val onMessageRtcScreenDrawingVideoStreamListener = observableGlamorganToEpicListener
            val infoStringCode: Int = RTC_INTERFACE_DRAWING_COMPLETED_SUCCESS
            onMessageRtcScreenDrawingVideoStreamListener?.onGlamorganSuccess(infoStringCode, null)

            // loadData runs only after the caller has been told the stream is drawing.
            glamorganRtcControl?.loadData()
            return

        }

        override fun onMessageRtcFirstFrameSuccessfullyDrawn() {

            val onMessageRtcScreenDrawingVideoStreamListener = observableGlamorganToEpicListener
            val infoStringCode: Int = RTC_FIRST_FRAME_SUCCESS_FULLY_DRAWN
            onMessageRtcScreenDrawingVideoStreamListener?.onGlamorganSuccess(infoStringCode, null)

            // Decides when to swap the loading layout, based on the ICE state. Not CONNECTED at
            // 100 ms: swaps at once. CONNECTED at 100 ms and at 1100 ms: swaps at about 1100 ms.
            // CONNECTED and then dropped: swaps at about 2100 ms. A null RTC controller skips the
            // swap, and an exception swaps after another 100 ms.
            coroutineScope?.launch(Dispatchers.Main) {
                delay(100)
                try {
                    // The local named iceConnectionState holds the RTC controller itself; its
                    // iceConnectionState property is read below.
                    val iceConnectionState =
                        glamorganRtcControl ?: return@launch run {

                        }
                    if (iceConnectionState.iceConnectionState != PeerConnection.IceConnectionState.CONNECTED) {
                        movingGameView?.changeLoadingLayout()
                        return@launch run {
                        }
                    }
                    delay(1000)
                    if (iceConnectionState.iceConnectionState == PeerConnection.IceConnectionState.CONNECTED) {
                        movingGameView?.changeLoadingLayout()
                        return@launch run {
                        }
                    } else {
                        delay(1000)
                    }
                    movingGameView?.changeLoadingLayout()
                } catch (e: Exception) {
                    delay(100)
                    movingGameView?.changeLoadingLayout()
                }
            }
        }

        // Forwards the raw focus-change value as the AUDIO_FOCUS payload.
        override fun onAudioFocusChangeListener(focusChange: Int) {
            val onMessageAudioFocusChangeListener = observableGlamorganToEpicListener
            val infoStringCode: Int = AUDIO_FOCUS
            onMessageAudioFocusChangeListener?.onGlamorganSuccess(infoStringCode, focusChange)
        }

        // Forwards the value unchanged as the VIBRATION_MESSAGES payload.
        override fun vibrationMessages(value: Int) {
            val onMessageVibrationMessagesListener = observableGlamorganToEpicListener
            val infoStringCode: Int = VIBRATION_MESSAGES
            onMessageVibrationMessagesListener?.onGlamorganSuccess(infoStringCode, value)
        }

        override fun onMessageRtcRenewGameToken(data: Any) {
            val infoStringCode: Int = RENEW_TOKEN_NOTIFY_USER_REQUEST
            val temporal = observableGlamorganToEpicListener
            // data must be an Int; for anything else this cast throws ClassCastException before
            // the caller is notified.
            LogUtil.e(TAG, "到了 glamorgan 控制器 : ${data as Int}")
            temporal?.onGlamorganSuccess(infoStringCode, data )
        }

    }

    override fun onError(data: T) {
        // Only ErrorResponse values are handled; anything else is ignored.
        if (data is ErrorResponse) {
            val errorInfo = data.errorInfo
            LogUtil.d(TAG, "串流来消息了 失败 $data")
            // Code 502 is handled inside the service layer by failPing and is not reported to the
            // caller.
            if (data.errorCode == 502) {
                glamorganServiceControl?.failPing()
            } else {
                val onErrorListener = observableGlamorganToEpicListener
                var infoStringCode: Int = OTHER_ABNORMALITIES
                // Example: actual message JUDGE_GLSTART gives RELAY_AND_GLSTART_FAIL; an unlisted
                // message keeps OTHER_ABNORMALITIES.
                when (data.MessageScrip_actualMessage) {
                    "dsg" -> infoStringCode = DOSTARTGAME_FAIL
                    GLAMORGAN_RELAY -> infoStringCode = RELAY_AND_PING_FAIL
                    JUDGE_GLSTART -> infoStringCode = RELAY_AND_GLSTART_FAIL
                    JUDGE_GLSTARTED -> infoStringCode = RELAY_AND_GLSTARTED_GLSTARTED_FAIL
                    "sdp" -> infoStringCode = RTC_AND_SDP_FAIL
                    "ice" -> infoStringCode = RTC_AND_ICE_FAIL
                    "rg" -> infoStringCode = RENEW_TOKEN_REQUEST_FAIL
                    "stg" -> {
                        // For "stg" the caller gets RELAY_AND_STOPPED twice, first here as a
                        // success and then below as an error.
                        infoStringCode = RELAY_AND_STOPPED
                        onErrorListener?.onGlamorganSuccess(infoStringCode, errorInfo)
                    }
                }
                onErrorListener?.onGlamorganError(infoStringCode, errorInfo)
            }
        }
    }


    /**
     * Sends glStart straight away with the stored start data, skipping ping and glStop, then
     * rebuilds the peer side. The RTC init in glStartedResult repeats only if isDestroyed was
     * cleared beforehand, for example by the broken-chain callback or closeRtc.
     */
    fun reconnectRtcBusiness() {
        Log.e(TAG, "ReconnectControl --->  reconnectRtcBusiness")
        //发送glstop消息
        LogUtil.d(TAG, "onIceConnectionChange   发送 glStop")
        val glamorganServiceControl = glamorganServiceControl
        doStartGameBean?.let {
            glamorganServiceControl?.relayAndGlStart(it)
        }
        //创建连接对端
        glamorganRtcControl?.reconnectRtc()

        val onMessageVibrationMessagesListener = observableGlamorganToEpicListener
        val infoStringCode: Int =
            RTC_STATE_RECONNECTION
        // Reconnection is reported through onGlamorganError, not onGlamorganSuccess.
        onMessageVibrationMessagesListener?.onGlamorganError(infoStringCode, null)
    }

    fun closeRtc() {
        Log.e(TAG, " WebRtcAudio  closeRtc")
        // Clearing isDestroyed lets the next glStarted reply init RTC again.
        isDestroyed.set(false)
        glamorganRtcControl?.closeRtc()
    }

    /**
     * This method and those down to setVolumeAudioMixing forward to the RTC controller. When that
     * controller is null they do nothing, and the getters return null, NOT_ENABLED or an empty
     * list.
     */
    fun sendTextInputUnicodeMonica(payload: String) {
        glamorganRtcControl?.sendTextInputUnicodeMonica(payload)
    }

    fun sendFpsMonica(payload: String) {
        glamorganRtcControl?.sendFpsMonica(payload)
    }

    fun sendBitrateMonica(payload: String) {
        glamorganRtcControl?.sendBitrateMonica(payload)
    }

    fun getAvailableCameras(): List<TYConfig.CameraState>? {
        return this.glamorganRtcControl?.getAvailableCameras()
    }

    @Throws(InterruptedException::class)
    fun dynamicCameraSource(cameraState: TYConfig.CameraState) {
        glamorganRtcControl?.dynamicCameraSource(cameraState = cameraState)
    }

    fun occupationCamera(): TYConfig.CameraState {
        return glamorganRtcControl?.occupationCamera() ?: TYConfig.CameraState.NOT_ENABLED
    }

    fun setSpeakerMute(mute: Boolean) {
        glamorganRtcControl?.setSpeakerMute(mute)
    }

    fun mandatoryAppAudio() {
        glamorganRtcControl?.mandatoryAppAudio()
    }

    fun audioDevicesList(): List<AudioDevicesBean> {
        return glamorganRtcControl?.audioDevicesList() ?: ArrayList()
    }

    fun setVolumeAudioMixing(volume: Double) {
        glamorganRtcControl?.setVolumeAudioMixing(volume)
    }

    /**
     * Returns an empty string when no start data or no turn is stored, as after onStop.
     */
    fun getPublicNetworkTurnAddress(): String {
        return doStartGameBean?.turn?.url ?: ""
    }

    /**
     * Stops the service layer and then pings again. singleType is left as it is, so if glStart has
     * already succeeded the ping reply does not send a glStop.
     */
    fun reconnectionPing() {
        glamorganServiceControl?.onStop()
        glamorganServiceControl?.relayAndPing()
    }

    /**
     * Flushes the stored RTC data before anything is cleared, then resets singleType so that the
     * next session's first ping sends glStop again. isDestroyed and the coroutine scope are left
     * as they are.
     */
    fun onStop() {
        glamorganRtcControl?.rtcDataStorageData?.forceSubmissionOfData()
        singleType = false
        doStartGameBean = null
        webSocketRequestConfig = null
        glamorganServiceControl?.onStop()
        glamorganRtcControl?.onStop()
    }

    fun handleLogSaving(data: String) {
    }

    /**
     * renewToken must be set, or the !! throws. The config is kept so that sendActiveClose can
     * later use its serverId, and the reply comes back routed as "rg".
     */
    fun sendRenewGame(webSocketRequestConfig: WebSocketRequestConfig) {
        this.webSocketRequestConfig = webSocketRequestConfig
        glamorganRtcControl?.sendRenewGame(
            renewToken = webSocketRequestConfig.renewToken!!, gameRoundId = webSocketRequestConfig.serverId
        )
    }

    fun sendActiveClose() {
        // Does nothing when no config is stored, as after onStop.
        webSocketRequestConfig?.let {
            glamorganRtcControl?.sendStopGame(it.serverId)
        }
    }

    /**
     * Starts a session; its dsg reply leads to doStartGameResult. isDestroyed is cleared so that
     * glStarted can init RTC, and ensureScope restores a scope cancelled by forceStopResult or
     * nulled by destroy.
     */
    fun startService(
        webSocketRequestConfig: WebSocketRequestConfig,
        movingGameView: TYMovingGameView
    ) {
        sessionId = TYMoving.movingConfig?.sessionId
        this.webSocketRequestConfig = webSocketRequestConfig
        this.movingGameView = movingGameView
        glamorganServiceControl?.doStartGame(
            webSocketRequestConfig
        )
        glamorganRtcControl?.setMovingGameView(movingGameView)
        isDestroyed.set(false)
        ensureScope()
    }

    fun ensureScope() {
        // A null scope also counts as inactive, because coroutineScope?.isActive then gives null,
        // which is not true.
        if (coroutineScope?.isActive != true) {
            coroutineScope = CoroutineScope(Dispatchers.IO)
        }
    }

    fun destroy() {
        // The teardown is posted to the main thread through a new MainScope rather than run
        // inline. It clears the listener, so no further codes reach the caller.
        MainScope().launch(Dispatchers.Main) {
            coroutineScope?.cancel()
            coroutineScope = null
            isDestroyed.set(false)
            glamorganServiceControl?.destroy()
            glamorganRtcControl?.destroy()
            epic = null
            turnService = null
            messageDispatcher?.destroy()
            messageDispatcher = null
            observableGlamorganToEpicListener = null

            singleType = false
        }
    }

    /**
     * Must be set before the dsg reply for the velocity measurement override in doStartGameResult
     * to apply.
     */
    fun setTurnService(turnService: GetDatacenterListBean) {
        this.turnService = turnService
    }


    /**
     * This method and the input and lifecycle methods below forward to the RTC controller; the
     * input handlers return null when that controller is null.
     */
    fun onResume() {
        glamorganRtcControl?.onResume()
    }

    fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean? {
        return glamorganRtcControl?.onKeyDown(keyCode, event)
    }

    fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean? {
        return glamorganRtcControl?.onKeyUp(keyCode, event)
    }

    fun onGenericMotionEvent(event: MotionEvent?): Boolean? {
        return glamorganRtcControl?.onGenericMotionEvent(event)
    }

    fun respondToInsertHandles(keyCode: Int, event: KeyEvent?, deviceIdP1: Int, deviceIdP2: Int) {
        glamorganRtcControl?.respondToInsertHandles(keyCode, event, deviceIdP1, deviceIdP2)
    }

    fun notifyUSBManagerSetChanged() {
        glamorganRtcControl?.notifyUSBManagerSetChanged()
    }

    fun onPause() {
        glamorganRtcControl?.onPause()
    }

    fun onDestroy() {
        // Unlike destroy, this only drops the view and forwards onDestroy; the sub-controllers and
        // the dispatcher stay in place.
        movingGameView = null
        glamorganRtcControl?.onDestroy()
    }

    fun getCurrentDateTime(): String? {
        // The formatter is created once and reused, with the default locale and time zone.
        if (dateTimeFormat == null) {
            dateTimeFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        }
        return dateTimeFormat?.format(Date())
    }

    /**
     * Collects the five dependencies. GlamorganControl's constructor is private, so instances are
     * made through this builder.
     */
    class Builder<T> {
        var messageDispatcher: MessageDispatcher<T>? = null

        /**
         * webrtc调用状态回调
         */
        var observableGlamorganToEpicListener: ObservableGlamorganToEpicListener<Any>? = null
        var epicContext: EpicPaaS? = null
        var epic: Epic? = null
        var mContext: Context? = null

        fun messageDispatcher(messageDispatcher: MessageDispatcher<T>?) =
            apply { this.messageDispatcher = messageDispatcher }

        fun observableGlamorganToEpicListener(observableGlamorganToEpicListener: ObservableGlamorganToEpicListener<Any>) =
            apply { this.observableGlamorganToEpicListener = observableGlamorganToEpicListener }

        fun epicContext(epicContext: EpicPaaS) = apply { this.epicContext = epicContext }

        fun epic(epic: Epic) = apply { this.epic = epic }

        fun mContext(mContext: Context?) = apply { this.mContext = mContext }

        /**
         * Returns null if any of the five fields is missing, so callers must check the result.
         */
        fun build() = if (messageDispatcher == null || observableGlamorganToEpicListener == null
            || mContext == null || epic == null || epicContext == null
        ) null
        else GlamorganControl(this)
    }
}
