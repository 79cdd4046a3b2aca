/*
 * Forwards an RTC state to the listener as an RTC_STATE_DATA message after toCloudBean conversion;
 * a null state is sent as null.
 */
package com.cynorel.fusionsdk.sdk

import com.cynorel.fusionsdk.message.CloudMovingMessage
import com.cynorel.fusionsdk.utils.toCloudBean
import com.veltetro.movingrtc.bean.RtcStateBean

suspend fun CloudPlayApi.notifyRtcState(rtcState: RtcStateBean?) {
    movingListener?.onHandleMovingMessage(
        CloudMovingMessage.RTC_STATE_DATA,
        rtcState?.toCloudBean()
    )
}
