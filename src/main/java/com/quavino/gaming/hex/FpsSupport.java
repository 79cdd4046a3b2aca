package com.quavino.gaming.hex;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;

import androidx.annotation.Nullable;

/**
 * Whether the device decodes a stream at 60 fps. A setting of the server for this device model or
 * cpu ("1"/"0") decides first; else the decoders of the codec are asked.
 */
final class FpsSupport {

    private FpsSupport() {
    }

    static boolean check(@Nullable String codec, int width, int height, @Nullable String modelOverride,
                         @Nullable String cpuOverride) {
        Boolean forced = parse(modelOverride);
        if (forced == null) {
            forced = parse(cpuOverride);
        }
        if (forced != null) {
            return forced;
        }
        String mime = codec != null && codec.toLowerCase().contains("hevc") || "h265".equalsIgnoreCase(codec)
                ? "video/hevc" : "video/avc";
        for (MediaCodecInfo info : new MediaCodecList(MediaCodecList.REGULAR_CODECS).getCodecInfos()) {
            if (info.isEncoder()) {
                continue;
            }
            for (String type : info.getSupportedTypes()) {
                if (mime.equals(type)) {
                    try {
                        MediaCodecInfo.VideoCapabilities caps = info.getCapabilitiesForType(type).getVideoCapabilities();
                        if (caps != null && caps.areSizeAndRateSupported(width, height, 60)) {
                            return true;
                        }
                    } catch (Throwable ignored) {
                    }
                }
            }
        }
        return false;
    }

    @Nullable
    private static Boolean parse(@Nullable String value) {
        if ("1".equals(value) || "true".equalsIgnoreCase(value)) {
            return true;
        }
        if ("0".equals(value) || "false".equalsIgnoreCase(value)) {
            return false;
        }
        return null;
    }
}
