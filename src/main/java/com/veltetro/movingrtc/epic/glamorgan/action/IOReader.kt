package com.veltetro.movingrtc.epic.glamorgan.action

interface IOReader {

    /**
     * Suspends the caller, and the result may be null instead of a ReadResult.
     */
    suspend fun read(count: Int): ReadResult?

}
