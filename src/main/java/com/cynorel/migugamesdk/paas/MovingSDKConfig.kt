/*
 * Holds the SDK settings as plain mutable fields that MovingSDKMIGUManager fills through its
 * setters; the connect timeout defaults to 15, the connection-lost timeout to 5 and the reconnect
 * frequency to 10.
 */
package com.cynorel.migugamesdk.paas

import android.app.Application
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

class MovingSDKConfig {
    var mApplication: Application? = null
    var gameId: String? = null
    var mServerAddress: String? = null
    var isShowLog: Boolean = false
    var mWssConnectTimeout: Long = 15L
    var mWssConnectionLostTimeout: Long = 5L
    var mWssReconnectFrequency: Int = 10
    var mDecodeType: Int? = null
    var mWssHeaders: Map<String, String>? = null
    var mWssConnectUrl: String? = null


    var sessionId: String? = null
    var serverId: Int? = null

    var scope: CoroutineScope? = null
    /**
     * Stays on the main dispatcher unless setCoroutineScope is given a non-null dispatcher.
     */
    var ioDispatcher: CoroutineDispatcher = Dispatchers.Main
}
