package com.quavino.gaming.hex;

import org.webrtcncg.audio.JavaAudioDeviceModule;

/**
 * Logs WebRTC audio record errors under the "RTCClient" tag.
 */
public class AudioRecordErrorLogger implements JavaAudioDeviceModule.AudioRecordErrorCallback {
    @Override
    public void onWebRtcAudioRecordError(String errorMessage) {
        LogHub.getDataSink().log("RTCClient", "onWebRtcAudioRecordError: " + errorMessage);
    }

    @Override
    public void onWebRtcAudioRecordStartError(JavaAudioDeviceModule.AudioRecordStartErrorCode errorCode,
                                              String errorMessage) {
        // Only the message is logged; errorCode is not included.
        LogHub.getDataSink().log("RTCClient", "onWebRtcAudioRecordStartError: " + errorMessage);
    }

    @Override
    public void onWebRtcAudioRecordInitError(String errorMessage) {
        LogHub.getDataSink().log("RTCClient", "onWebRtcAudioRecordInitError: " + errorMessage);
    }
}
