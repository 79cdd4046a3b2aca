/*
 * Producer contract with one suspending call that takes a typed item.
 */
package com.veltetro.movingrtc.interfaces.dispatcher.base

interface IBaseProducer<T> {
    suspend fun produce(data: T)
}
