package com.engine.game.base.channel

import com.blankj.utilcode.util.LogUtils
import com.engine.game.base.net.bean.BaseBean
import com.engine.game.base.net.bean.ChannelBean
import com.engine.game.base.net.requestHttp
import com.engine.game.base.utils.GameDeviceUtils
import retrofit2.http.Body
import retrofit2.http.POST

interface ChannelApi {
    @POST("/game/api/v1/base/channel/get_channel_by_brand")
    suspend fun getChannel(@Body param: Map<String, String>): BaseBean<ChannelBean>
}

/**
 * Looks up this device's channel from the brand given to ChannelManager.initChannel.
 */
object ChannelProvider {

    /**
     * True when a channel is known: one kept from before, or one the server just gave.
     */
    suspend fun getChannel(): Boolean {
        if (!ChannelManager.channelId.isNullOrEmpty()) return true
        return requestHttp(ChannelApi::class.java) {
            getChannel(mapOf("brandName" to ChannelManager.brandName, "deviceCode" to GameDeviceUtils.getSN()))
        }.onSuccess {
            ChannelManager.channelId = it.channel
            ChannelManager.tenantId = it.tenant ?: ""
            ChannelManager.brand = it.channelCode
        }.onFailure {
            LogUtils.e("ChannelProvider getChannel fail: $it")
        }.isSuccess && !ChannelManager.channelId.isNullOrEmpty()
    }
}
