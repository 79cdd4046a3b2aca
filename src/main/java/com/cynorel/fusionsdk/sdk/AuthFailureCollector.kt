/*
 * Logs each authentication failure message and hands it to AuthTokenFailedNotifier.
 */
package com.cynorel.fusionsdk.sdk

import com.cynorel.tygamesdk.utils.LogSDK
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class AuthFailureCollector(private val api: CloudPlayApi) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        LogSDK.d(api.TAG, "鉴权失败：$value")
        // emit returns right after this launch, and the notifier runs later on the main thread in
        // api's scope.
        api.coroutineScope.launch(Dispatchers.Main) {
            AuthTokenFailedNotifier(api, value).invoke()
        }
    }
}
