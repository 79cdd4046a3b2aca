/*
 * Collects settings through chained setters into one ZennoRioMovingConfig, then bulid hands those
 * settings to up to three moving SDK managers, plus NetManager and ZennoRioManager. The class is a
 * process-wide singleton: init(application) must run before the no-argument init, and every setter
 * should be called before bulid, which reads the config only once. Each SDK is started inside its
 * own try block. If one of them fails, for example because a required URL was never set and its !!
 * throws, the failure is logged and the next SDK is still attempted. The MG SDK branch runs only
 * when its manager class can be loaded at runtime.
 */
package com.cynorel.fusionsdk

import android.app.Application
import com.migu.tob.zennorio.ZennoRioManager
import com.cynorel.migugamesdk.paas.MovingSDKMIGUManager
import com.cynorel.movingblendcommon.MovingSDKManager
import com.cynorel.movingblendcommon.utils.LogUtil
import com.cynorel.netbasecommon.NetManager
import com.cynorel.tygamesdk.utils.LogSDK
import com.veltetro.movingrtc.TYMovingManager
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope

public class ZennoRioSdkManager private constructor(application: Application) {

    private val application: Application = application
    /**
     * Setters write into this object and bulid reads from it, so values set after bulid reach no
     * SDK.
     */
    val mConfig: ZennoRioMovingConfig = ZennoRioMovingConfig()
    /**
     * Fully qualified class name, used as the log tag for each bulid message.
     */
    val TAG: String = ZennoRioSdkManager::class.java.name
    companion object {

        @Volatile
        private var instance: ZennoRioSdkManager? = null
        @JvmStatic
        fun init():ZennoRioSdkManager{
            // Returns the existing singleton; if init(application) was never called, this throws
            // NullPointerException instead of creating one.
            instance?.let {
                return instance as ZennoRioSdkManager
            }?: throw NullPointerException(
                "TYMovingManager instance not found, create one under " +
                        "application context before use"
            )
        }
        @JvmStatic
        fun init(application: Application): ZennoRioSdkManager {
            // Double-checked locking on the @Volatile field: the outer check skips the lock once
            // the instance exists, and the inner check stops two racing threads from each creating
            // one. Later calls ignore their application argument.
            if (instance == null) {
                synchronized(this) {
                    if (instance == null) {
                        instance = ZennoRioSdkManager(application)
                    }
                }
            }
            return instance!!
        }


    }

    init {
        application ?: throw NullPointerException("application please check if it is empty")
        mConfig.mApplication=application
    }
    /**
     * A null ioDispatcher leaves the current config dispatcher in place, so a scope can be swapped
     * without touching the dispatcher.
     */
    fun setCoroutineScope(
        scope: CoroutineScope,
        ioDispatcher:CoroutineDispatcher?=null
    ):ZennoRioSdkManager{
        ioDispatcher?.let {
            this.mConfig.ioDispatcher = ioDispatcher
        }
        mConfig.scope = scope
        return this
    }
    fun setServerAddress(serverAddress:String): ZennoRioSdkManager {
        mConfig.mServerAddress = serverAddress
        return this
    }
    fun setShowLog(showLog:Boolean): ZennoRioSdkManager {
        mConfig.isShowLog = showLog
        return this
    }
    fun setWssConnectUrl(wssConnectUrl:String): ZennoRioSdkManager {
        mConfig.mWssConnectUrl = wssConnectUrl
        return this
    }

    fun setWssConnectTimeout(wssConnectTimeout:Long): ZennoRioSdkManager {
        mConfig.mWssConnectTimeout = wssConnectTimeout
        return this
    }
    fun setWssConnectionLostTimeout(wssConnectionLostTimeout:Long):ZennoRioSdkManager{
        mConfig.mWssConnectionLostTimeout = wssConnectionLostTimeout
        return this
    }
    fun setWssReconnectFrequency(wssReconnectFrequency:Int): ZennoRioSdkManager {
        mConfig.mWssReconnectFrequency = wssReconnectFrequency
        return this
    }
    fun setDecodeType(decodeType:Int): ZennoRioSdkManager {
        mConfig.mDecodeType = decodeType
        return this
    }

