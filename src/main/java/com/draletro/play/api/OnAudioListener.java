package com.draletro.play.api;

/** State of the local audio recording sent to the cloud game (ILightPlay.startAudioRecord). */
public interface OnAudioListener {
    /** recording is true once the microphone runs, false once it stopped. */
    void onAudioRecordState(boolean recording);

    void onAudioRecordError(int code, String msg);
}
