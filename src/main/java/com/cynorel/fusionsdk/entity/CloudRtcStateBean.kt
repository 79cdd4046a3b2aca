/*
 * Mutable, serializable holder for one snapshot of stream statistics: received frame size and
 * decode count, byte counters, local and remote network candidate details, round-trip time, packet
 * loss, decode timing, jitter-buffer and delay figures, and CPU use and temperature. Numeric
 * fields start at zero and text fields at null.
 */
package com.cynorel.fusionsdk.entity

import java.io.Serializable

class CloudRtcStateBean : Serializable {

    var googFrameWidthReceived: Int = 0
    var googFrameHeightReceived: Int = 0
    var framesDecoded: Int = 0

    /**
     * The byte counters here and packetsLost are stored as strings, so any arithmetic on them
     * needs parsing first.
     */
    var bytesSent: String? = null
    var bytesReceived: String? = null
    // 接收的包大小
    var sendBytesReceived: String? = null

    var googLocalAddress: String? = null
    var googTransportType: String? = null
    var googLocalCandidateType: String? = null

    var googRemoteAddress: String? = null
    var googRemoteCandidateType: String? = null
    var googRtt: Int = 0 // 延迟
    var packetsLost: String? = null // 丢包率

    var googDecodeMs: Double = 0.0 // 帧解码时间
    var googMaxDecodeMs: Double = 0.0 // 峰值帧解码时间
    var qpSum: Int = 0
    var serviceId: String? = null
    var decoderName: String? = null
    var googJitterBufferMs: Int = 0
    var googNacksSent: Int = 0
    var googRenderDelayMs: Int = 0
    var googTargetDelayMs: Int = 0
    var averageCacheTime: Int = 0
    var frameVariance: Int = 0
    var googCurrentDelayMs: Int = 0
    var cpuPercent: Int = 0 // cpu使用率
    var temperature: Int = 0 // 温度

    /**
     * Resets every field to its declared default so one instance can be reused for the next
     * snapshot. Any new field must be reset here too, or a stale value will carry over.
     */
    fun clear() {
        googDecodeMs = 0.0
        googMaxDecodeMs = 0.0
        qpSum = 0
        googFrameWidthReceived = 0
        googFrameHeightReceived = 0
        framesDecoded = 0
        serviceId = null
        bytesSent = null
        bytesReceived = null
        sendBytesReceived = null
        googLocalAddress = null
        googTransportType = null
        googLocalCandidateType = null
        googRemoteAddress = null
        googRemoteCandidateType = null
        googRtt = 0
        packetsLost = null
        googJitterBufferMs = 0
        googNacksSent = 0
        googRenderDelayMs = 0
        googTargetDelayMs = 0
        this.averageCacheTime = 0
        frameVariance = 0
        googCurrentDelayMs = 0
        cpuPercent = 0
        temperature = 0
        decoderName = null
    }

    /**
     * The label reads RtcStateBean, and the output leaves out cpuPercent and temperature.
     */
    override fun toString(): String {
        return "RtcStateBean(googFrameWidthReceived=$googFrameWidthReceived, googFrameHeightReceived=$googFrameHeightReceived, framesDecoded=$framesDecoded, bytesSent=$bytesSent, bytesReceived=$bytesReceived, sendBytesReceived=$sendBytesReceived, googLocalAddress=$googLocalAddress, googTransportType=$googTransportType, googLocalCandidateType=$googLocalCandidateType, googRemoteAddress=$googRemoteAddress, googRemoteCandidateType=$googRemoteCandidateType, googRtt=$googRtt, packetsLost=$packetsLost, googDecodeMs=$googDecodeMs, googMaxDecodeMs=$googMaxDecodeMs, qpSum=$qpSum, serviceId=$serviceId, decoderName=$decoderName, googJitterBufferMs=$googJitterBufferMs, googNacksSent=$googNacksSent, googRenderDelayMs=$googRenderDelayMs, googTargetDelayMs=$googTargetDelayMs, averageCacheTime=$averageCacheTime, frameVariance=$frameVariance, googCurrentDelayMs=$googCurrentDelayMs)"
    }


}
