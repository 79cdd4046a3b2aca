/*
 * Logs each start-token failure message and passes it to StartTokenFailedNotifier.
 */
package com.cynorel.fusionsdk.sdk

import com.cynorel.tygamesdk.utils.LogSDK
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class StartTokenFailureCollector(private val api: CloudPlayApi) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        LogSDK.d(api.TAG, "startToken失败：$value")
        // The notifier runs on the main thread in api's scope, and emit does not wait for it.
        api.coroutineScope.launch(Dispatchers.Main) {
            StartTokenFailedNotifier(api, value).invoke()
        }
    }
}
