/*
 * Waits for the reconnect control to report resendAuth, then sends one ICE candidate; each check
 * that finds it not ready bumps a counter the caller shares.
 */
package com.veltetro.movingrtc.epic.glamorgan

import com.veltetro.movingrtc.utils.LogUtil
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.delay
import org.webrtc.IceCandidate

internal class IceCandidateRetry(
    private val retryLimit: Int, // 设置重试的最大次数
    private val rtcControl: GlamorganRtcControl<*>,
    private val retryInterval: Long,
    private val candidate: IceCandidate?,
    private val retryCount: Ref.IntRef,
) {
    suspend fun execute(){
        // The delay comes before each check, so with a limit of 3 and an interval of 500 ms the
        // last check runs after 1.5 s.
        for (retry in 0 until retryLimit) {
            // 重试之前的延迟
            delay(retryInterval)

            if (rtcControl.epic?.reconnectControl?.resendAuth == true) {
                // Once auth is ready the candidate must be non-null, or this throws.
                rtcControl.sendCandidate(candidate!!)
                return
            }

            // 记录重试的尝试次数
            retryCount.element++
            LogUtil.e(rtcControl.TAG, "Retry sending ICE candidate, attempt: ${retryCount.element}")
        }
        // 达到最大重试次数，记录错误并结束重试
        LogUtil.e(rtcControl.TAG, "Retry sending ICE candidate reached maximum attempts, giving up.")

    }
}
