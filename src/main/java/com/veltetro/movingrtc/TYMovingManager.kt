/*
 * Process-wide builder for the library's configuration. init(application) creates the single
 * instance, and the chained setters write into one MovingConfig: application, coroutine scope,
 * server and WebSocket settings, logging and decode type. bulid() supplies a MainScope when no
 * scope was set and returns the same instance. The no-argument init() only returns an existing
 * instance, and throws if init(application) has not run yet.
 */
package com.veltetro.movingrtc

import android.app.Application
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope

class TYMovingManager private constructor(private val application: Application) {

    val mConfig: MovingConfig = MovingConfig()

    init {
        if (application == null) {
            throw NullPointerException("application please check if it is empty")
        }
        mConfig.mApplication = application
    }

    /**
     * A null ioDispatcher keeps whatever dispatcher the config already held.
     */
    fun setCoroutineScope(scope:CoroutineScope,ioDispatcher:CoroutineDispatcher? = null): TYMovingManager
    {
        if(ioDispatcher != null)
        {
            mConfig.ioDispatcher = ioDispatcher
        }
        mConfig.scope = scope
        return this
    }

    fun setServerAddress(serverAddress: String): TYMovingManager
    {
        mConfig.mServerAddress = serverAddress
        return this;
    }

    fun setShowLog(showLog:Boolean): TYMovingManager
    {
        this.mConfig.isShowLog = showLog
        return this
    }

    /**
     * 直连地址
     */
    fun setWssConnectUrl(wssConnectUrl: String): TYMovingManager {
        this.mConfig.mWssConnectUrl = wssConnectUrl
        return this
    }

    fun setWssConnectTimeout(wssConnectTimeout: Long): TYMovingManager {
        this.mConfig.mWssConnectTimeout = wssConnectTimeout
        return this
    }

    fun setWssConnectionLostTimeout(wssConnectionLostTimeout: Long): TYMovingManager {
        this.mConfig.mWssConnectionLostTimeout = wssConnectionLostTimeout
        return this
    }

    fun setWssReconnectFrequency(wssReconnectFrequency: Int): TYMovingManager {
        this.mConfig.mWssReconnectFrequency = wssReconnectFrequency
        return this
    }

    fun setDecodeType(decodeType: Int) : TYMovingManager
    {
        this.mConfig.mDecodeType = decodeType
        return this
    }

    fun bulid(): TYMovingManager {

        // A scope set earlier through setCoroutineScope is kept; only a missing one is replaced.
        if(mConfig.scope == null)
        {
            mConfig.scope = MainScope()
        }

        return this
    }

    companion object {

        @Volatile
        private var instance:TYMovingManager? = null


        @JvmStatic
        fun init(): TYMovingManager
        {
            return instance ?: throw NullPointerException("TYMovingManager instance not found, create one under application context before use")
        }

        @JvmStatic
        fun init(application: Application): TYMovingManager {

            // The first read skips the lock once the instance exists. The second check inside
            // synchronized stops two threads from both constructing one. Later calls that pass a
            // different Application get the first instance and their argument is ignored.
            return instance ?: synchronized(this)
            {
                instance ?: TYMovingManager(application).also{instance = it}
            }
        }
    }

}
