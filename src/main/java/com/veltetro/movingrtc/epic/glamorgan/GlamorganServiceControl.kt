/*
 * Sends this session's control messages through a message dispatcher. Each send method builds a
 * message with the shared encoder service, wraps it with OkioCompat.of and passes it to the
 * dispatcher. A failed ping is retried after a 200 ms delay, and a counter caps the retries.
 * successPing, onStop and destroy reset that counter. The listener is told either to keep waiting
 * or that the retry limit was reached. Instances come only from Builder, which needs both a
 * dispatcher and a listener, and once destroy runs nothing more is sent.
 */
package com.veltetro.movingrtc.epic.glamorgan

import android.text.TextUtils
import com.veltetro.movingrtc.epic.claim.ClaimControl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class GlamorganServiceControl<T> {
    private val TAG = ClaimControl::class.java.name
    private val coroutineScope = CoroutineScope(Dispatchers.IO)
    private var messageDispatcher: com.veltetro.movingrtc.socket.dispatcher.MessageDispatcher<T>? =
        null
    private var observableServiceToGlamorganListener: com.veltetro.movingrtc.interfaces.glamorgan.service.ObservableServiceToGlamorganListener<T>? =
        null

    /**
     * Counts consecutive ping retries; failPing resends only while this is below 20, so one run of
     * failures gets at most 20 resends before the error is reported.
     */
    var pingCount = 0

    /**
     * Private so that construction goes through Builder.build, which has already checked that both
     * dependencies are set.
     */
    private constructor(builder: com.veltetro.movingrtc.epic.glamorgan.GlamorganServiceControl.Builder<T>) {
        this.messageDispatcher = builder.messageDispatcher
        this.observableServiceToGlamorganListener = builder.observableServiceToGlamorganListener
    }

    /**
     * ping 消息 返回值
     */
    fun successPing() {
        pingCount = 0
    }

    fun glStartResult() {

    }

    fun glStartedResult() {

    }

    /**
     * ping 消息 出现了 异常 需要进行重发
     */
    fun failPing() {
        com.veltetro.movingrtc.utils.LogUtil.d(TAG, "Ping  消息重试 $pingCount")
        // The check and increment run on an IO coroutine after the delay, so failPing returns at
        // once. Example: with pingCount at 19 the next failure sends a 20th ping and asks the
        // listener to wait; at 20 the listener gets MessageErrorPing instead.
        coroutineScope.launch(Dispatchers.IO) {
            delay(200)
            if (pingCount < 20) {
                pingCount++
                relayAndPing()
                observableServiceToGlamorganListener?.onMessagePingContinueToWait()
            } else {
                observableServiceToGlamorganListener?.onMessagePing20TOErroer(com.veltetro.movingrtc.socket.dispatcher.base.MessageMould.MessageErrorPing)
            }
        }
    }

    fun doStartGame(webSocketRequestConfig: com.veltetro.movingrtc.bean.WebSocketRequestConfig) {
        // startToken must be set: the !! here, and the one on the encoded message, throw before
        // anything is sent.
        val gameStartMessage =
            com.veltetro.movingrtc.socket.data.msgpacke.encode.MessagePackeEncodeServicesUtils.service?.sendGameStartMessage(
                webSocketRequestConfig.serverId,
                webSocketRequestConfig.startToken!!
            )
        messageDispatcher?.sendMessage(com.veltetro.movingrtc.utils.OkioCompat.of(gameStartMessage!!))
    }

    fun relayAndPing() {
        val relayAndPingMessage =
            com.veltetro.movingrtc.socket.data.msgpacke.encode.MessagePackeEncodeServicesUtils.service?.sendRelayAndPing()
        messageDispatcher?.sendMessage(com.veltetro.movingrtc.utils.OkioCompat.of(relayAndPingMessage!!))
    }

    fun relayAndGlStart(doStartGameBean: com.veltetro.movingrtc.bean.DoStartGameBean) {
        // A missing movingConfig or virtualConfig counts as false, which picks the game start
        // message over the desktop one.
        val virtualConfig = com.veltetro.movingrtc.TYMoving.movingConfig?.virtualConfig?:false
        com.veltetro.movingrtc.utils.LogUtil.d(TAG, "doStartGameBean $doStartGameBean")
        var url = doStartGameBean.turn?.url ?: ""
        if (TextUtils.isEmpty(url) || url.contains("null")) {
            url = doStartGameBean.turn?.url ?: ""
        }
        com.veltetro.movingrtc.utils.LogUtil.d(TAG, "doStartGameBean url $url")
        // Both branches take the same url and turn credentials; a null turn, user or password
        // throws before the dispatcher is reached.
        val glStartMessage =
            if (virtualConfig) com.veltetro.movingrtc.socket.data.msgpacke.encode.MessagePackeEncodeServicesUtils.service?.sendRelayAndGlStartDesktop(
                url,
                doStartGameBean.turn?.user!!,
                doStartGameBean.turn?.password!!
            ) else com.veltetro.movingrtc.socket.data.msgpacke.encode.MessagePackeEncodeServicesUtils.service?.sendRelayAndGlStartGame(
                url,
                doStartGameBean.turn?.user!!,
                doStartGameBean.turn?.password!!
            )
        messageDispatcher?.sendMessage(com.veltetro.movingrtc.utils.OkioCompat.of(glStartMessage!!))
        com.veltetro.movingrtc.utils.LogUtil.d(TAG, " 发送 relayAndPingMessage 消息体 ")
    }

    fun sendRelayAndGlStop() {
        val glStopMessage =
            com.veltetro.movingrtc.socket.data.msgpacke.encode.MessagePackeEncodeServicesUtils.service?.sendRelayAndGlStop()
        messageDispatcher?.sendMessage(com.veltetro.movingrtc.utils.OkioCompat.of(glStopMessage!!))
        com.veltetro.movingrtc.utils.LogUtil.d(TAG, " 发送 sendRelayAndGlStop 消息体 ")
    }

    fun onStop() {
        pingCount = 0
    }


    /**
     * Also destroys the dispatcher and drops the reference, so later send calls skip sending; no
     * method here can attach a new dispatcher.
     */
    fun destroy() {
        pingCount = 0
        messageDispatcher?.destroy()
        messageDispatcher = null
    }

    class Builder<T> {

        fun messageDispatcher(messageDispatcher: com.veltetro.movingrtc.socket.dispatcher.MessageDispatcher<T>?): Builder<T> {
            this.messageDispatcher = messageDispatcher
            return this
        }

        var messageDispatcher: com.veltetro.movingrtc.socket.dispatcher.MessageDispatcher<T>? =
            null

        fun observableServiceToGlamorganListener(observableServiceToGlamorganListener: com.veltetro.movingrtc.interfaces.glamorgan.service.ObservableServiceToGlamorganListener<T>): Builder<T> {
            this.observableServiceToGlamorganListener = observableServiceToGlamorganListener
            return this
        }

        var observableServiceToGlamorganListener: com.veltetro.movingrtc.interfaces.glamorgan.service.ObservableServiceToGlamorganListener<T>? =
            null


        /**
         * Returns null instead of throwing when either dependency is missing, so callers must
         * handle a null control.
         */
        fun build(): GlamorganServiceControl<T>? {
            if (messageDispatcher == null || observableServiceToGlamorganListener == null) return null
            return GlamorganServiceControl<T>(
                this
            )
        }
    }
}
