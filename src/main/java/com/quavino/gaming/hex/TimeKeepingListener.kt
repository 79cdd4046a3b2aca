package com.quavino.gaming.hex

/** Follows the timing of a launch (TimeKeeping): its start, each stage, its end. */
interface TimeKeepingListener {
    fun onStart()

    fun onProgress(fromStage: String, toStage: String, total: Long, stage: Long)

    fun onStop()
}
