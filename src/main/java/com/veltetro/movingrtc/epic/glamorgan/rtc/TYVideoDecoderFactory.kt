/*
 * Creates WebRTC video decoders backed by Android MediaCodec decoders. On construction it scans
 * every non-encoder codec. For H.264 and H.265 decoders whose names lack the two excluded
 * prefixes, it logs their color formats and profiles and merges those formats into two shared
 * companion lists. getSupportedCodecs advertises each of five codec types for which
 * findCodecForType finds a decoder sharing a color format with DECODER_COLOR_FORMATS.
 * createDecoder repeats that lookup, destroys any earlier TYAndroidVideoDecoder and builds a new
 * one with the chosen format, the current surface and the control. retrySurface and destroy act on
 * that single held decoder.
 */
package com.veltetro.movingrtc.epic.glamorgan.rtc

import android.media.MediaCodecInfo
import android.media.MediaCodecList
import android.media.MediaFormat
import android.view.Surface
import com.veltetro.movingrtc.interfaces.glamorgan.rtc.IRtcControl
import com.veltetro.movingrtc.utils.LogUtil
import org.webrtc.VideoCodecInfo
import org.webrtc.VideoDecoder
import org.webrtc.VideoDecoderFactory

/**
 * 硬解工厂
 */
class TYVideoDecoderFactory(surface: Surface?,iRtcControl: IRtcControl?) : VideoDecoderFactory {
    private val TAG = TYVideoDecoderFactory::class.java.name

    /**
     * These lists are shared by every factory instance in the process. The order of
     * DECODER_COLOR_FORMATS is the preference order: the fixed entries come first, then hardware
     * formats in the order they are found.
     */
    companion object {
        /**
         * The second profile-level-id assignment in getCodecProperties uses this value, so it is
         * the H.264 profile that gets advertised.
         */
        const val H264_PROFILE_CONSTRAINED_BASELINE = "42e01f"
        private const val h264High42 = "64002a"
        private const val h265FMTPProfileId = "profile-id"
        private const val colorAllWinFormat = 17

        // Preferred decoder color formats, in order; formats reported by hardware decoders are appended at runtime
        val DECODER_COLOR_FORMATS = mutableListOf(
            2135033992,
            17,
            2141391872,
            842094169,
            842094185,
            2141391880,
            26,
            21,
            19,
            18,
            259,
            21,
        )
        /**
         * This list holds only the formats found by the latest scan, with no duplicates. It is
         * cleared at the start of init and by destroy.
         */
        val THIS_DECODER_COLOR_FORMATS = mutableListOf<Int>()

    }

    private var surface: Surface? = null
    private var iRtcControl: IRtcControl? = null
    /**
     * The single decoder created most recently. createDecoder destroys it before replacing it, so
     * at most one is held at a time.
     */
    private var tyAndroidVideoDecoder: TYAndroidVideoDecoder? = null
    init {
        this.surface = surface
        this.iRtcControl = iRtcControl
        // DECODER_COLOR_FORMATS is not cleared here. Repeated constructions append to it, and the
        // contains checks keep out duplicates.
        THIS_DECODER_COLOR_FORMATS.clear()
        val codecList = MediaCodecList(
            MediaCodecList.REGULAR_CODECS
        )
        for (codecInfo in codecList.codecInfos) {
            if (!codecInfo.isEncoder) {
                for (type in codecInfo.supportedTypes) {
                    try {
                        // This inner loop runs once for every outer type. The contains checks
                        // below make the repeated passes add nothing new.
                        for (mime in codecInfo.supportedTypes) {
                            // 只处理视频格式
                            var isH264 = mime == MediaFormat.MIMETYPE_VIDEO_AVC
                            var isH265 = mime == MediaFormat.MIMETYPE_VIDEO_HEVC
                            // Codecs with these name prefixes are left out of the format merge
                            // only. findCodecForType does not filter them, so it can still pick
                            // them.
                            if (codecInfo.name.startsWith("OMX.google") || codecInfo.name.startsWith("c2.android")) {
                                isH264 = false
                                isH265 = false
                            }
                            if(isH264 || isH265) {
                                val capabilities = codecInfo.getCapabilitiesForType(mime)
                                val colorFormats = capabilities.colorFormats.joinToString(", ") { it.toString() }
                                // Each format is printed as unsigned hex, e.g. 21 becomes 0x15.
                                val colorFormats0X = capabilities.colorFormats.joinToString(", ") { "0x" + it.toUInt().toString(16).uppercase() }
                                LogUtil.i(TAG, "硬解器: ${codecInfo.name}, MIME: $mime, colorFormats: [$colorFormats] ," + "colorFormats0X $colorFormats0X ")
                                for (profile in capabilities.profileLevels) {
                                    LogUtil.i(TAG, "Codec ${codecInfo.name} supports profile=${profile.profile} level=${profile.level}")
                                }
                                for(colorFormat in capabilities.colorFormats){
                                    if(!THIS_DECODER_COLOR_FORMATS.contains(colorFormat)){
                                        THIS_DECODER_COLOR_FORMATS.add(colorFormat)
                                    }
                                    if(!DECODER_COLOR_FORMATS.contains(colorFormat)){
                                        DECODER_COLOR_FORMATS.add(colorFormat)
                                    }
                                }
                            }
                        }
                    } catch (e: Exception) {
                        // A failure on one type is logged, and the scan carries on with the next
                        // type and codec.
                        LogUtil.w(TAG, "Error querying capabilities for $type from ${codecInfo.name}: ${e.message}")
                    }
                }
            }
        }
        LogUtil.e(TAG, " Surface isValid ${surface?.isValid}    ")
    }
    /**
     * The surface is kept for decoders created later and is also passed to the current decoder, if
     * there is one.
     */
    fun retrySurface(surface: Surface?) {
        this.surface = surface
        if (tyAndroidVideoDecoder != null && tyAndroidVideoDecoder != null) {
            tyAndroidVideoDecoder?.retrySurface(this.surface)
        }
    }
    override fun createDecoder(info: VideoCodecInfo?): VideoDecoder? {
        // A null info or a null name leaves codecType null, so the method returns null.
        val codecType = info?.name?.let { VideoCodecMimeType.valueOf(it) }
        if (codecType != null) {
            // This is the first matching decoder in MediaCodecList order.
            val mediaCodecInfo = findCodecForType(codecType)
            if (mediaCodecInfo != null) {
                if(tyAndroidVideoDecoder != null && tyAndroidVideoDecoder != null){
                    tyAndroidVideoDecoder?.destroy()
                }
                tyAndroidVideoDecoder = TYAndroidVideoDecoder(
                    mediaCodecInfo.name,
                    codecType,
                    selectColorFormat(
                        DECODER_COLOR_FORMATS,
                        mediaCodecInfo.getCapabilitiesForType(codecType.mimeType())
                    ),
                    surface,
                    iRtcControl
                )
                return tyAndroidVideoDecoder
            }
        }
        return null
    }

