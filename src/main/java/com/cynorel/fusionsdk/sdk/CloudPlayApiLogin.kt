/*
 * Checks a login request's identity length, saves the identity on the API and in shared
 * preferences, then passes a context-built bean to the view model's login.
 */
package com.cynorel.fusionsdk.sdk

import com.cynorel.fusionsdk.entity.LoginBean
import com.cynorel.fusionsdk.usr.LoginManager
import com.cynorel.fusionsdk.utils.getLoginBean
import com.cynorel.netbasecommon.utils.SharedPreferencesUtilV2
import com.cynorel.tygamesdk.utils.LogSDK
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun doLogin(loginBean: LoginBean, api: CloudPlayApi): Unit = with(api) {
    // The identity must be between 5 and 32 characters long
    if (loginBean.identity.length < 5 || loginBean.identity.length > 32) {
        // Out-of-range identities go to loginContextLost on the main thread, and nothing is saved
        // or sent.
        withContext(Dispatchers.Main) {
            loginContextLost(api)
        }
        return
    }

    identity = loginBean.identity

    SharedPreferencesUtilV2.putString(LoginManager.IDENTITY, identity.toString())

    // With no context, no login is sent, yet the identity stays saved.
    val bean = mContext?.let { getLoginBean(loginBean, it) }
    if (bean != null) {
        _viewModel?.login(bean)
    }

    LogSDK.d(TAG, "Login called")
}
