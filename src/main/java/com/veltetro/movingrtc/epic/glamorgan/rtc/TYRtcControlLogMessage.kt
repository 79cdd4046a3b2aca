/*
 * Forwards a WebRTC log line to the storage data, if present.
 */
package com.veltetro.movingrtc.epic.glamorgan.rtc

import org.webrtc.Logging

suspend fun TYRtcControl.logMessage(info: String, level: Logging.Severity, file: String) {
    rtcDataStorageData?.onLogMessage(info, level, file)
}
