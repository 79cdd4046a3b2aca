package com.quavino.gaming.hex

/** Progress of a running test, 0..100. */
fun interface ProgressListener {
    fun onProgress(progress: Int)
}
