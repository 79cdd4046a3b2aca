/*
 * Contract for a consumer of raw audio: it supplies AudioAttributes, is configured with the stream
 * format through init, then receives data buffers on a worker thread.
 */
package com.quavino.gaming.hex;

import android.media.AudioAttributes;

import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import java.nio.ByteBuffer;

public interface AudioSink {
    AudioAttributes createAudioAttributes();

    void init(int sampleRate, int channelCount, int bitDepth, int channelConfig, @Nullable AudioAttributes audioAttributes);

    @WorkerThread
    boolean onAudioData(ByteBuffer data);
}
