/*
 * Translates a MovingSDKError into a CloudMovingError for movingListener, aborting the session for
 * ten listed errors and passing every mapped error to tyAbnormalReport. Codes with no mapping are
 * reported as UI_OTHER_UNKNOWN_ERRORS plus otherAnomaliesAreReported.
 */
package com.cynorel.fusionsdk.sdk

import com.cynorel.fusionsdk.message.CloudMovingError
import com.cynorel.fusionsdk.utils.toCloudMovingError
import com.cynorel.movingblendcommon.constants.MovingSDKError

internal fun CloudPlayApi.reportMovingError(code: MovingSDKError, error: String) {
    // A null result means no mapping and is handled by the run block below.
    val cloudPlayError = code.toCloudMovingError()
    cloudPlayError?.let {
        movingListener?.onMovingError(it, error)
        // Mapped errors outside this chain still reach the listener and tyAbnormalReport but cause
        // no abort.
        if (it == CloudMovingError.SDK_AUTH_TOKEN_FAILED) {
            abort("SDK内部强行关闭")
        } else if (it == CloudMovingError.SDK_START_TOKEN_FAILED) {
            abort("SDK内部强行关闭")
        } else if (it == CloudMovingError.RTC_PING_FAILED) {
            abort("SDK内部强行关闭")
        } else if (it == CloudMovingError.RTC_GLAMORGAN_SERVICE_FAILED) {
            abort("SDK内部强行关闭")
        } else if (it == CloudMovingError.RTC_SIGNALLING_SDP_FAILED) {
            abort("SDK内部强行关闭")
        } else if (it == CloudMovingError.RTC_SIGNALLING_ICE_FAILED) {
            abort("SDK内部强行关闭")
        } else if (it == CloudMovingError.RTC_START_TIMEOUT_FAILED) {
            abort("SDK内部强行关闭")
        } else if (it == CloudMovingError.SDK_USER_NOT_EXIT_GAME) {
            abort("SDK内部强行关闭")
        } else if (it == CloudMovingError.RTC_RECONNECTION_TIMEOUT_FAILED) {
            abort("SDK内部强行关闭")
        } else if (it == CloudMovingError.UI_OTHER_UNKNOWN_ERRORS) {
            abort("SDK内部强行关闭")
        }
        tyAbnormalReport(it)
    } ?: run {
        // Unlike a mapped UI_OTHER_UNKNOWN_ERRORS, this path does not abort.
        movingListener?.onMovingError(CloudMovingError.UI_OTHER_UNKNOWN_ERRORS, error)
        otherAnomaliesAreReported(code.toString(), error)
    }
}
