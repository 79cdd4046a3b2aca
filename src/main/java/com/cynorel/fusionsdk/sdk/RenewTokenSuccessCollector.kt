/*
 * Forwards a renewed token to the current game type's streaming SDK through sendRenewGame. Unlike
 * the failure collectors, it calls the SDK directly inside emit and does not launch on the main
 * dispatcher.
 */
package com.cynorel.fusionsdk.sdk

import com.cynorel.fusionsdk.utils.ZennoRioType
import com.cynorel.migugamesdk.MGMovingSDK
import com.cynorel.tygamesdk.TYMovingSDK
import com.cynorel.tygamesdk.utils.LogSDK
import com.cynorel.wygamesdk.WYMovingSDK
import kotlinx.coroutines.flow.FlowCollector

class RenewTokenSuccessCollector(private val api: CloudPlayApi) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        LogSDK.d(api.TAG, "renewToken成功：$value")
        // An unknown game type, a null context or a null SDK instance leaves the token unsent,
        // with no error.
        if (api.gameType == ZennoRioType.TY) {
            api.mContext?.let {
                TYMovingSDK.getInstance(it).moving?.sendRenewGame(value)
            }
        } else if (api.gameType == ZennoRioType.WY) {
            api.mContext?.let {
                WYMovingSDK.getInstance(it).movingSDK?.sendRenewGame(value)
            }
        } else if (api.gameType == ZennoRioType.MG) {
            api.mContext?.let {
                MGMovingSDK.getInstance(it).movingSDK?.sendRenewGame(value)
            }
        }
    }
}
