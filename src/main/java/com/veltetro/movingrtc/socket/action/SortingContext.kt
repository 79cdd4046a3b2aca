/*
 * Holds one replaceable ResponseStrategy and runs it on the input, so the strategy must be set
 * before sort is called.
 */
package com.veltetro.movingrtc.socket.action

import com.veltetro.movingrtc.interfaces.socket.strategy.ResponseStrategy

class SortingContext<T> {

    private var mResponseStrategy: ResponseStrategy<T>? = null

    fun setSortingStrategy(strategy: ResponseStrategy<T>?) {
        mResponseStrategy = strategy
    }

    /**
     * Returns null when no strategy has been set.
     */
    fun sort(input: T): T? {
        return mResponseStrategy?.analysis(input)
    }
}
