/*
 * Turns a list of stored RtcState rows into one JSON request string. Each row becomes a
 * MetricsItem, with null fields replaced by zero or an empty string. Only the first row supplies
 * the session-wide Meta, which also takes an identity from TYMoving's config. Both are wrapped in
 * an RtcStateRequest and serialized with Gson, so the SerializedName values set the JSON keys.
 */
package com.veltetro.movingrtc.epic.glamorgan.rtc

import androidx.annotation.Keep
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.veltetro.movingrtc.TYMoving
import com.veltetro.movingrtc.db.RtcState

/**
 * Holds no state, so one instance can serve any number of calls.
 */
@Keep
class ReportDataController {
    /**
     * Output keeps the input order, with one metrics entry per row. The input must not be empty.
     */
    fun convertRtcStateToRequestJson(rtcState: List<RtcState>): String {
        val metricsItems = mutableListOf<MetricsItem>()

        for (state in rtcState) {
            val fps = state.FPS ?: 0
            val IFD = state.IFDMS ?: 0
            val RTT = state.RTTMS ?: 0
            val avgQP = state.avgQP ?: 0
            val downloadRate = state.downloadRateKpbs ?: 0
            // The stored ratio is divided by 100 before sending, so 5.0 goes out as 0.05, and a
            // null becomes 0.0.
            val packetLoss = (state.packetLossRatio ?: 0.0) / 100
            val resolution = state.resolution ?: ""
            val stutterRate = state.stutterRateRatio ?: 0.0
            // A missing dateTime is sent as timestamp 0.
            val timestamp = state.dateTime?.toLong() ?: 0L
            val uploadRate = state.uploadRateKpbs ?: 0
            // Decode times are converted with toInt, and a null becomes 0.
            val maximumDecodingTime = state.googMaxDecodeMs?.toInt() ?: 0
            val frameBufferJitter = state.googJitterBufferMs ?: 0
            val avgDecodingTime = state.googDecodeMs?.toInt() ?: 0
            val NACKRate = state.googNacksSent ?: 0
            val overallDelay = state.googTargetDelayMs ?: 0
            val renderDelay = state.googRenderDelayMs ?: 0
            // cpu_percent and temperature are passed through with no null default, unlike the
            // fields above.
            val cpuPercent = state.cpu_percent
            val temperature = state.temperature

            // No RtcState field feeds these two, so every item sends them as 0.
            val avgBufferJitter = 0
            val frameVariance = 0


            val metricsItem = MetricsItem(
                FPS = fps,
                IFD = IFD,
                RTT = RTT,
                avgQP = avgQP,
                downloadRate = downloadRate,
                packetLoss = packetLoss,
                resolution = resolution,
                stutterRate = stutterRate,
                timestamp = timestamp,
                uploadRate = uploadRate,
                maximumDecodingTime = maximumDecodingTime,
                frameBufferJitter = frameBufferJitter,
                avgDecodingTime = avgDecodingTime,
                NACKRate = NACKRate,
                overallDelay = overallDelay,
                renderDelay = renderDelay,
                avgBufferJitter = avgBufferJitter,
                frameVariance = frameVariance,
                cpuPercent = cpuPercent,
                temperature = temperature
            )
            metricsItems.add(metricsItem)
        }

        // Meta stays null for an empty list, so the meta!! below then throws NullPointerException.
        // Callers must pass at least one row.
        var meta: Meta? = null
        if (rtcState.count() > 0) {
            // Session fields come only from the first row. Values in later rows are ignored even
            // if they differ.
            val ua = rtcState[0].ua ?: ""
            val client = rtcState[0].client ?: ""
            val gameId = rtcState[0].gameId ?: ""
            // serverId and customerId have no fallback, unlike the string fields, which default to
            // "".
            val serverId = rtcState[0].serverId
            val customerId = rtcState[0].customerId
            val sessionId = rtcState[0].sessionId ?: ""
            val userPaaSId = rtcState[0].userPaaSId ?: ""
            // A null movingConfig or identity sends an empty string.
            val identity = TYMoving.movingConfig?.identity ?: ""

            meta = Meta(
                UA = ua,
                client = client,
                gameId = gameId,
                serverId = serverId,
                customerId = customerId,
                sessionId = sessionId,
                userId = userPaaSId,
                identity = identity
            )
        }

        val rtcStateRequest = RtcStateRequest(
            metrics = metricsItems,
            meta = meta!!
        )

        //request json
        val gson = Gson()
        // A new Gson is built on each call. Keys come from the SerializedName values, for example
        // userPaaSId goes out as "userId".
        return gson.toJson(rtcStateRequest)
    }

    /**
     * Per-row metrics object. Field order here sets the usual key order in the JSON.
     */
    @Keep
    data class MetricsItem(
        @SerializedName("FPS") val FPS: Int,
        @SerializedName("IFD") val IFD: Int,
        @SerializedName("RTT") val RTT: Int,
        @SerializedName("avgQP") val avgQP: Int,
        @SerializedName("downloadRate") val downloadRate: Int,
        @SerializedName("packetLoss") val packetLoss: Double,
        @SerializedName("resolution") val resolution: String,
        @SerializedName("stutterRate") val stutterRate: Double,
        @SerializedName("timestamp") val timestamp: Long,
        @SerializedName("uploadRate") val uploadRate: Int,
        @SerializedName("maximumDecodingTime") val maximumDecodingTime: Int,
        @SerializedName("frameBufferJitter") val frameBufferJitter: Int,
        @SerializedName("avgDecodingTime") val avgDecodingTime: Int,
        @SerializedName("NACKRate") val NACKRate: Int,
        @SerializedName("overallDelay") val overallDelay: Int,
        @SerializedName("renderDelay") val renderDelay: Int,
        @SerializedName("avgBufferJitter") val avgBufferJitter: Int,
        @SerializedName("frameVariance") val frameVariance: Int,
        @SerializedName("cpuPercent") val cpuPercent: Int,
        @SerializedName("temperature") val temperature: Int
    )

    /**
     * Session description shared by all metrics items in one request.
     */
    @Keep
    data class Meta(
        @SerializedName("UA") val UA: String,
        @SerializedName("client") val client: String,
        @SerializedName("gameId") val gameId: String,
        @SerializedName("serverId") val serverId: Int,
        @SerializedName("customerId") val customerId: Int,
        @SerializedName("sessionId") val sessionId: String,
        @SerializedName("userId") val userId: String,
        @SerializedName("identity") val identity: String
    )

    /**
     * Top-level JSON object, {"metrics": [...], "meta": {...}}.
     */
    @Keep
    data class RtcStateRequest(
        @SerializedName("metrics") val metrics: List<MetricsItem>,
        @SerializedName("meta") val meta: Meta
    )
}
