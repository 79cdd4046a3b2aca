/*
 * Wraps WebRTC's default decoder factory so that every H264 codec it advertises or is asked to
 * decode is replaced by one fixed parameter set, while other codecs pass through unchanged.
 */
package com.veltetro.movingrtc.epic.glamorgan.rtc

import org.webrtc.DefaultVideoDecoderFactory
import org.webrtc.EglBase
import org.webrtc.VideoCodecInfo
import org.webrtc.VideoDecoder
import org.webrtc.VideoDecoderFactory

class TYDefaultVideoDecoderFactory(context: EglBase.Context?) : VideoDecoderFactory {
    private val defaultFactory = DefaultVideoDecoderFactory(context)

    override fun createDecoder(info: VideoCodecInfo): VideoDecoder? {
        // Any H264 request, whatever its own fmtp parameters, gets a decoder built from the fixed
        // parameters; the name is matched case-insensitively.
        return if (info.name.equals("H264", ignoreCase = true)) {
            val info = VideoCodecInfo(
                "H264",
                mapOf(
                    "profile-level-id" to "42e01f",
                    "level-asymmetry-allowed" to "1",
                    "packetization-mode" to "1",
                ), emptyList())
            defaultFactory.createDecoder(info)
        } else {
            defaultFactory.createDecoder(info)
        }
    }

    override fun getSupportedCodecs(): Array<VideoCodecInfo> {
        val supportedCodecs = defaultFactory.supportedCodecs
        // Each H264 entry is rewritten to the same parameters, so several H264 profiles from the
        // default factory appear as identical entries.
        return supportedCodecs.map {
            if (it.name.equals("H264", ignoreCase = true)) {
                VideoCodecInfo(
                    "H264",
                    mapOf(
                        "profile-level-id" to "42e01f",
                        "level-asymmetry-allowed" to "1",
                        "packetization-mode" to "1",
                    ), emptyList())
            } else {
                it
            }
        }.toTypedArray()
    }
}
