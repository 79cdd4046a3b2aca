/*
 * Forwards RTC state to the moving listener as an RTC_STATE_DATA message.
 */
package com.cynorel.fusionsdk.sdk

import com.cynorel.fusionsdk.message.CloudMovingMessage
import com.cynorel.fusionsdk.utils.toCloudBean
import com.cynorel.migugamesdk.paas.bean.MIGUStateData

/**
 * 通知RTC状态
 *
 */
internal suspend fun CloudPlayApi.notifyRtcState(rtcState: MIGUStateData?) {
    // A null state still sends the message, with a null payload.
    movingListener?.onHandleMovingMessage(CloudMovingMessage.RTC_STATE_DATA, rtcState?.toCloudBean())
}
