/*
 * Maps codec name strings: renames two aliases, reads or strips a " (fallback from: " suffix, and
 * flags software codecs by prefix.
 */
package com.quavino.gaming.hex

object CodecNameUtils {
    private val softwareCodecPrefixes = arrayOf(
        "OMX.google.",
        "OMX.SEC.",
        "c2.android.",
        "FFmpeg",
        "libvpx"
    )

    @JvmStatic
    fun normalizeCodecName(codecName: String?): String? {
        // Exact, case-sensitive match; other names and null pass through unchanged.
        return when (codecName) {
            "hevc" -> {
                "h265"
            }
            "avc" -> {
                "h264"
            }
            else -> {
                codecName
            }
        }
    }

    @JvmStatic
    fun extractFallbackName(codecName: String?): String? {
        if (codecName.isNullOrEmpty()) {
            return null
        }
        val right = " (fallback from: "
        // Uses the last marker and the last ")". For "a (fallback from: b)" this returns "b"; a
        // ")" before the name gives null.
        val start = codecName.lastIndexOf(right)
        if (start > -1) {
            val realStart = start + right.length
            val end = codecName.lastIndexOf(")")
            if (end >= realStart) {
                return codecName.substring(realStart, end)
            }
        }
        return null
    }

    @JvmStatic
    fun isSoftwareCodec(codecName: String?): Boolean {
        // A missing name counts as software.
        if (codecName.isNullOrEmpty()) {
            return true
        }
        for (prefix in softwareCodecPrefixes) {
            if (codecName.startsWith(prefix)) {
                return true
            }
        }
        return false
    }

    @JvmStatic
    fun stripFallbackSuffix(codecName: String?): String? {
        // Cuts at the first marker and returns the whole name when it is absent.
        return codecName?.substringBefore(" (fallback from: ")
    }
}
