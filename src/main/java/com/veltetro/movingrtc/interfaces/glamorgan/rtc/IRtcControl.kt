/*
 * Callbacks and senders for a WebRTC session: offer and ICE outcomes with untyped error payloads,
 * sending offer and reply-offer SessionDescriptions, exception handling, RtcStateBean state
 * updates and an integer vibration value.
 */
package com.veltetro.movingrtc.interfaces.glamorgan.rtc

import com.veltetro.movingrtc.bean.RtcStateBean
import org.webrtc.SessionDescription

interface IRtcControl {
    /** OFFER建立成功回调处理方法 + ICE收集成功都会回调该方法 */
    fun onMessageRtcOFFERSuccess()

    /** OFFER创建失败 */
    fun onMessageRtcOFFERErroer(message: Any?)

    /** ICE收集成功（ICE上报没有任何回调处理）+ OFFER建立成功都会回调该方法 */
    fun onMessageRtcICESuccess()

    /** ICE收集失败 */
    fun onMessageRtcICEErroer(message: Any?)

    /** 发送应答OFFER包 */
    fun sendGlReplyOffer(msg: SessionDescription)

    /**EnableExceptionReportService = false node 200 */
    fun handleExceptionMessage()

    /** 发送OFFER包 */
    fun sendGlNegotiate(msg: SessionDescription)

    /** PaaS部分使用需要重写 */
    fun onMessageRtcState(state: RtcStateBean)

    /** PaaS部分使用需要重写 */
    fun vibrationMessages(value: Int)
}
