/*
 * Strategy that analyses a value and returns a result of the same type.
 */
package com.veltetro.movingrtc.interfaces.socket.strategy

interface ResponseStrategy<T> {
    fun analysis(data: T): T
}
