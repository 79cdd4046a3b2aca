/*
 * Callback contract: receive a nullable message, hold typed response data, release.
 */
package com.veltetro.movingrtc.interfaces

interface Response<T> {
    fun onResponse(message: T?)
    fun release()
    fun setResponseData(data: T)
    fun getResponseData(): T
}
