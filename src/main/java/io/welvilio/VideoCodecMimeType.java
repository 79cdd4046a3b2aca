package io.welvilio;

/** The codecs the decoders accept, each with its MediaCodec mime type. */
public enum VideoCodecMimeType {
    VP8("video/x-vnd.on2.vp8"),
    VP9("video/x-vnd.on2.vp9"),
    H264("video/avc"),
    H265("video/hevc"),
    AV1("video/av01");

    private final String mimeType;

    VideoCodecMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public String mimeType() {
        return mimeType;
    }

    /** The type whose mime type is mime, or null. */
    public static VideoCodecMimeType fromMimeType(String mime) {
        for (VideoCodecMimeType t : values()) {
            if (t.mimeType.equalsIgnoreCase(mime)) {
                return t;
            }
        }
        return null;
    }
}
