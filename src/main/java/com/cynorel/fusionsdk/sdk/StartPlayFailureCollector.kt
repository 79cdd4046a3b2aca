/*
 * Forwards each start-play failure bean from a flow to the listener as SAAS_START_PLAY_FAILED,
 * with the bean's text as the message.
 */
package com.cynorel.fusionsdk.sdk

import com.cynorel.fusionsdk.entity.StartPlayResponseFailureBean
import com.cynorel.fusionsdk.message.CloudMovingError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

internal class StartPlayFailureCollector(private val cloudPlayApi: CloudPlayApi) : FlowCollector<StartPlayResponseFailureBean> {
    override suspend fun emit(bean: StartPlayResponseFailureBean) {
        // withContext suspends emit until the callback has run on Main, unlike the other
        // collectors, which launch and return.
        withContext(Dispatchers.Main) {
            cloudPlayApi.movingListener?.onMovingError(CloudMovingError.SAAS_START_PLAY_FAILED, bean.toString())
        }
    }
}
