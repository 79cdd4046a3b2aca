package com.quavino.gaming.hex

/**
 * Defaults describe a failed test: 3000 ms ping, loss rate 1 and zero speed.
 */
data class TestResult(
    /**
     * server address
     */
    val url: String,
    /**
     * network delay
     */
    var ping: Long = 3000,
    /**
     * network loss rate
     */
    var lostRate:  Float = 1f,
    /**
     * network speed
     */
    val bps: Long = 0
)
