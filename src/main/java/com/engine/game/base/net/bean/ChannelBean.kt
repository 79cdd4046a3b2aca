/*
 * Channel data class kept by the @Keep annotation; tenant and channel read back tenantId and id.
 */
package com.engine.game.base.net.bean

import androidx.annotation.Keep

@Keep
data class ChannelBean(
    val id: String?,//渠道ID
    val tenantId: String?,//租户ID
    val channelCode: String,//渠道编码
    val channelName: String //渠道名称
) {
    val tenant: String?
        get() =  // 租户
            this@ChannelBean.tenantId
    val channel: String?
        get() = this@ChannelBean.id

}
