package com.privilin.hmcp.listeners;

/** The app's own microphone recording (Source.APP): told when the cloud game wants audio. */
public interface AudioRecordSourceCallback {
    void onStartRecord(int sampleRate, int channels);

    void onStopRecord();
}