    fun bulid(): ZennoRioSdkManager {
        // Falls back to MainScope when no scope was given; this has to happen before the SDK
        // blocks below, which dereference scope with !!.
        mConfig.scope?: run {
            mConfig.scope = MainScope()
        }
        // Any exception from this assignment is swallowed, and bulid carries on without it.
        try {
            NetManager.mApplication = mConfig.mApplication
        }catch (e:Exception){
        }

        try {
            //TYMoving初始化
            LogUtil.isDebug(mConfig.isShowLog,mConfig.mApplication!!)
            com.veltetro.movingrtc.utils.LogUtil.isDebug(mConfig.isShowLog,mConfig.mApplication!!)
            LogSDK.isDebug(mConfig.isShowLog,mConfig.mApplication!!)
            // mWssConnectUrl and mServerAddress are unwrapped with !!, so leaving either unset
            // throws NullPointerException here and skips this whole SDK; the catch below only logs
            // it.
            TYMovingManager.init(mConfig.mApplication!!)
                .setCoroutineScope(mConfig.scope!!,mConfig.ioDispatcher)
                .setWssConnectUrl(mConfig.mWssConnectUrl!!)
                .setWssConnectTimeout(mConfig.mWssConnectTimeout)
                .setWssConnectionLostTimeout(mConfig.mWssConnectionLostTimeout)
                .setWssReconnectFrequency(mConfig.mWssReconnectFrequency)
                .setServerAddress(mConfig.mServerAddress!!)
                .setShowLog(mConfig.isShowLog)
                .bulid()
            LogSDK.d(TAG,"TYMovingManager success")
        }catch (e:Exception){
            LogSDK.d(TAG,"TYMovingManager Exception $e")
        }
        try {
            //WYMoving初始化
            LogSDK.isDebug(mConfig.isShowLog,mConfig.mApplication!!)
            // Receives the same settings as the block above; it is attempted even if that block
            // failed.
            MovingSDKManager.init(mConfig.mApplication!!)
                .setCoroutineScope(mConfig.scope!!,mConfig.ioDispatcher)
                .setWssConnectUrl(mConfig.mWssConnectUrl!!)
                .setWssConnectTimeout(mConfig.mWssConnectTimeout)
                .setWssConnectionLostTimeout(mConfig.mWssConnectionLostTimeout)
                .setWssReconnectFrequency(mConfig.mWssReconnectFrequency)
                .setServerAddress(mConfig.mServerAddress!!)
                .setShowLog(mConfig.isShowLog)
                .bulid()
            LogSDK.d(TAG,"WYMovingManager success")
        }catch (e:Exception){
            LogSDK.d(TAG,"WYMovingManager Exception $e")
        }
        try {
            val className = "com.cynorel.migugamesdk.paas.MovingSDKMIGUManager"
            //MGMoving初始化（如果用户有MGSDK）
            if (isClassAvailable(className)){
                com.cynorel.migugamesdk.paas.utils.LogUtil.isDebug(mConfig.isShowLog,mConfig.mApplication!!)

                MovingSDKMIGUManager.init(mConfig.mApplication!!)
                    .setCoroutineScope(mConfig.scope!!,mConfig.ioDispatcher)
                    .setWssConnectUrl(mConfig.mWssConnectUrl!!)
                    .setWssConnectTimeout(mConfig.mWssConnectTimeout)
                    .setWssConnectionLostTimeout(mConfig.mWssConnectionLostTimeout)
                    .setWssReconnectFrequency(mConfig.mWssReconnectFrequency)
                    .setServerAddress(mConfig.mServerAddress!!)
                    .setShowLog(mConfig.isShowLog)
                    .bulid()
                // Uses the constructor's application, which is the same object stored in
                // mConfig.mApplication.
                ZennoRioManager.getInstance().init(application)
                ZennoRioManager.setDebugModel( mConfig.isShowLog)
                LogSDK.d(TAG, "MGMovingManager success")
            }else{
                LogSDK.d(TAG, "MGMovingManager doesNotExist")
            }
        }catch (e:Exception){
            LogSDK.d(TAG,"WYMovingManager Exception $e")
        }
        return this
    }
    /**
     * Class.forName also initializes the class when found; only ClassNotFoundException maps to
     * false, and any other throwable propagates to the caller.
     */
    fun isClassAvailable(className: String): Boolean {
        return try {
            Class.forName(className)
            true
        } catch (e: ClassNotFoundException) {
            false
        }
    }

}
