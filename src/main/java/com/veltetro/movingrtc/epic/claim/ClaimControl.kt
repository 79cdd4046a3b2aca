/*
 * Claims a game server over a message dispatcher: each request is encoded as a MessagePack message
 * and sent only while the dispatcher is connected, and replies come back through onMessage, which
 * routes them by message source. A datacenter-list reply starts an RTC speed test, and the result
 * for each datacenter is passed on to the listener. A try-start reply goes to ClaimLineUp, which
 * calls back onQueueUpdate or onTryStart; these move claimState from INIT to QUEUING or SUCCESS.
 * Queue-progress and claim-success messages are handled only while claimState is QUEUING, so they
 * depend on an earlier queued try-start reply. Instances come from Builder, onStop resets the
 * queue state, and destroy releases the dispatcher and listener.
 */
package com.veltetro.movingrtc.epic.claim

import android.content.Context

import com.google.gson.Gson
import com.veltetro.movingrtc.TYMoving
import com.veltetro.movingrtc.bean.ErrorResponse
import com.veltetro.movingrtc.bean.GetDatacenterListBean
import com.veltetro.movingrtc.bean.TryStartGameBean
import com.veltetro.movingrtc.constants.claim.ClaimToEpicPrivateCode
import com.veltetro.movingrtc.epic.glamorgan.rtc.RTCMeasurement
import com.veltetro.movingrtc.interfaces.claim.IClaimLineUp
import com.veltetro.movingrtc.interfaces.claim.ObservableClaimToEpicListener
import com.veltetro.movingrtc.interfaces.dispatcher.IProducerMessage
import com.veltetro.movingrtc.socket.data.ClaimState
import com.veltetro.movingrtc.socket.data.MessageConsumer
import com.veltetro.movingrtc.socket.data.msgpacke.encode.MessagePackeEncodeServicesUtils
import com.veltetro.movingrtc.socket.dispatcher.MessageDispatcher
import com.veltetro.movingrtc.utils.LogUtil
import com.veltetro.movingrtc.utils.OkioCompat

import org.json.JSONObject

/**
 * Serves two roles: it is the dispatcher's message consumer (onMessage/onError), and it is the
 * IClaimLineUp callback handed to its own ClaimLineUp.
 */
