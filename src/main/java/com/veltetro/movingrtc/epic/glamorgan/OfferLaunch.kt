/*
 * Sends the offer SDP from a new main-thread coroutine after a 30 ms pause, inside the control's
 * retryIO; if that throws, it logs the error and sends the offer once more directly.
 */
package com.veltetro.movingrtc.epic.glamorgan

import com.veltetro.movingrtc.utils.LogUtil
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class OfferLaunch(val rtcControl: GlamorganRtcControl<*>, val offerSdp: String) {
    fun execute(){
        // Each call builds its own MainScope, and nothing here keeps it to cancel the job.
        MainScope().launch {
            try {
                LogUtil.d(rtcControl.TAG, "Offer成功前")
                delay(30)
                rtcControl.retryIO {
                    LogUtil.d(rtcControl.TAG, "offer发生  ----- $offerSdp")
                    rtcControl.tYRtcControl?.offer(offerSdp)
                }
                // Offer 已成功发送
                LogUtil.d(rtcControl.TAG, "Offer成功发送")
            } catch (error: Exception) {
                // 发送失败，打印错误信息
                LogUtil.e(rtcControl.TAG, "Offer发送失败：${error.message}")
                rtcControl.tYRtcControl?.offer(offerSdp)

            }
        }

    }
}
