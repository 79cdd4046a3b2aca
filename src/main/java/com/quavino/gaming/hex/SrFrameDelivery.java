/*
 * Passes one decoded output image to SRManager, then hands an OES texture frame of the given size
 * to the decoder callback.
 */
package com.quavino.gaming.hex;

import android.media.Image;
import android.media.MediaCodec;

import com.netease.cg.hevc.SRManager;

import org.webrtcncg.Logging;
import org.webrtcncg.MediaCodecWrapper;
import org.webrtcncg.RendererCommon;
import org.webrtcncg.TextureBufferImpl;
import org.webrtcncg.VideoDecoder;
import org.webrtcncg.VideoFrame;

public final class SrFrameDelivery {
    public static void deliverSrFrame(int index, MediaCodec.BufferInfo info, int sliceHeight,
                                      int width, int height, VideoDecoder.Callback callback,
                                      Integer decodeTimeMs, MediaCodecWrapper wrapper) {
        // With no image, the same wrapper call used below is still made with this index before
        // returning.
        Image image = wrapper.b(index);
        if (image == null) {
            Logging.b("deliverSRFrame", "image is null");
            wrapper.a(index, false);
            return;
        }
        SRManager.getInst().onFrame(image);
        // Once closed, the image's planes can no longer be read, so SRManager.onFrame has to be
        // done with the pixels when it returns.
        image.close();
        wrapper.a(index, false);
        final float[] transformMatrix = new float[16];
        final VideoFrame.TextureBuffer textureBuffer = new TextureBufferImpl(width, height,
                VideoFrame.TextureBuffer.Type.OES, 1, RendererCommon.a(transformMatrix), null, null,
                () -> {
                });
        // presentationTimeUs times 1000 gives nanoseconds: 33,000 µs becomes 33,000,000.
        final VideoFrame frame = new VideoFrame(textureBuffer, 0, info.presentationTimeUs * 1000);
        if (callback != null) {
            callback.a(frame, decodeTimeMs, null);
        }
    }
}
