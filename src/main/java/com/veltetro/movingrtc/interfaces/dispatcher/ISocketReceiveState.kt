/*
 * Socket state callbacks: connect result, close, and reconnection steps with an attempt count.
 */
package com.veltetro.movingrtc.interfaces.dispatcher

interface ISocketReceiveState {

    fun onConnectSuccess()

    fun onConnectFailed(message: String?)

    fun onClose()

    fun onReconnection(times: Int)

    fun onReconnect()

    fun onReconnectionSuccess()

}
