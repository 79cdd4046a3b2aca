/*
 * Forwards decode callbacks to one VideoDecoder from the factory's createRenderDecoder, which is
 * given no decode callback. Init replaces any existing decoder. Frame decoding, release, pause and
 * resume act only while a decoder exists. Exceptions are passed to VRtcContext.onException instead
 * of propagating, so callers learn of a failure only through the returned VideoCodecStatus.
 */
package io.welvilio.videodecode;

import io.welvilio.EncodedImage;
import io.welvilio.VRtcContext;
import io.welvilio.VideoCodecInfo;
import io.welvilio.VideoCodecStatus;
import io.welvilio.VideoDecoder;
import io.welvilio.VideoDecoderFactory;

public class CodecDecoderAdapter implements DecodeAdapter {

    private VideoDecoder mVideoDecoder;
    private VideoDecoderFactory videoDecoderFactory;

    public CodecDecoderAdapter(VideoDecoderFactory videoDecoderFactory) {
        this.videoDecoderFactory = videoDecoderFactory;
    }

    @Override
    public VideoCodecStatus onVideoDecodeInit(String peerId, int width, int height, VideoCodecInfo codecInfo) {
        // Stays ERROR if the factory returns null or any step throws; only a completed initDecode
        // can change it.
        VideoCodecStatus result = VideoCodecStatus.ERROR;
        try {
            // Releasing first keeps at most one decoder alive when init is called repeatedly.
            if (mVideoDecoder != null) {
                mVideoDecoder.release();
                mVideoDecoder = null;
            }

            mVideoDecoder = videoDecoderFactory.createRenderDecoder(codecInfo);

            if (mVideoDecoder != null) {
                // The callback is null, so decoded frames are not handed back through this
                // adapter.
                result = mVideoDecoder.initDecode(new VideoDecoder.Settings(0, width, height), null);
            }
        } catch (Exception e) {
            VRtcContext.onException(e);
        }
        return result;
    }

    @Override
    public VideoCodecStatus onVideoDecodeFrame(String peerId, EncodedImage encodedImage) {
        // With no decoder, incoming frames are accepted and reported as OK rather than rejected.
        VideoCodecStatus result = VideoCodecStatus.OK;
        if (mVideoDecoder != null) {
            try {
                result = mVideoDecoder.decode(encodedImage, null);
            } catch (Exception e) {
                result = VideoCodecStatus.ERROR;
                VRtcContext.onException(e);
            }
        }
        return result;
    }

    @Override
    public VideoCodecStatus onVideoDecodeRelease(String peerId) {
        VideoCodecStatus result = VideoCodecStatus.OK;
        if (mVideoDecoder != null) {
            try {
                result = mVideoDecoder.release();
            } catch (Exception e) {
                VRtcContext.onException(e);
            }
            // Cleared even when release threw, so later frame, pause and resume calls become
            // no-ops until the next init.
            mVideoDecoder = null;
        }

        return result;
    }

    @Override
    public void onPaused() {
        if (null != mVideoDecoder) {
            mVideoDecoder.pause();
        }
    }

    @Override
    public void onResumed() {
        if (null != mVideoDecoder) {
            // Resuming restarts rendering on the existing decoder; nothing is recreated.
            mVideoDecoder.startRender();
        }
    }
}
