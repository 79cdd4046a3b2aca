package com.cysario.nxsdk.data

/**
 * Stream link figures: round-trip time in ms and lost probes as a percentage text, e.g. "12.5%".
 */
data class PerformanceData(
    val netLatency: Int,
    val netDrops: String
)
