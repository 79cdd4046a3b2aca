package io.welvilio;

import java.nio.ByteBuffer;

/** An NV12 frame buffer over a codec output buffer; WebRTC's conversion to I420 does the work. */
public class NV12Buffer extends org.webrtc.NV12Buffer {
    public NV12Buffer(int width, int height, int stride, int sliceHeight, ByteBuffer buffer, Runnable releaseCallback) {
        super(width, height, stride, sliceHeight, buffer, releaseCallback);
    }
}
