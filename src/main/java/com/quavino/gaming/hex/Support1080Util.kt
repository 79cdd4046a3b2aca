/*
 * Decides whether the device can decode 1080p video. It tries, in order, the hardware config's CPU
 * allow and deny lists, then its cpu_1080_default value, and finally a MediaCodec query whose
 * answer is stored in SharedPreferences. isSupport1080 keeps the first result in supportCache, so
 * later calls in the process skip the config and codec work. A separate config key controls low
 * latency decoding.
 */
package com.quavino.gaming.hex

import android.annotation.SuppressLint
import android.content.Context
import android.media.MediaCodecInfo
import android.media.MediaCodecList
import android.text.TextUtils

object Support1080Util {
    /**
     * when we can't get device is support 1080p,default see decode
     */
    private var supportCache: Boolean? = null

    /**
     * 忽略是否有未处理的texture,默认处理texture
     */
    @Volatile
    private var ignoreHasPendingTexture = false

    private fun isCpuSupported(context: Context): Boolean {
        val support1080 =
            SettingsCustomizer.getString("hardware", "cpu_support_1080", "")
        val noSupport1080 =
            SettingsCustomizer.getString("hardware", "cpu_not_support_1080", "")
        val cpuDefault =
            SettingsCustomizer.getString("hardware", "cpu_1080_default", "")


        Logger.infoTagged(
            "P1080Util",
            "support1080: '$support1080' ,noSupport1080: '$noSupport1080' ,cpuDefault:'$cpuDefault'"
        )


        if (support1080.isNotBlank() || noSupport1080.isNotBlank()) {
            val cpuName = CpuInfo.getCpuName(context)
            Logger.infoTagged("P1080Util", "cpu $cpuName")

            // Names are matched exactly against comma-separated entries, allow list first, so a
            // CPU listed in both counts as supported. An empty name skips both lists.
            if (!TextUtils.isEmpty(cpuName)) {
                val support1080Namespaces = support1080.split(",")
                for (n in support1080Namespaces) {
                    if (cpuName == n) {
                        return true
                    }
                }
                val nosupport1080Namespaces = noSupport1080.split(",")
                for (n in nosupport1080Namespaces) {
                    if (cpuName == n) {
                        return false
                    }
                }
            }
        }
        // Any value other than exactly "true" or "false", including the empty default, falls
        // through to the codec query.
        if ("true" == cpuDefault) {
            return true
        } else if ("false" == cpuDefault) {
            return false
        }
        return loadSupport1080(context)

    }

    @SuppressLint("ObsoleteSdkInt")
    private fun queryCodecSupport1080(): String {
        var supported = 0
        val n = MediaCodecList.getCodecCount()

        for (i in 0 until n) {
            val info = MediaCodecList.getCodecInfoAt(i)
            // Only hardware decoders count. Encoders and names starting with OMX.google or
            // c2.android. are skipped, as are types without avc or hevc in them.
            if (info.isEncoder) {
                continue
            }
            val name = info.name
            if (name.startsWith("OMX.google") || name.startsWith("c2.android.")) {
                continue
            }
            for (s in info.supportedTypes) {
                if (TextUtils.isEmpty(s)) {
                    continue
                }
                if (!s.contains("avc") && !s.contains("hevc")) {
                    continue
                }
                val types: MediaCodecInfo.CodecCapabilities? = info.getCapabilitiesForType(s)
                if (types == null || types.videoCapabilities == null) {
                    continue
                }
                // Each qualifying type that accepts 1920x1080 at 30 fps adds one, and a single hit
                // is enough for "true".
                val isSupport1080 =
                    types.videoCapabilities.areSizeAndRateSupported(1920, 1080, 30.0)

                Logger.infoTagged("P1080Util", "isSupport-1080 $name $isSupport1080")
                if (isSupport1080) {
                    supported++
                }
            }
        }
        // Returned as "true" or "false" so loadSupport1080 can store it as a string.
        return (supported > 0).toString()
    }

    private fun loadSupport1080(context: Context): Boolean {

        val sharedPreferences =
            context.getSharedPreferences("pref_unique_device_id", Context.MODE_PRIVATE)

        val key = "sp_support_1080"

        var isSupport = sharedPreferences.getString(key, null)

        // The codec scan runs only when nothing is stored yet, so its answer persists across
        // launches; apply writes in the background.
        if (TextUtils.isEmpty(isSupport)) {
            isSupport = queryCodecSupport1080()
            val editor = sharedPreferences.edit()
            editor.putString(key, isSupport)
            editor.apply()
        }
        return isSupport == true.toString()
    }

    fun getIgnoreHasPendingTexture(): Boolean {
        Logger.infoTagged("P1080Util", "getIsIgnoreHasPendingTexture $ignoreHasPendingTexture")
        return ignoreHasPendingTexture
    }

    fun isSupport1080(context: Context): Boolean {
        if (supportCache != null) {
            return supportCache!!
        }
        supportCache = isCpuSupported(context)
        Logger.infoTagged("P1080Util", "getIsSupport1080 $supportCache")
        return supportCache!!
    }

    /**
     * Whether the hardware config disables low latency decoding.
     */
    fun isLowLatencyDecoderDisabled(): Boolean {
        // Only the exact string "1" disables it; the empty default leaves low latency decoding
        // enabled.
        return "1" == SettingsCustomizer.getString(
            "hardware",
            "disable_decoder_low_latency",
            ""
        )
    }

}