        override fun getSupportedCodecs(): Array<VideoCodecInfo> {
            val result: MutableList<VideoCodecInfo> = ArrayList()
            val codecs = arrayOf(
                VideoCodecMimeType.VP8,
                VideoCodecMimeType.VP9,
                VideoCodecMimeType.H264,
                VideoCodecMimeType.H265,
                VideoCodecMimeType.AV1
            )

            // Only codecs for which a decoder is found are advertised, so createDecoder can
            // serve every codec that is negotiated.
            for (codec in codecs) {
                // A type is listed only if a decoder with a usable color format exists, so a
                // negotiated codec can be created.
                val mediaCodecInfo = findCodecForType(codec)
                if (mediaCodecInfo != null) {
                    result.add(
                        VideoCodecInfo(
                            codec.name,
                            getCodecProperties(codec), emptyList())
                    )
                } else {
                    LogUtil.w(TAG, "No decoder found for ${codec.name}, not advertised")
                }
            }
            return result.toTypedArray()
        }
        /**
         * A new MediaCodecList is built on each call, and the first qualifying non-encoder wins.
         */
        private fun findCodecForType(codec: VideoCodecMimeType): MediaCodecInfo? {
            val codecList = MediaCodecList(
                MediaCodecList.REGULAR_CODECS
            )
            for (codecInfo in codecList.codecInfos) {
                if (!codecInfo.isEncoder && isSupportedCodec(codecInfo, codec)) {
                    return codecInfo
                }
            }
            return null
        }

        private fun isSupportedCodec(
            mediaCodecInfo: MediaCodecInfo,
            codec: VideoCodecMimeType
        ): Boolean {
            for (type in mediaCodecInfo.supportedTypes) {
                // The first supported type that matches decides the result. Other types are not
                // checked after it.
                if (codec.mimeType() == type) {
                    val codecCapabilities = mediaCodecInfo.getCapabilitiesForType(codec.mimeType())
                    return selectColorFormat(DECODER_COLOR_FORMATS, codecCapabilities) != null
                }
            }
            return false
        }

        private fun selectColorFormat(
            supportedColorList: List<Int>,
            capabilities: MediaCodecInfo.CodecCapabilities
        ): Int? {

            // The preference list drives the outer loop, so the earliest preferred format that the
            // codec reports wins. For example, if the codec reports [21, 17], the method returns
            // 17, because 17 comes before 21 in DECODER_COLOR_FORMATS.
            for (supportedColorFormat in supportedColorList) {
                for (codecColorFormat in capabilities.colorFormats) {
                    if (codecColorFormat == supportedColorFormat) {
                        return codecColorFormat
                    }
                }
            }
            return null
        }

        private fun getCodecProperties(
            codecType: VideoCodecMimeType
        ): Map<String, String> {
            val params: MutableMap<String, String> = HashMap()

            if (codecType == VideoCodecMimeType.H264) {
                params["level-asymmetry-allowed"] = "1"
                params["packetization-mode"] = "1"
                params["profile-level-id"] = h264High42
                // This overwrites the previous value, so H.264 is advertised with profile-level-id
                // 42e01f.
                params["profile-level-id"] = H264_PROFILE_CONSTRAINED_BASELINE
            }


            if (codecType == VideoCodecMimeType.H265) {
                // H.265 is advertised with the fmtp parameter profile-id=1.
                params[h265FMTPProfileId] = "1"
            }
            return params
        }

        /**
         * Clearing the shared companion list also affects other instances. DECODER_COLOR_FORMATS
         * keeps the formats it gathered.
         */
        fun destroy() {
            THIS_DECODER_COLOR_FORMATS.clear()
            tyAndroidVideoDecoder?.destroy()
            tyAndroidVideoDecoder = null
        }
    }
