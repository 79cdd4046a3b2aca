package com.quavino.gaming.api;

/**
 * Told about the audio of the stream, set with IPlayApi.setAudioWatcher.
 */
public interface IAudioWatcher {

    void onAudioError(int code, String message);
}
