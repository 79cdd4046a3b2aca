/*
 * Handles each successful login emitted by a flow. It caches the response on the shared
 * CloudPlayApi, passes its token to LoginManager and notifies the listener on the main thread. It
 * then asks ReportManager to check task reports.
 */
package com.cynorel.fusionsdk.sdk

import com.cynorel.fusionsdk.message.CloudMovingMessage
import com.cynorel.fusionsdk.report.ReportManager
import com.cynorel.fusionsdk.usr.LoginManager
import com.cynorel.netbasecommon.entity.LoginResponseBean
import com.cynorel.tygamesdk.utils.LogSDK
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

internal class LoginResultCollector(private val cloudPlayApi: CloudPlayApi) : FlowCollector<LoginResponseBean> {
    override suspend fun emit(bean: LoginResponseBean) {
        LogSDK.d(cloudPlayApi.TAG, "counter 登录成功：$bean")
        cloudPlayApi.loginResponseBean = bean
        // A null token is passed on as an empty string.
        LoginManager.instance.setLoginData(bean.token ?: "")
        cloudPlayApi.coroutineScope.launch(Dispatchers.Main) {
            cloudPlayApi.movingListener?.onHandleMovingMessage(CloudMovingMessage.SAAS_LOGIN_SUCCESS, null)
        }
        // Because launch does not wait, this call can run before the listener callback.
        ReportManager.INSTANCE.checkTaskReport(0L, true)
    }
}
