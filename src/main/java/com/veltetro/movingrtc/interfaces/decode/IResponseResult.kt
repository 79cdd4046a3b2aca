/*
 * Result callbacks: plain success, typed failure, or a typed result message.
 */
package com.veltetro.movingrtc.interfaces.decode

interface IResponseResult<T> {
    fun onResponseSuccess()
    fun onResponseFail(message: T)
    fun onResponseResult(message: T)
}
