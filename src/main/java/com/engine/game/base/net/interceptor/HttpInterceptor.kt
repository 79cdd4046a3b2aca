package com.engine.game.base.net.interceptor

import com.blankj.utilcode.util.AppUtils
import com.engine.game.base.channel.ChannelManager
import com.engine.game.base.user.UserManager
import com.engine.game.base.utils.GameDeviceUtils
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Adds to every API request who is asking: the app, the device, its channel and tenant, and the
 * user's token once logged in.
 */
class HttpInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val builder = chain.request().newBuilder()
            .header("applicationName", AppUtils.getAppPackageName().orEmpty())
            .header("versionName", AppUtils.getAppVersionName().orEmpty())
            .header("deviceCode", GameDeviceUtils.getSN())
            .header("channelId", ChannelManager.channelId ?: "")
            .header("tenantId", ChannelManager.tenantId)
        val token = UserManager.token
        if (token.isNotEmpty()) builder.header("token", token)
        return chain.proceed(builder.build())
    }
}