class ClaimControl<T> private constructor(builder: Builder<T>) :
    IProducerMessage<T>,
    IClaimLineUp<Any> {

    private val TAG: String =ClaimControl::class.java.name
    val gson = Gson()
    private var messageDispatcher: MessageDispatcher<T>? = null
    var mContext: Context? = null
    private var observableClaimToEpicListener: ObservableClaimToEpicListener<Any>? = null

    /**
     * Assigned only in tryStartGame, so reading it before the first "tsg" reply throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var  tryStartGameBean : TryStartGameBean
    private var rtcMeasurement: RTCMeasurement? =null

    //处理排队管理，排队状态更新
    private var claimLineUp: ClaimLineUp? =null

    /**
     * Starts as INIT. It becomes QUEUING on a queue update and SUCCESS on a try start, goes back
     * to INIT in onStop, and becomes null after destroy.
     */
    var claimState: ClaimState? = null

    init {
        messageDispatcher = builder.messageDispatcher
        mContext = builder.mContext
        observableClaimToEpicListener = builder.observableClaimToEpicListener
        claimState= ClaimState.INIT
        // Passing this makes the queue results come back into onQueueUpdate and onTryStart below.
        claimLineUp= ClaimLineUp(this)
        // Registers with the dispatcher from inside the constructor, so the instance is registered
        // before build() returns it.
        init()
    }

    fun init() {
        messageDispatcher?.startClaim(this)
    }



    /**
     * A null messageSource, or any source other than these four, is ignored. A "tsg" message with
     * null data is also dropped.
     */
    override fun onMessage(messageConsumer: MessageConsumer) {
        LogUtil.i(TAG,"认领服务器  来消息的  成功  messageConsumer" +messageConsumer)
        messageConsumer.messageSource?.let {
            when (it) {
                "dcl" -> {
                    messageGetDatacenterList(messageConsumer)
                }
                "csg" -> {
                    messageFromServer(messageConsumer)
                }
                "qu" -> {
                    messageFromServer(messageConsumer)
                }
                "tsg"->{

                    messageConsumer.data?.let {
                        tryStartGame(it)
                    }
                }
            } }

    }

    //请求 认领服务器
    fun GetDatacenterList(){
        LogUtil.e(TAG,"messageDispatcher?.isConnect()  : "+messageDispatcher?.isConnect())
        // If the dispatcher is missing or disconnected, the request is dropped, not queued, and
        // the caller gets no signal.
        if (messageDispatcher?.isConnect() == true) {
            MessagePackeEncodeServicesUtils.service
                ?.sendGetDatacenterListMessage()
                .also {
                    // it!! throws a NullPointerException when the encoding service is absent,
                    // because the safe call then yields null.
                    messageDispatcher?.sendMessage(OkioCompat.of(it!!))
                }
        }
    }

    //请求 开始游戏接口
    fun TryStartGame (){
        LogUtil.e(TAG,"messageDispatcher?.isConnect()  : "+messageDispatcher?.isConnect())
        if (messageDispatcher?.isConnect() == true) {
            // queueOptions falls back to false when either movingConfig or the option itself is
            // null.
            MessagePackeEncodeServicesUtils.service
                    ?.sendGameTry2StartMessage(TYMoving.movingConfig?.queueOptions?:false)
                    .also {
                        messageDispatcher?.sendMessage(OkioCompat.of(it!!))
                    }
        }
    }
    //请求 开始游戏接口
    fun TryStartGame (speedData: List<GetDatacenterListBean>){

        LogUtil.e(TAG,"messageDispatcher?.isConnect()  : "+messageDispatcher?.isConnect())
        if (messageDispatcher?.isConnect() == true) {
            MessagePackeEncodeServicesUtils.service
                    ?.sendGameTry2StartMessage(speedData,TYMoving.movingConfig?.queueOptions?:false)
                    .also {
                        messageDispatcher?.sendMessage(OkioCompat.of(it!!))
                    }
        }
    }
    //请求 发送 EQ 消息
    fun eqGame(){
        LogUtil.e(TAG,"messageDispatcher?.isConnect()  : "+messageDispatcher?.isConnect())
        if (messageDispatcher?.isConnect() == true) {
            MessagePackeEncodeServicesUtils.service
                    ?.sendEQMessage()
                    .also {
                        messageDispatcher?.sendMessage(OkioCompat.of(it!!))
                    }
        }
    }

    //处理认领服务器的回执
    fun tryStartGame(data : String){
        // JSONObject throws JSONException on data that is not a JSON object, and !! throws if the
        // parser returns null.
        tryStartGameBean= TryStartGameBean.onParseFree(JSONObject(data))!!
        LogUtil.d(TAG, "tartGame 消息")

        // stateAnalysis calls back into onQueueUpdate or onTryStart synchronously, so the listener
        // sees USERS_QUEUE or USERS_NOTIFY before START_GAME_SUCCESS.
        claimLineUp?.stateAnalysis( tryStartGameBean )
        observableClaimToEpicListener?.onClaimSuccess(ClaimToEpicPrivateCode.START_GAME_SUCCESS, null)
    }


    //处理认领服务器的回执
    fun messageGetDatacenterList(messageConsumer: MessageConsumer){
        GetDatacenterListBean.onParseFree(JSONObject(messageConsumer.data))?.let {
            // With an empty list, nothing is reported to the listener and no speed test starts.
            if(it.size>0){
                observableClaimToEpicListener?.onClaimSuccess(ClaimToEpicPrivateCode.GET_DATACENTER_LIST, messageConsumer.data.toString())

                // A fresh RTCMeasurement is created for each datacenter-list reply, and this field
                // keeps only the latest one, which is the one stopMeasuringSpeed and destroy stop.
                rtcMeasurement = RTCMeasurement(mContext)
                rtcMeasurement?.speedTest(it)
                rtcMeasurement?.registerObserver(object : RTCMeasurement.Observer {
                    override fun onMessage(beans: GetDatacenterListBean) {
                        gson.toJson(beans).let {
                            // A speedTestCost of -1 marks a failed measurement. Both outcomes send
                            // the same bean, serialized by Gson, and differ only in the code.
                            if (beans.speedTestCost != -1L){
                                observableClaimToEpicListener?.onClaimSuccess(ClaimToEpicPrivateCode.GET_DATACENTER_RESULT, it)
                            }else{
                                observableClaimToEpicListener?.onClaimSuccess(ClaimToEpicPrivateCode.GET_DATACENTER_FAIL, it)
                            }
                        }
                    }

                })
            }
        }
    }
    fun stopMeasuringSpeed(){
        rtcMeasurement?.onStop()
    }

    //处理认领服务器的回执
    fun messageFromServer(messageConsumer: MessageConsumer){
        LogUtil.d(TAG, "QueueUpdate 消息")
        // Dispatches on functionName rather than messageSource. For example, a "csg" message that
        // arrives while claimState is INIT or SUCCESS is discarded.
        if (claimState != null && claimState == ClaimState.QUEUING) {
            when (messageConsumer.functionName) {
                "qu" -> {
                    //排队中的回执
                     claimLineUp?.queueProgress(messageConsumer)
                }
                "csg" -> {
                    //认领成功
                    claimLineUp?.SuccessClaimed(messageConsumer.data!!)
                }
                else -> {
                    //不做处理
                }
            }
        }
    }



    /**
     * The error is cast to ErrorResponse, so an error of any other type throws ClassCastException
     * here.
     */
    override fun onError(error: T) {
        LogUtil.i(TAG,"认领服务器  来消息的  失败 " +error)
        val response = error as ErrorResponse
        var errorInfo= response.errorInfo
        LogUtil.i(TAG, "error " + response)

        var code = ClaimToEpicPrivateCode.OTHER_ABNORMALITIES
        // A failure of the "tsg" message is reported as QUEUING_FAIL, and a failure of any other
        // message is reported as START_GAME_FAIL.
        code = if (response.MessageScrip_actualMessage == "tsg" ) ClaimToEpicPrivateCode.QUEUING_FAIL
                else ClaimToEpicPrivateCode.START_GAME_FAIL
        observableClaimToEpicListener?.onClaimError(code, errorInfo)
    }

    //排队更新
    override fun onQueueUpdate(data: Any) {
        claimState= ClaimState.QUEUING
        observableClaimToEpicListener?.onClaimSuccess(ClaimToEpicPrivateCode.USERS_QUEUE, data)
    }

    override fun onClaimError(data: Any) {

    }

    /**
     * When ClaimLineUp makes the call, the value is the claimed serverId.
     */
    override fun onTryStart(sdkToken: Any) {
        claimState = ClaimState.SUCCESS
        observableClaimToEpicListener?.onClaimSuccess(ClaimToEpicPrivateCode.USERS_NOTIFY, sdkToken)
    }

    /**
     * Clears only the queue state and keeps the dispatcher and listener, so new requests can still
     * be sent afterwards.
     */
    fun onStop(){
        claimState= ClaimState.INIT
        claimLineUp?.onStop()
    }

    /**
     * After this the dispatcher is null, so every request method silently does nothing and the
     * instance cannot be reused.
     */
    fun destroy(){
        rtcMeasurement?.onStop()
        rtcMeasurement=null
        messageDispatcher?.destroy()
        claimLineUp=null
        claimState=null
        messageDispatcher=null
        observableClaimToEpicListener=null

    }


    class Builder<T> {
        var messageDispatcher: MessageDispatcher<T>? = null
        var observableClaimToEpicListener: ObservableClaimToEpicListener<Any>? = null
        var mContext: Context? = null
        fun messageDispatcher(messageDispatcher: MessageDispatcher<T>?): Builder<T> {
            this.messageDispatcher = messageDispatcher
            return this
        }

        fun claimToEpicListener(observableClaimToEpicListener: ObservableClaimToEpicListener<Any>?): Builder<T> {
            this.observableClaimToEpicListener = observableClaimToEpicListener
            return this
        }

        fun mContext(mContext: Context?): Builder<T> {
            this.mContext = mContext
            return this
        }
        /**
         * Returns null unless both the dispatcher and the listener are set. The context is
         * optional.
         */
        fun build(): ClaimControl<T>? {
            return if (messageDispatcher == null ||   observableClaimToEpicListener ==  null)  null else ClaimControl(this)
        }
    }

}
