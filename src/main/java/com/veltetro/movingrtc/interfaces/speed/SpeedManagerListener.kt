/*
 * Receives RTCSpeedManager.Speed state changes and, on result or error, a mutable list of
 * GetDatacenterListBean entries.
 */
package com.veltetro.movingrtc.interfaces.speed

import com.veltetro.movingrtc.RTCSpeedManager
import com.veltetro.movingrtc.bean.GetDatacenterListBean

interface SpeedManagerListener {
    fun onSpeedState(type: RTCSpeedManager.Speed)
    fun onSpeedDataError(data: MutableList<GetDatacenterListBean>)
    fun onSpeedDataResult(data: MutableList<GetDatacenterListBean>)
}
