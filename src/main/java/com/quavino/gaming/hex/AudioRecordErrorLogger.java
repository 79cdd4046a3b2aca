/*
 * Forwards each audio recording error reported by the WebRTC audio device module to the SDK data
 * sink. Each one is logged as an event tagged RTCClient, with the callback's name in front of the
 * message.
 */
package com.quavino.gaming.hex;

import org.webrtcncg.audio.JavaAudioDeviceModule;

public class AudioRecordErrorLogger implements JavaAudioDeviceModule.AudioRecordErrorCallback {
    @Override
    public void onWebRtcAudioRecordError(String errorMessage) {
        SdkState.getDataSink().logEvent("RTCClient", "onWebRtcAudioRecordError: " + errorMessage);
    }

    /**
     * Only the message is logged; the start error code is not part of the event text.
     */
    @Override
    public void onWebRtcAudioRecordStartError(JavaAudioDeviceModule.AudioRecordStartErrorCode errorCode,
                                              String errorMessage) {
        SdkState.getDataSink().logEvent("RTCClient", "onWebRtcAudioRecordStartError: " + errorMessage);
    }

    @Override
    public void onWebRtcAudioRecordInitError(String errorMessage) {
        SdkState.getDataSink().logEvent("RTCClient", "onWebRtcAudioRecordInitError: " + errorMessage);
    }
}
