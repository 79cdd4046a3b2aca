/*
 * Declares setup from an EGL base, context, token-renew timer loop and RTC listener, attaching an
 * RTC control, adding and removing screen video views, and a suspending stop.
 */
package com.veltetro.movingrtc.interfaces.epic

import android.content.Context
import com.veltetro.movingrtc.epic.glamorgan.action.time.RenewTokenTiemLoop
import com.veltetro.movingrtc.epic.glamorgan.rtc.TYRtcControl
import com.veltetro.movingrtc.epic.glamorgan.state.StatePaaS
import com.veltetro.movingrtc.interfaces.glamorgan.rtc.ObservableRtcToGlamorganListener
import com.veltetro.movingrtc.view.ITYSurfaceView
import com.veltetro.movingrtc.view.TYMovingGameView
import org.webrtc.EglBase

interface IEpicPaaS {
    fun init(baseInfo: EglBase, context: Context, timerLoop: RenewTokenTiemLoop, listener: ObservableRtcToGlamorganListener<Any>)

    fun setTYRtcControl(rtcControl:TYRtcControl)

    /**
     * Takes the surface view along with a StatePaaS value and a TYMovingGameView.
     */
    fun setScreenVideoView(
        translucenceView: ITYSurfaceView,
        forgData: StatePaaS,
        gameView: TYMovingGameView
    )

    /**
     * Takes only the surface view, so removal is keyed by that view alone.
     */
    fun deleteScreenVideoView(translucenceView: ITYSurfaceView)
    /**
     * Suspending, so it must be called from a coroutine or another suspend function.
     */
    suspend fun stop()
}
