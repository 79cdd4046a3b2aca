package com.cysario.nxsdk.data

/**
 * One IDC address to measure: latency is in ms, -1 until measured or when unreachable.
 */
data class LatencyServer(
    val idcId: String,
    val ip: String,
    val isp: String,
    var latency: Int = -1
)
