package com.draletro.play.api;

/** PCM audio of the stream, given in the data scene chosen with ILightPlay.setOnAudioDataListener. */
public interface OnAudioDataListener {
    void onAudioData(byte[] pcm, int sampleRate, int channels);
}
