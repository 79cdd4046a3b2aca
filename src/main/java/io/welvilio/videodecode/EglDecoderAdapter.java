/*
 * Decodes with a factory decoder wrapped in WrappedFallbackVideoDecoder and hands every decoded
 * frame straight to the VideoSink given at construction. The decoder is created in
 * onVideoDecodeInit, and the frame and release methods use it without a null check, so init must
 * run first. mDecoderNeedsRelease makes a re-init skip releasing a decoder that
 * onVideoDecodeRelease already released. Pause and resume do nothing here.
 */
package io.welvilio.videodecode;

import io.welvilio.EncodedImage;
import io.welvilio.VideoCodecInfo;
import io.welvilio.VideoCodecStatus;
import io.welvilio.VideoDecoder;
import io.welvilio.VideoDecoderFactory;
import io.welvilio.VideoFrame;
import io.welvilio.VideoSink;
import io.welvilio.wrapper.WrappedFallbackVideoDecoder;

public class EglDecoderAdapter implements DecodeAdapter {

    private VideoDecoder mVideoDecoder;
    private VideoDecoderFactory videoDecoderFactory;
    private VideoSink mVideoSink;
    /**
     * True from init until onVideoDecodeRelease; the next init reads it to decide whether the old
     * decoder still needs releasing.
     */
    private boolean mDecoderNeedsRelease;

    public EglDecoderAdapter(VideoDecoderFactory videoDecoderFactory, VideoSink videoSink) {
        this.videoDecoderFactory = videoDecoderFactory;
        this.mVideoSink = videoSink;
    }

    @Override
    public VideoCodecStatus onVideoDecodeInit(String peerId, int width, int height, VideoCodecInfo codecInfo) {
        // Skipped after onVideoDecodeRelease, which already released this decoder and cleared the
        // flag.
        if (mVideoDecoder != null && mDecoderNeedsRelease) {
            mVideoDecoder.release();
        }
        mVideoDecoder = new WrappedFallbackVideoDecoder(videoDecoderFactory.createDecoder(codecInfo));
        mDecoderNeedsRelease = true;
        // The status returned by initDecode is not used; this method returns OK in every case
        // where it does not throw.
        mVideoDecoder.initDecode(new VideoDecoder.Settings(0, width, height), new VideoDecoder.Callback() {
            @Override
            public void onDecodedFrame(VideoFrame videoFrame, Integer integer, Integer integer1) {
                // 解码后的帧直接交给上层的 VideoSink
                mVideoSink.onFrame(videoFrame);
            }
        });


        return VideoCodecStatus.OK;
    }

    @Override
    public VideoCodecStatus onVideoDecodeFrame(String peerId, EncodedImage encodedImage) {
        return mVideoDecoder.decode(encodedImage, null);
    }

    @Override
    public VideoCodecStatus onVideoDecodeRelease(String peerId) {
        // Cleared before releasing so that the next init does not release this decoder a second
        // time.
        mDecoderNeedsRelease = false;
        return mVideoDecoder.release();
    }

    @Override
    public void onPaused() {

    }

    @Override
    public void onResumed() {

    }
}
