/*
 * Takes launch parameter maps from a flow and starts the game through launchGameType on the main
 * thread. Failures before that point become a SAAS_START_PLAY_FAILED error for the listener.
 */
package com.cynorel.fusionsdk.sdk

import com.cynorel.fusionsdk.message.CloudMovingError
import com.cynorel.tygamesdk.utils.LogSDK
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

internal class StartGameCollector(private val cloudPlayApi: CloudPlayApi) : FlowCollector<Map<String, Any>> {
    override suspend fun emit(map: Map<String, Any>) {
        try {
            LogSDK.d(cloudPlayApi.TAG, "启动游戏：$map")
            // A null mContext throws IllegalStateException, which the catch below turns into a
            // listener error.
            checkNotNull(cloudPlayApi.mContext) { "Application must be set in ZennoRioSdkManager" }
            cloudPlayApi.coroutineScope.launch(Dispatchers.Main) {
                cloudPlayApi.launchGameType(map)
            }
        } catch (e: Exception) {
            cloudPlayApi.coroutineScope.launch(Dispatchers.Main) {
                cloudPlayApi.movingListener?.onMovingError(CloudMovingError.SAAS_START_PLAY_FAILED, "启动游戏失败，或参数不合法 $e")
            }
        }
    }
}
