package com.veltetro.movingrtc.epic.glamorgan.rtc

/**
 * Codec names as WebRTC's VideoCodecInfo names them, with their MediaCodec mime types.
 */
enum class VideoCodecMimeType(private val mime: String) {
    VP8("video/x-vnd.on2.vp8"),
    VP9("video/x-vnd.on2.vp9"),
    H264("video/avc"),
    H265("video/hevc"),
    AV1("video/av01");

    fun mimeType(): String = mime
}
