/*
 * Handles each login failure emitted by a flow. It clears the cached login response on the shared
 * CloudPlayApi and the stored token, then reports SAAS_LOGIN_FAILED to the listener on the main
 * thread.
 */
package com.cynorel.fusionsdk.sdk

import com.cynorel.fusionsdk.entity.LoginResponseFailureBean
import com.cynorel.fusionsdk.message.CloudMovingError
import com.cynorel.fusionsdk.usr.LoginManager
import com.cynorel.netbasecommon.utils.SharedPreferencesUtilV2
import com.cynorel.tygamesdk.utils.LogSDK
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

internal class LoginFailureCollector(private val cloudPlayApi: CloudPlayApi) : FlowCollector<LoginResponseFailureBean> {
    override suspend fun emit(bean: LoginResponseFailureBean) {
        LogSDK.d(cloudPlayApi.TAG, "counter 登录失败：$bean")
        cloudPlayApi.loginResponseBean = null
        // The saved token is overwritten with an empty string instead of being removed, so later
        // reads of this key get an empty value.
        SharedPreferencesUtilV2.putString(LoginManager.LOGINTOKEN, "")
        // The coroutine is launched in the shared scope, so emit returns without waiting for the
        // listener.
        cloudPlayApi.coroutineScope.launch(Dispatchers.Main) {
            cloudPlayApi.movingListener?.onMovingError(CloudMovingError.SAAS_LOGIN_FAILED, bean.toString())
        }
    }
}
