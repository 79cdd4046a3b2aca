package io.welvilio;

/**
 * Makes decoders for a codec: createDecoder for frames handed back through the callback,
 * createRenderDecoder for one that renders straight to VRtcContext's target surface.
 */
public interface VideoDecoderFactory {
    VideoDecoder createDecoder(VideoCodecInfo info);

    VideoDecoder createRenderDecoder(VideoCodecInfo info);
}
