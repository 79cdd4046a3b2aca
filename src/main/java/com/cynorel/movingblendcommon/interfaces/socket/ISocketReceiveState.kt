/*
 * Callbacks for the connection lifecycle: connect, reconnect attempts with an attempt count,
 * reconnect failure or success, close and failure.
 */
package com.cynorel.movingblendcommon.interfaces.socket

interface ISocketReceiveState {

    //连接成功
    fun onConnectSuccess()

    //重连中
    fun onReconnection(times: Int)

    //重连失败
    fun onReconnect()

    //关闭连接
    fun onClose()

    // 连接失败或断开连接
    fun onConnectFailed(message: String?)

    fun onReconnectionSuccess()
}
