package io.welvilio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.media.MediaCodecInfo;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaCodec;
import org.webrtc.PeerConnectionFactory;

/**
 * The README's decoder example, as written: frames queued to the hardware decoder come out of its output
 * thread as frames at the callback. The host's codec hands each input buffer on as the output, so the input is
 * a raw NV12 picture and the I420 planes must hold its luma and its split chroma.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AndroidVideoDecoderTest {
    private static final int W = 1280;
    private static final int H = 720;

    /** An NV12 picture whose bytes all derive from seed: luma then interleaved U,V. */
    private static byte[] nv12(int seed) {
        byte[] b = new byte[W * H * 3 / 2];
        for (int i = 0; i < b.length; i++) {
            b[i] = (byte) (seed + i * 7 + i / W);
        }
        return b;
    }

    private static byte[] plane(ByteBuffer data, int stride, int width, int height) {
        byte[] out = new byte[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                out[y * width + x] = data.get(y * stride + x);
            }
        }
        return out;
    }

    @Test
    public void theReadmeExampleDecodesFramesThatFollowTheirInput() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        final List<byte[][]> frames = new ArrayList<>();
        final CountDownLatch two = new CountDownLatch(2);
        VideoSink sink = frame -> {
            org.webrtc.VideoFrame.I420Buffer i420 = frame.getBuffer().toI420();
            synchronized (frames) {
                frames.add(new byte[][] {
                        plane(i420.getDataY(), i420.getStrideY(), W, H),
                        plane(i420.getDataU(), i420.getStrideU(), W / 2, H / 2),
                        plane(i420.getDataV(), i420.getStrideV(), W / 2, H / 2)});
            }
            i420.release();
            two.countDown();
        };
        int[] seeds = {1, 100};

        ShadowMediaCodec.addDecoder("c2.android.avc.decoder", new ShadowMediaCodec.CodecConfig(
                1280 * 720 * 3 / 2, 1280 * 720 * 3 / 2, (in, out) -> out.put(in)));  // host only
        PeerConnectionFactory.initialize(PeerConnectionFactory.InitializationOptions.builder(context)
                .createInitializationOptions());  // the host loads WebRTC's native library once
        VideoDecoder dec = new AndroidVideoDecoder(MediaCodecWrapperFactory.DEFAULT, "c2.android.avc.decoder",
                VideoCodecMimeType.H264, MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar, null);
        dec.initDecode(new VideoDecoder.Settings(1, 1280, 720), (frame, decodeMs, qp) -> sink.onFrame(frame));
        try {
            for (int seed : seeds) {
                ByteBuffer data = ByteBuffer.wrap(nv12(seed));
                dec.decode(new EncodedImage(data, 1280, 720, 0, EncodedImage.FrameType.VideoFrameKey, 0),
                        new VideoDecoder.DecodeInfo(false, 0));  // decoded I420 frames come to the callback
            }
            assertTrue("two frames decoded", two.await(10, TimeUnit.SECONDS));
        } finally {
            dec.release();
        }
        synchronized (frames) {
            assertEquals(2, frames.size());
            for (int f = 0; f < 2; f++) {
                byte[] src = nv12(seeds[f]);
                byte[] u = new byte[W * H / 4];
                byte[] v = new byte[W * H / 4];
                for (int i = 0; i < u.length; i++) {
                    u[i] = src[W * H + 2 * i];
                    v[i] = src[W * H + 2 * i + 1];
                }
                assertEquals(ByteBuffer.wrap(src, 0, W * H), ByteBuffer.wrap(frames.get(f)[0]));
                assertEquals(ByteBuffer.wrap(u), ByteBuffer.wrap(frames.get(f)[1]));
                assertEquals(ByteBuffer.wrap(v), ByteBuffer.wrap(frames.get(f)[2]));
            }
        }
    }

    @Test
    public void shortOutputsDoNotStallTheFramesThatFollow() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        final List<byte[]> lumas = new ArrayList<>();
        final CountDownLatch one = new CountDownLatch(1);
        ShadowMediaCodec.addDecoder("c2.android.avc.decoder", new ShadowMediaCodec.CodecConfig(
                1280 * 720 * 3 / 2, 1280 * 720 * 3 / 2, (in, out) -> out.put(in)));
        PeerConnectionFactory.initialize(PeerConnectionFactory.InitializationOptions.builder(context)
                .createInitializationOptions());
        VideoDecoder dec = new AndroidVideoDecoder(MediaCodecWrapperFactory.DEFAULT, "c2.android.avc.decoder",
                VideoCodecMimeType.H264, MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar, null);
        dec.initDecode(new VideoDecoder.Settings(1, 1280, 720), (frame, decodeMs, qp) -> {
            org.webrtc.VideoFrame.I420Buffer i420 = frame.getBuffer().toI420();
            synchronized (lumas) {
                lumas.add(plane(i420.getDataY(), i420.getStrideY(), W, H));
            }
            i420.release();
            one.countDown();
        });
        try {
            // Outputs smaller than a picture are dropped; more of them than the codec has buffers.
            for (int i = 0; i < 12; i++) {
                dec.decode(new EncodedImage(ByteBuffer.wrap(new byte[100]), 1280, 720, 0,
                        EncodedImage.FrameType.VideoFrameKey, 0), new VideoDecoder.DecodeInfo(false, 0));
                Thread.sleep(20);
            }
            dec.decode(new EncodedImage(ByteBuffer.wrap(nv12(7)), 1280, 720, 0,
                    EncodedImage.FrameType.VideoFrameKey, 0), new VideoDecoder.DecodeInfo(false, 0));
            assertTrue("the full frame is decoded", one.await(10, TimeUnit.SECONDS));
        } finally {
            dec.release();
        }
        synchronized (lumas) {
            assertEquals(ByteBuffer.wrap(nv12(7), 0, W * H), ByteBuffer.wrap(lumas.get(0)));
        }
    }

    @Test
    public void framesTooLargeForTheInputBufferDoNotUseUpTheCodec() throws Exception {
        final CountDownLatch one = new CountDownLatch(1);
        ShadowMediaCodec.addDecoder("c2.android.avc.decoder", new ShadowMediaCodec.CodecConfig(
                W * H * 3 / 2, W * H * 3 / 2, (in, out) -> out.put(in)));
        PeerConnectionFactory.initialize(PeerConnectionFactory.InitializationOptions.builder(
                RuntimeEnvironment.getApplication()).createInitializationOptions());
        VideoDecoder dec = new AndroidVideoDecoder(MediaCodecWrapperFactory.DEFAULT, "c2.android.avc.decoder",
                VideoCodecMimeType.H264, MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar, null);
        dec.initDecode(new VideoDecoder.Settings(1, W, H), (frame, decodeMs, qp) -> one.countDown());
        try {
            // More oversized frames than the codec has input buffers, then one that fits.
            for (int i = 0; i < 12; i++) {
                dec.decode(new EncodedImage(ByteBuffer.wrap(new byte[W * H * 3 / 2 + 1]), W, H, 0,
                        EncodedImage.FrameType.VideoFrameKey, 0), new VideoDecoder.DecodeInfo(false, 0));
            }
            dec.decode(new EncodedImage(ByteBuffer.wrap(nv12(7)), W, H, 0,
                    EncodedImage.FrameType.VideoFrameKey, 0), new VideoDecoder.DecodeInfo(false, 0));
            assertTrue("the fitting frame is decoded", one.await(10, TimeUnit.SECONDS));
        } finally {
            dec.release();
        }
    }
}
