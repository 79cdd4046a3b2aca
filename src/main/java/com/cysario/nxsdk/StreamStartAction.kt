/*
 * Starts streaming once, when both a connection and a surface exist. It marks the stream as
 * started, points the decoder at the surface, creates the audio renderer and passes both renderers
 * and the NxCysario callbacks to connection.start.
 */
package com.cysario.nxsdk

import com.btstream.binding.audio.AndroidAudioRenderer
import com.btstream.utils.UiHelper

class StreamStartAction(private val cysario: NxCysario) {
    operator fun invoke() {
        if (cysario.streamStarted || cysario.connection == null || cysario.surfaceView == null) {
            return
        }
        // Set before the stream starts so that a second call returns early.
        cysario.streamStarted = true
        cysario.activity?.let { UiHelper.notifyStreamConnecting(it) }
        cysario.decoderRenderer?.setRenderTarget(cysario.surfaceView!!.holder)
        cysario.streaming = true
        val androidAudioRenderer = AndroidAudioRenderer.getInstance(cysario.activity!!, cysario.streamConfig.enableAudioFx)
        cysario.audioRenderer = androidAudioRenderer
        cysario.connection!!.start(
            androidAudioRenderer,
            cysario.decoderRenderer, cysario
        )
    }
}
