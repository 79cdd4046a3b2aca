/*
 * Audio device samples callback whose handler ignores every recorded audio sample.
 */
package com.veltetro.movingrtc.epic.glamorgan.rtc

import org.webrtc.audio.JavaAudioDeviceModule

class TYRtcControlCreateAdmSamplesReadyCallback : JavaAudioDeviceModule.SamplesReadyCallback {
    override fun onWebRtcAudioRecordSamplesReady(samples: JavaAudioDeviceModule.AudioSamples?) {
    }
}
