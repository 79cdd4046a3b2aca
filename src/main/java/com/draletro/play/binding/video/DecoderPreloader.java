package com.draletro.play.binding.video;

import android.media.MediaCodec;

import java.io.IOException;

/** Creates the decoder ahead of the stream so the first frame does not wait for it; the stream takes it once. */
public class DecoderPreloader {
    private static MediaCodec preCreated;

    public static synchronized void preCreate(String codecName) throws IOException {
        if (preCreated != null) {
            preCreated.release();
            preCreated = null;
        }
        preCreated = MediaCodec.createByCodecName(codecName);
    }

    /** The pre-created decoder, or null; the caller owns it afterwards. */
    public static synchronized MediaCodec take() {
        MediaCodec c = preCreated;
        preCreated = null;
        return c;
    }
}
