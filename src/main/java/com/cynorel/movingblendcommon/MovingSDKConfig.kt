/*
 * Holds the mutable settings one MovingSDKManager instance keeps in its mConfig. The manager's
 * setters write these fields, its constructor sets mApplication, and bulid fills scope when
 * nothing set it earlier.
 */
package com.cynorel.movingblendcommon

import android.app.Application
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

class MovingSDKConfig {

    /** gameId */
    var gameId: String? = null

    /** 服务器地址 */
    var mServerAddress: String? = null

    /** 是否显示日志*/
    var isShowLog = false

    /** websocket连接地址*/
    var mWssConnectUrl: String? = null
    /** websocket连接请求头*/
    var mWssHeaders: Map<String, String>? = null
    /** websocket连接超时时间 默认15*/
    var mWssConnectTimeout: Long = 15L
    /** websocket连接断开时间 默认5*/
    var mWssConnectionLostTimeout: Long = 5L
    /** websocket重连次数 默认10*/
    var mWssReconnectFrequency: Int = 10

    /** 解码类型*/
    var mDecodeType: Int? = null

    var mApplication: Application? = null

    /**
     * Starts as the main dispatcher. It changes only when setCoroutineScope receives a non-null
     * dispatcher.
     */
    var ioDispatcher: CoroutineDispatcher = Dispatchers.Main

    /**
     * Stays null until setCoroutineScope runs, or until bulid installs a MainScope.
     */
    var scope: CoroutineScope? = null

    var serverId: Int? = null

    var sessionId: String? = null

}
