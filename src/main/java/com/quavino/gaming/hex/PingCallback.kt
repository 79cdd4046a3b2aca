package com.quavino.gaming.hex

/** Takes the results of a latency or udp test, one per address; e is set when the test failed. */
interface PingCallback {
    fun onResult(results: Map<String, TestResult>, e: Throwable? = null)
}
