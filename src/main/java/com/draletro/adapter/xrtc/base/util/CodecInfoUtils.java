package com.draletro.adapter.xrtc.base.util;

import io.welvilio.MediaCodecUtils;
import io.welvilio.Size;

/** A one-line description of the decoder in use, for the log. */
public class CodecInfoUtils {
    public static String describe(String codecName, String mimeType) {
        Size max = MediaCodecUtils.getMaxResolutionSupport(mimeType, codecName);
        return codecName + " (" + mimeType + ", " + (MediaCodecUtils.isSoftwareOnly(codecName) ? "software" : "hardware")
                + ", max " + max + ")";
    }
}
