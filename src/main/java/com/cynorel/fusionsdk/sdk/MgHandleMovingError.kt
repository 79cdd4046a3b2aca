/*
 * Turns an SDK error code into the SDK's own error type, tells the moving listener, and for the
 * more serious mapped errors shuts the session down. Mapped codes get a listener callback, an
 * optional abort, then tyAbnormalReport. Unmapped codes are shown to the listener as
 * UI_OTHER_UNKNOWN_ERRORS and go through otherAnomaliesAreReported instead.
 */
package com.cynorel.fusionsdk.sdk

import com.cynorel.fusionsdk.message.CloudMovingError
import com.cynorel.fusionsdk.utils.toCloudMovingError
import com.cynorel.migugamesdk.paas.constants.MovingSDKMIGUError

internal suspend fun CloudPlayApi.handleMovingError(
    code: MovingSDKMIGUError,
    api: CloudPlayApi = this,
    error: String
){
    // A null result means the code has no counterpart, which selects the unmapped branch below.
    val cloudError = code.toCloudMovingError()
    if (cloudError != null) {
        movingListener?.onMovingError(
            cloudError,
            error
        )
        // Only the listed errors abort; any other mapped error, for example
        // RTC_RECONNECTION_FAILED-style codes not named here, just falls to the empty else.
        when (cloudError) {
            CloudMovingError.SDK_AUTH_TOKEN_FAILED -> {
                abort("SDK内部强行关闭")
            }
            CloudMovingError.SDK_START_TOKEN_FAILED -> {
                abort("SDK内部强行关闭")
            }
            CloudMovingError.RTC_PING_FAILED -> {
                abort("SDK内部强行关闭")
            }
            CloudMovingError.RTC_GLAMORGAN_SERVICE_FAILED -> {
                abort("SDK内部强行关闭")
            }
            CloudMovingError.RTC_SIGNALLING_SDP_FAILED -> {
                // RTC SDP 失败
                abort("SDK内部强行关闭")
            }

            CloudMovingError.RTC_SIGNALLING_ICE_FAILED -> {
                // RTC ICE 失败
                abort("SDK内部强行关闭")
            }
            CloudMovingError.RTC_START_TIMEOUT_FAILED -> {
                // 连接云游戏超时
                abort("SDK内部强行关闭")
            }
            CloudMovingError.SDK_USER_NOT_EXIT_GAME -> {
                abort("SDK内部强行关闭")
            }
            CloudMovingError.RTC_RECONNECTION_TIMEOUT_FAILED -> {
                abort("SDK内部强行关闭")
            }
            CloudMovingError.UI_OTHER_UNKNOWN_ERRORS -> {
                abort("SDK内部强行关闭")
            }
            else -> {
            }
        }
        // Runs for every mapped error, whether or not an abort happened above.
        tyAbnormalReport(cloudError)
    } else {
        movingListener?.onMovingError(
            CloudMovingError.UI_OTHER_UNKNOWN_ERRORS,
            error
        )
        // The raw code's toString is reported because there is no mapped error to pass.
        otherAnomaliesAreReported(code.toString(), error)
    }
}
