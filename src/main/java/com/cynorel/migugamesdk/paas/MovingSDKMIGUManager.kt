/*
 * Keeps one process-wide manager built from an Application and exposes chained setters that write
 * into its single MovingSDKConfig. Call init(application) first, because the no-argument init only
 * returns what already exists. Later calls to either init return that same instance, and any later
 * application argument is ignored. Each setter returns the manager so calls can be chained, ending
 * with bulid(), which supplies a MainScope when no scope was set.
 */
package com.cynorel.migugamesdk.paas

import android.app.Application
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope

class MovingSDKMIGUManager private constructor(private val application: Application) {
    val mConfig: MovingSDKConfig = MovingSDKConfig()
    companion object{
        @Volatile
        private var instance: MovingSDKMIGUManager? = null
        @JvmStatic
        fun init(): MovingSDKMIGUManager{
            // Throws NullPointerException until init(application) has created the instance.
            return instance ?: throw NullPointerException("TYMovingManager instance not found, create one under application context before use")
        }
        @JvmStatic
        fun init(application: Application): MovingSDKMIGUManager{
            // The volatile read avoids the lock once the instance exists, and the second check
            // inside the lock stops two threads that both saw null from each building a manager.
            return instance ?: synchronized(this){
                instance ?: MovingSDKMIGUManager(application).also { instance = it }
            }
        }
    }
    init {
        if (application == null) {
            throw NullPointerException("application please check if it is empty")
        }
        mConfig.mApplication = application
    }

    fun setCoroutineScope(scope: CoroutineScope,
                          dispatcher: CoroutineDispatcher? = null): MovingSDKMIGUManager {
        // A null dispatcher keeps the earlier ioDispatcher, so only the scope is replaced.
        dispatcher?.let { mConfig.ioDispatcher = it }
        mConfig.scope = scope
        return this
    }
    fun setServerAddress(serverAddress: String): MovingSDKMIGUManager {
        mConfig.mServerAddress = serverAddress
        return this
    }





    fun setShowLog(showLog: Boolean): MovingSDKMIGUManager {
        mConfig.isShowLog = showLog
        return this
    }

    fun setWssConnectUrl(connectUrl: String): MovingSDKMIGUManager {
        mConfig.mWssConnectUrl = connectUrl
        return this
    }

    fun setWssConnectTimeout(wssConnectTimeout: Long): MovingSDKMIGUManager {
        mConfig.mWssConnectTimeout = wssConnectTimeout
        return this
    }

    fun setWssConnectionLostTimeout(wssConnectionLostTimeout: Long): MovingSDKMIGUManager {
        mConfig.mWssConnectionLostTimeout = wssConnectionLostTimeout
        return this
    }

    fun setWssReconnectFrequency(wssReconnectFrequency: Int): MovingSDKMIGUManager {
        mConfig.mWssReconnectFrequency = wssReconnectFrequency
        return this
    }

    fun setDecodeType(decodeType: Int): MovingSDKMIGUManager {
        mConfig.mDecodeType = decodeType
        return this
    }
    fun bulid(): MovingSDKMIGUManager{
        // Only fills a missing scope, so calling setCoroutineScope after bulid still replaces the
        // MainScope.
        if (mConfig.scope == null){
            mConfig.scope = MainScope()
        }
        return this
    }
}
