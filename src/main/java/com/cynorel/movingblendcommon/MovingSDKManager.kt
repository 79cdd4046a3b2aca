/*
 * Gives the process one shared MovingSDKManager that holds a MovingSDKConfig. Call
 * init(application) first to create the manager, then chain the setters, which return the same
 * instance, and finish with bulid. bulid makes sure a coroutine scope exists. Later calls to
 * init() return that instance.
 */
package com.cynorel.movingblendcommon

import android.app.Application
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope

class MovingSDKManager private constructor(private val application: Application) {

    val mConfig: MovingSDKConfig = MovingSDKConfig()


    /**
     * Copies the application into the config so code that holds only mConfig can reach it.
     */
    init {
        if (application == null)
            throw NullPointerException("application please check if it is empty")
        mConfig.mApplication = application
    }

    companion object {

        @Volatile
        private var instance: MovingSDKManager? = null

        @JvmStatic
        fun init(): MovingSDKManager {
            // Throws if init(application) has not yet created the instance.
            return instance ?: throw NullPointerException("TYMovingManager instance not found, create one under application context before use")
        }

        @JvmStatic
        fun init(application: Application): MovingSDKManager = instance ?: synchronized(this) {
            instance ?: MovingSDKManager(application).also { instance = it }
        }
    }

    fun setCoroutineScope(scope: CoroutineScope, ioDispatcher: CoroutineDispatcher? = null) =
        apply {
            // A null dispatcher leaves the current one, Main by default, unchanged.
            if (null != ioDispatcher){
                mConfig.ioDispatcher = ioDispatcher
            }
            mConfig.scope = scope
        }

    fun setServerAddress(serverAddress: String) = apply {
        this.mConfig.mServerAddress = serverAddress
    }

    fun setShowLog(showLog: Boolean) = apply {
        this.mConfig.isShowLog = showLog
    }

    fun setWssConnectUrl(connectUrl: String) = apply {
        this.mConfig.mWssConnectUrl = connectUrl
    }

    fun setWssConnectTimeout(wssConnectTimeout: Long) = apply {
        this.mConfig.mWssConnectTimeout = wssConnectTimeout
    }

    fun setWssConnectionLostTimeout(wssConnectionLostTimeout: Long) = apply {
        this.mConfig.mWssConnectionLostTimeout = wssConnectionLostTimeout
    }

    fun setWssReconnectFrequency(reconnectFrequency: Int) = apply {
        this.mConfig.mWssReconnectFrequency = reconnectFrequency
    }

    fun setDecodeType(decodeType: Int) = apply {
        this.mConfig.mDecodeType = decodeType
    }


    /**
     * Creates a MainScope only when no scope is set yet. Call it after setCoroutineScope so a
     * caller's scope is not replaced, and repeated calls keep the first scope.
     */
    fun bulid(): MovingSDKManager {
        mConfig.scope?:let{
            mConfig.scope = MainScope()
        }
        return this
    }
}
