/*
 * Listener for WebRTC session events passed upward: offer and ICE results with typed errors, data
 * channel setup, audio focus changes, token renewal, RtcStateBean states, broken or normal
 * shutdown, video stream and first-frame drawing, connection and reconnection success, and
 * vibration values. Unlike IRtcControl it declares no methods that send a SessionDescription, and
 * its error callbacks take the type parameter rather than Any?.
 */
package com.veltetro.movingrtc.interfaces.glamorgan.rtc

import com.veltetro.movingrtc.bean.RtcStateBean

/** 内部向外的接口，业务可以覆盖相关函数，
 * 接口向外与PaaS对外基本统一，但函数名也可以不一致 */
interface ObservableRtcToGlamorganListener<T> {
    /** OFFER建立成功回调处理方法 + ICE收集成功都会回调该方法 */
    fun onMessageRtcOFFERSuccess()

    /** OFFER创建失败 */
    fun onMessageRtcOFFERErroer(message: T)

    /** ICE收集成功（ICE上报没有任何回调处理）+ OFFER建立成功都会回调该方法 */
    fun onMessageRtcICESuccess()

    /** ICE收集失败 */
    fun onMessageRtcICEErroer(message: T)

    /** DataChannel建立 */
    fun onMessageRtcDataChannel()

    /** 音频焦点改变监听 */
    fun onAudioFocusChangeListener(type: Int)

    /**EnableExceptionReportService = false node 200 */
    fun handleExceptionMessage()

    /** PaaS部分使用需要重写 */
    fun onMessageRtcRenewGameToken(message: T)

    /** PaaS部分使用需要重写 */
    fun onMessageRtcState(state: RtcStateBean)

    /** PaaS部分使用需要重写 */
    fun onMessageRtcBrokenChainConnection()

    /** PaaS部分使用需要重写 */
    fun onMessageRtcNormalShutdown()

    /** PaaS部分使用需要重写 */
    fun onMessageRtcScreenDrawingVideoStream()

    /** PaaS部分使用需要重写 */
    fun onMessageRtcFirstFrameSuccessfullyDrawn()

    /** PaaS部分使用需要重写 */
    fun onMessageRtcSuccess()

    /** PaaS部分使用需要重写 */
    fun onMessageRtcSuccessReconnected()

    /** PaaS部分使用需要重写 */
    fun vibrationMessages(value: Int)
    /**
     * Takes no arguments, so no offer payload reaches the listener.
     */
    fun onMessageOfferWithoutData()
    fun onRenegotiationNeeded()

}
