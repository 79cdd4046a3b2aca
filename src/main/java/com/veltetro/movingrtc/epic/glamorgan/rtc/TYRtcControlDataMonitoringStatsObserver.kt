/*
 * Receives WebRTC stats reports and, on the given coroutine scope, turns them into state on the
 * control, passes that state to the control's listener and stores it with the session identifiers.
 */
package com.veltetro.movingrtc.epic.glamorgan.rtc

import com.veltetro.movingrtc.bean.RtcStateBean
import com.veltetro.movingrtc.utils.LogUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.webrtc.StatsObserver
import org.webrtc.StatsReport

class TYRtcControlDataMonitoringStatsObserver(
    private val scope: CoroutineScope,
    private val control: TYRtcControl,
    private val data: RtcDataStorageData
) : StatsObserver {

    override fun onComplete(reports: Array<out StatsReport>?) {
        scope.launch {
            // Reports that arrive while the control has no peer connection are dropped without
            // touching its state.
            control.peerConnection ?: return@launch
            control.rtcStateJSON = control.gson.toJson(reports)
            control.rtcStateBean = control.getState(control.rtcStateJSON)
            if (control.rtcState != null) {
                if (LogUtil.getIsDebug()) {
                    control.testMethodForWritingFiles(control.rtcStateJSON, control.rtcState!!)
                }
                control.iRtcControl?.onMessageRtcState(control.rtcState!!)
                // Missing identifiers fall back to an empty string, or to 0 for the server id.
                data.setRTCState(
                    control.rtcState ?: RtcStateBean(),
                    control.gameId ?: "",
                    control.serverId ?: 0,
                    control.sessionId ?: "",
                    control.customerId,
                    control.userId
                )
            }
        }
    }
}
