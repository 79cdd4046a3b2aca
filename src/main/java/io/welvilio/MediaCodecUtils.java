package io.welvilio;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.os.Build;

/** Looks up the device's decoders: color formats, hardware/software, size limits, a dump for logs. */
public class MediaCodecUtils {
    /** Color formats the decoders can copy out of byte buffers: I420 and NV12 layouts. */
    public static final int[] DECODER_COLOR_FORMATS = new int[] {
            MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar,
            MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar,
            MediaCodecInfo.CodecCapabilities.COLOR_QCOM_FormatYUV420SemiPlanar,
            0x7FA30C00, // QCOM YUV420 packed semi-planar 64x32 tile
            0x7FA30C01, 0x7FA30C02, 0x7FA30C03, 0x7FA30C04 // QCOM YUV420 semi-planar 32m variants
    };

    private static final Size FALLBACK_SIZE = new Size(1920, 1080);

    private static MediaCodecInfo[] decoders() {
        MediaCodecInfo[] all = new MediaCodecList(MediaCodecList.ALL_CODECS).getCodecInfos();
        java.util.List<MediaCodecInfo> out = new java.util.ArrayList<>();
        for (MediaCodecInfo info : all) {
            if (!info.isEncoder()) {
                out.add(info);
            }
        }
        return out.toArray(new MediaCodecInfo[0]);
    }

    private static MediaCodecInfo findByName(String name) {
        for (MediaCodecInfo info : decoders()) {
            if (info.getName().equals(name)) {
                return info;
            }
        }
        return null;
    }

    /** True for the platform's software codecs (Google's OMX and Codec2 ones, or flagged so). */
    public static boolean isSoftwareOnly(String codecName) {
        if (codecName == null) {
            return false;
        }
        if (codecName.startsWith("OMX.google.") || codecName.startsWith("c2.android.")
                || codecName.startsWith("OMX.SEC.") && codecName.endsWith(".sw.dec")) {
            return true;
        }
        if (Build.VERSION.SDK_INT >= 29) {
            MediaCodecInfo info = findByName(codecName);
            return info != null && info.isSoftwareOnly();
        }
        return false;
    }

    /** The first hardware decoder for mime, or null. */
    public static MediaCodecInfo findHWDecoderByMimeType(String mime) {
        if (mime == null) {
            return null;
        }
        for (MediaCodecInfo info : decoders()) {
            if (isSoftwareOnly(info.getName())) {
                continue;
            }
            for (String type : info.getSupportedTypes()) {
                if (type.equalsIgnoreCase(mime)) {
                    return info;
                }
            }
        }
        return null;
    }

    /** The largest size the codec decodes for its first video type; 1920x1080 when unknown. */
    public static Size getMaxLevelForCodec(MediaCodecInfo info) {
        for (String type : info.getSupportedTypes()) {
            if (type.startsWith("video/")) {
                return maxSize(info, type);
            }
        }
        return FALLBACK_SIZE;
    }

    /** The largest size codecName decodes for mime; 1920x1080 when unknown. */
    public static Size getMaxResolutionSupport(String mime, String codecName) {
        MediaCodecInfo info = findByName(codecName);
        return info == null || mime == null ? FALLBACK_SIZE : maxSize(info, mime);
    }

    private static Size maxSize(MediaCodecInfo info, String mime) {
        try {
            MediaCodecInfo.VideoCapabilities caps = info.getCapabilitiesForType(mime).getVideoCapabilities();
            if (caps != null) {
                return new Size(caps.getSupportedWidths().getUpper(), caps.getSupportedHeights().getUpper());
            }
        } catch (IllegalArgumentException e) {
            // mime is not one of the codec's types
        }
        return FALLBACK_SIZE;
    }

    /** One line per decoder: name, hardware or software, types with their largest size. */
    public static String codecInfoDump() {
        StringBuilder sb = new StringBuilder();
        for (MediaCodecInfo info : decoders()) {
            sb.append(info.getName()).append(isSoftwareOnly(info.getName()) ? " [sw]" : " [hw]");
            for (String type : info.getSupportedTypes()) {
                if (type.startsWith("video/")) {
                    sb.append(' ').append(type).append(' ').append(maxSize(info, type));
                }
            }
            sb.append('\n');
        }
        return sb.toString();
    }
}
