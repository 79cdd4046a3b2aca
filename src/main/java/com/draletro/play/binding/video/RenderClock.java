package com.draletro.play.binding.video;

import android.content.Context;
import android.media.MediaCodecInfo;
import android.os.SystemClock;

import com.draletro.core.datacenter.DataCenter2;

import io.welvilio.MediaCodecUtils;

/**
 * The video side's clock and codec choice: monotonic time for frame and RTT timestamps, the decoder
 * for a mime type, the codec profile to ask the server for (2 when H.265 decodes in hardware, else 1)
 * and the render mode (1 while the video stream is on, else 0).
 */
public class RenderClock {
    private static volatile Context appContext;

    public static void initialize(Context context, String config) {
        appContext = context == null ? null : context.getApplicationContext();
    }

    public static long currentTimeMs() {
        return SystemClock.elapsedRealtime();
    }

    public static long getTimestamp() {
        return currentTimeMs();
    }

    /** A decoder for mime (hardware only when asked); profile and lowLatency are not checked. */
    public static MediaCodecInfo findDecoder(String mime, int profile, boolean hardware, boolean lowLatency) {
        return hardware ? MediaCodecUtils.findHWDecoderByMimeType(mime) : null;
    }

    public static int getVideoProfile() {
        return MediaCodecUtils.findHWDecoderByMimeType("video/hevc") != null ? 2 : 1;
    }

    public static int getRenderMode() {
        return DataCenter2.getInstance().getStreamData().streamEnabled ? 1 : 0;
    }
}
