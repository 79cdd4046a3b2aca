package com.engine.game.base.download.listener

interface DownloadListener {
    fun onStart() {}

    /** progress from 0 to 1 */
    fun onProgress(progress: Float)

    fun onComplete()

    fun onError(t: Throwable?)
}
