package io.welvilio;

import android.media.MediaCodec;
import android.media.MediaCrypto;
import android.media.MediaFormat;
import android.view.Surface;

import java.io.IOException;
import java.nio.ByteBuffer;

/** Creates codecs by name; the default one wraps android.media.MediaCodec. */
public interface MediaCodecWrapperFactory {
    MediaCodecWrapper createByCodecName(String name) throws IOException;

    MediaCodecWrapperFactory DEFAULT = name -> new Impl(MediaCodec.createByCodecName(name));

    final class Impl implements MediaCodecWrapper {
        private final MediaCodec codec;

        Impl(MediaCodec codec) {
            this.codec = codec;
        }

        @Override public void configure(MediaFormat format, Surface surface, MediaCrypto crypto, int flags) {
            codec.configure(format, surface, crypto, flags);
        }
        @Override public void start() { codec.start(); }
        @Override public void stop() { codec.stop(); }
        @Override public void release() { codec.release(); }
        @Override public int dequeueInputBuffer(long timeoutUs) { return codec.dequeueInputBuffer(timeoutUs); }
        @Override public void queueInputBuffer(int index, int offset, int size, long presentationTimeUs, int flags) {
            codec.queueInputBuffer(index, offset, size, presentationTimeUs, flags);
        }
        @Override public int dequeueOutputBuffer(MediaCodec.BufferInfo info, long timeoutUs) {
            return codec.dequeueOutputBuffer(info, timeoutUs);
        }
        @Override public void releaseOutputBuffer(int index, boolean render) { codec.releaseOutputBuffer(index, render); }
        @Override public void releaseOutputBuffer(int index, long renderTimestampNs) {
            codec.releaseOutputBuffer(index, renderTimestampNs);
        }
        @Override public MediaFormat getOutputFormat() { return codec.getOutputFormat(); }
        @SuppressWarnings("deprecation")
        @Override public ByteBuffer[] getInputBuffers() { return codec.getInputBuffers(); }
        @SuppressWarnings("deprecation")
        @Override public ByteBuffer[] getOutputBuffers() { return codec.getOutputBuffers(); }
    }
}
