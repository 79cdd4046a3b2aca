/*
 * Handles streaming-SDK errors. It maps each MovingError to a CloudMovingError and passes the
 * result to the listener. Mapped errors may abort the session and are then reported through
 * tyAbnormalReport. Errors with no mapping reach the listener as UI_OTHER_UNKNOWN_ERRORS and are
 * reported with the raw code text. tyMovingError is the internal entry point.
 */
package com.cynorel.fusionsdk.sdk

import com.cynorel.fusionsdk.message.CloudMovingError
import com.cynorel.fusionsdk.utils.toCloudError
import com.veltetro.movingrtc.constants.MovingError

private fun handleMovingError(code: MovingError, api: CloudPlayApi, error: String) {
    val cloudError: CloudMovingError? = code.toCloudError()
    if (cloudError != null) {
        api.movingListener?.onMovingError(cloudError, error)
        // Only these nine mapped errors abort the session, and any other mapped error is just
        // forwarded and reported.
        if (cloudError == CloudMovingError.SDK_AUTH_TOKEN_FAILED) {
            api.abort("SDK内部强行关闭")
        } else if (cloudError == CloudMovingError.SDK_START_TOKEN_FAILED) {
            api.abort("SDK内部强行关闭")
        } else if (cloudError == CloudMovingError.RTC_PING_FAILED) {
            api.abort("SDK内部强行关闭")
        } else if (cloudError == CloudMovingError.RTC_GLAMORGAN_SERVICE_FAILED) {
            api.abort("SDK内部强行关闭")
        } else if (cloudError == CloudMovingError.RTC_SIGNALLING_SDP_FAILED) {
            api.abort("SDK内部强行关闭")
        } else if (cloudError == CloudMovingError.RTC_SIGNALLING_ICE_FAILED) {
            api.abort("SDK内部强行关闭")
        } else if (cloudError == CloudMovingError.RTC_START_TIMEOUT_FAILED) {
            api.abort("SDK内部强行关闭")
        } else if (cloudError == CloudMovingError.SDK_USER_NOT_EXIT_GAME) {
            api.abort("SDK内部强行关闭")
        } else if (cloudError == CloudMovingError.RTC_RECONNECTION_TIMEOUT_FAILED) {
            api.abort("SDK内部强行关闭")
        }

        // The abnormal report runs for every mapped error, whether or not the error caused an
        // abort.
        api.tyAbnormalReport(cloudError)

    } else {
        api.movingListener?.onMovingError(
            CloudMovingError.UI_OTHER_UNKNOWN_ERRORS, error
        )
        // The original code's string form is kept in the report, because the listener received
        // only the generic error.
        api.otherAnomaliesAreReported(code.toString(), error)
    }

}

internal fun tyMovingError(code: MovingError, api: CloudPlayApi, error: String) = handleMovingError(code, api, error)
