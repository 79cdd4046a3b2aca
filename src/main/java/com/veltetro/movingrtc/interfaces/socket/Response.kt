/*
 * Handler taking decoded MessagePackeDecodeServices results, holding typed response data (settable
 * to null) and supporting release.
 */
package com.veltetro.movingrtc.interfaces.socket

import com.veltetro.movingrtc.socket.data.msgpacke.decode.MessagePackeDecodeServices

interface Response<T> {
    fun onResponse(decode: MessagePackeDecodeServices?)
    fun handleDecodedResponse(responseDecode: MessagePackeDecodeServices?)
    fun release()
    fun setResponseData(data: T?)
    fun getResponseData(): T
}
