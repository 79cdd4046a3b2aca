package io.welvilio.videodecode;

import io.welvilio.EncodedImage;
import io.welvilio.VideoCodecInfo;
import io.welvilio.VideoCodecStatus;

/** Takes over decoding from the RTC engine (see VRtcContext.setDecodeAdapter), per remote peer. */
public interface DecodeAdapter {
    VideoCodecStatus onVideoDecodeInit(String peerId, int width, int height, VideoCodecInfo codecInfo);

    VideoCodecStatus onVideoDecodeFrame(String peerId, EncodedImage encodedImage);

    VideoCodecStatus onVideoDecodeRelease(String peerId);

    void onPaused();

    void onResumed();
}
