/*
 * Reports audio track errors from the WebRTC audio device module by logging each one to the SDK
 * data sink under the RTCClient tag, with a prefix that tells the three error kinds apart.
 */
package com.quavino.gaming.hex;

import org.webrtcncg.audio.JavaAudioDeviceModule;

public class RtcAudioErrorCallback implements JavaAudioDeviceModule.AudioTrackErrorCallback {
    @Override
    public void a(String errorMessage) {
        SdkState.getDataSink().logEvent("RTCClient", "onWebRtcAudioTrackError: "+errorMessage);
    }

    @Override
    public void a(JavaAudioDeviceModule.AudioTrackStartErrorCode errorCode, String errorMessage) {
        SdkState.getDataSink().logEvent("RTCClient", "onWebRtcAudioTrackStartError: "+errorCode+". "+errorMessage);

    }

    @Override
    public void b(String errorMessage) {

        SdkState.getDataSink().logEvent("RTCClient", "onWebRtcAudioTrackInitError: "+errorMessage);
    }
}
