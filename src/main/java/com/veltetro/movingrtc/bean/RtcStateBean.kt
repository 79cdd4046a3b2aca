/*
 * Holds one snapshot of WebRTC media and transport statistics, such as frame size, decode timing,
 * jitter and delay figures, byte and loss counters, and candidate addresses, plus temperature and
 * CPU usage. Byte and packet-loss counters are kept as strings, while timings and counts are
 * numbers. clear() returns most fields to zero or null so the same instance can be refilled.
 * toString renders the stats as one line.
 */
package com.veltetro.movingrtc.bean

/**
 * See more webrtc stats https://w3c.github.io/webrtc-stats
 */
class RtcStateBean : BaseBean() {
    var googFrameWidthReceived = 0
    var googFrameHeightReceived = 0
    var framesDecoded = 0
    var bytesSent: String? = null
    var bytesReceived: String? = null
    /**
     * Not reset by clear(), so a value written here carries over into the next snapshot.
     */
    var sendBytesReceived: String? = null
    var googLocalAddress: String? = null
    var googTransportType: String? = null
    var googLocalCandidateType: String? = null
    var googRemoteAddress: String? = null
    var googRemoteCandidateType: String? = null
    var googRtt = 0
    var packetsLost: String? = null
    /**
     * Decode timings are Doubles, so clear() sets them to 0.0 rather than 0.
     */
    var googDecodeMs = 0.0
    var googMaxDecodeMs = 0.0
    var qpSum = 0
    var serviceId: String? = null          // stats id
    var decoderName: String? = null        // 硬解或软解
    var googJitterBufferMs = 0  // RTC: 到当前时间的缓存耗时
    var googNacksSent = 0       // RTC: 丢包
    var googRenderDelayMs = 0   // RTC: 最近 RTC 解码、 呈现到主屏上的耗时
    var googTargetDelayMs = 0   // RTC: 统计周期内最新的帧总耗时 （decode + rtc 缓存 +  主屏幕渲染 ）/ 如果该值越大则说明卡顿越厉害
    var averageCacheTime = 0
    var frameVariance = 0
    var googCurrentDelayMs = 0

    /**
     * Left out of both clear() and toString(), like cpuPercent, so whoever writes it keeps its
     * value across a clear.
     */
    var temperature = 0

    // cpu 消耗
    var cpuPercent = 0

    /**
     * Sets numeric fields to 0 or 0.0 and string fields to null. It leaves sendBytesReceived,
     * temperature and cpuPercent untouched.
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
        averageCacheTime = 0
        frameVariance = 0
        googCurrentDelayMs = 0
        decoderName = null
    }

    /**
     * Lists every field except temperature and cpuPercent, in declaration order, including
     * sendBytesReceived, which clear() does not reset.
     */
    override fun toString(): String {
        return "RtcStateBean(googFrameWidthReceived=$googFrameWidthReceived, googFrameHeightReceived=$googFrameHeightReceived, framesDecoded=$framesDecoded, bytesSent=$bytesSent, bytesReceived=$bytesReceived, sendBytesReceived=$sendBytesReceived, googLocalAddress=$googLocalAddress, googTransportType=$googTransportType, googLocalCandidateType=$googLocalCandidateType, googRemoteAddress=$googRemoteAddress, googRemoteCandidateType=$googRemoteCandidateType, googRtt=$googRtt, packetsLost=$packetsLost, googDecodeMs=$googDecodeMs, googMaxDecodeMs=$googMaxDecodeMs, qpSum=$qpSum, serviceId=$serviceId, decoderName=$decoderName, googJitterBufferMs=$googJitterBufferMs, googNacksSent=$googNacksSent, googRenderDelayMs=$googRenderDelayMs, googTargetDelayMs=$googTargetDelayMs, averageCacheTime=$averageCacheTime, frameVariance=$frameVariance, googCurrentDelayMs=$googCurrentDelayMs)"
    }


}
