/*
 * Holds the mutable settings that ZennoRioSdkManager's setters fill in and its bulid step reads
 * when configuring each moving SDK.
 */
package com.cynorel.fusionsdk

import android.app.Application
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

class ZennoRioMovingConfig {

    var mApplication: Application? = null
    var mServerAddress: String? = null
    var isShowLog: Boolean = false
    var mWssConnectUrl: String? = null
    var mWssHeaders: Map<String, String>? = null
    var mWssConnectTimeout:Long = 15L
    var mWssConnectionLostTimeout:Long = 5L
    var mWssReconnectFrequency:Int =10
    var scope: CoroutineScope? = null
    /**
     * Stays Dispatchers.Main unless setCoroutineScope is given a non-null dispatcher.
     */
    var ioDispatcher: CoroutineDispatcher = Dispatchers.Main
    var mDecodeType:Int ?=null
    var sessionId: String? = null
    var gameId: String? = null
    var serverId: Int? = null


}
