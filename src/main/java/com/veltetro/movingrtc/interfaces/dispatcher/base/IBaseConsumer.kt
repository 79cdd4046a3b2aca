/*
 * Consumer contract with one suspending consume call, run from a coroutine.
 */
package com.veltetro.movingrtc.interfaces.dispatcher.base

interface IBaseConsumer {
    suspend fun consume()
}
