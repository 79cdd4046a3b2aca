package io.welvilio.wrapper;

import io.welvilio.EncodedImage;
import io.welvilio.VRtcContext;
import io.welvilio.VideoCodecStatus;
import io.welvilio.VideoDecoder;

/**
 * Wraps a decoder so that a decoder asking to be created again (RETRY_CREATE_DECODER) or to fall
 * back is released and initialised again with the same settings, once per request. The frame that
 * triggered it is dropped; the rebuilt decoder waits for the next key frame.
 */
public class WrappedFallbackVideoDecoder implements VideoDecoder {
    private static final String TAG = "WrappedFallbackDecoder";
    private final VideoDecoder decoder;
    private Settings settings;
    private Callback callback;

    public WrappedFallbackVideoDecoder(VideoDecoder decoder) {
        this.decoder = decoder;
    }

    private boolean needsRebuild(VideoCodecStatus status) {
        return status == VideoCodecStatus.RETRY_CREATE_DECODER || status == VideoCodecStatus.FALLBACK_SOFTWARE;
    }

    private VideoCodecStatus rebuild(VideoCodecStatus cause) {
        VRtcContext.logWrite(TAG, 5, "rebuild decoder after " + cause);
        decoder.release();
        return decoder.initDecode(settings, callback);
    }

    @Override
    public VideoCodecStatus initDecode(Settings settings, Callback callback) {
        this.settings = settings;
        this.callback = callback;
        VideoCodecStatus status = decoder.initDecode(settings, callback);
        return needsRebuild(status) ? rebuild(status) : status;
    }

    @Override
    public VideoCodecStatus decode(EncodedImage frame, DecodeInfo info) {
        VideoCodecStatus status = decoder.decode(frame, info);
        if (needsRebuild(status) && settings != null) {
            VideoCodecStatus rebuilt = rebuild(status);
            return rebuilt == VideoCodecStatus.OK ? VideoCodecStatus.NO_OUTPUT : rebuilt;
        }
        return status;
    }

    @Override
    public VideoCodecStatus release() {
        return decoder.release();
    }

    @Override
    public void pause() {
        decoder.pause();
    }

    @Override
    public void startRender() {
        decoder.startRender();
    }

    @Override
    public String getImplementationName() {
        return "Wrapped(" + decoder.getImplementationName() + ")";
    }
}
