/*
 * Holds the JSON key names, fixed defaults and scaling constants that the stream reporters use,
 * plus scaleByFactor, which optionally rescales a value by a cloud-configured factor. Every field
 * is public, static and non-final, so an assignment anywhere changes the value for all readers.
 */
package com.draletro.play.binding.monitor.handle;

import com.draletro.core.cloudconfigcenter.CloudConfigCenter;
import com.draletro.play.config.NetApi;

public class StreamKeys {
    /***********自建码流上报key************/
    public static String decodeLatencyMax = "decodeLatencyMax";
    public static String renderLatencyAve = "renderLatencyAve";
    public static String renderLatencyMax = "renderLatencyMax";
    public static String controlDelay = "controlDelay";
    public static String lsAudioCapture = "lsAudioCapture";
    public static String lsVideoCapture = "lsVideoCapture";
    public static String lsAudioEncode = "lsAudioEncode";
    public static String lsVideoEncode = "lsVideoEncode";
    public static String lsBweBitrate = "lsBweBitrate";
    public static String lsBandwidthUsage = "lsBandwidthUsage";
    /**
     * Same string as decodeDelay, so both names write the same JSON key.
     */
    public static String decodeDelayAlias = "decode_delay";
    /**
     * Same string as responseDelay, so both names write the same JSON key.
     */
    public static String responseDelayAlias = "response_delay";

    /**
     * 转换公式，下发码率+500
     */
    public static int bitrateOffset = 500;

    /**
     * 最大响应时延
     */
    public static int maxResponseDelay = 499;

    //云电脑上报采样间隔的采集、编码延迟默认值
    public static int defaultCaptureAve = 1;
    public static int defaultCaptureMax = 1;
    public static int defaultEncodeAve = 4;
    public static int defaultEncodeMax = 4;


    /**
     * 码率转换因子
     */
    public static float bitrateFactor = 0.95f;

    /****************流参数key-value********************/
    public static String lossRate = "loss_rate";
    /**
     * These strings are the keys written into the stream-parameter JSON; changing one changes what
     * the application listener receives.
     */
    public static String recvFps = "recv_fps";
    public static String decodeFps = "decode_fps";
    public static String streamBitrate = "stream_bitrate";
    public static String videoResolution = "video_resolution";
    public static String networkDelay = "network_delay";
    public static String decodeDelay = "decode_delay";
    public static String streamFormat = "stream_format";
    public static String areaType = "area_type";
    public static String downloadSpeed = "downloadSpeed";
    public static String realFps = "real_fps";
    public static String actualStreamResolution = "actual_steam_resolution";
    public static String streamServerIp = "stream_server_ip";
    public static String responseDelay = "response_delay";
    public static String fps = "fps";
    public static String rtt = "rtt";
    public static String audioBitrate = "audio_bitrate";
    public static String audioLostRate = "audio_lost_rate";
    public static String lagged = "lagged";
    public static String laggedCount = "lagged_count";


    /************参数映射************/
    /**
     * 按 factor / factorBase 缩放数值，factor 需在 (factorMin, factorBase * 4] 内
     */
    public static int factorMin = 0;
    public static int factorBase = 256;      // 1（256/256）倍
    /**
     * Scaling applies only in the operator app with a factor config present and a factor above 0
     * and at most 1024 (four times the base); otherwise the value is just cast to int. Example:
     * value 40 with factor 320 gives 40*320/256 = 50, while factor 0 or 2000 returns 40. The
     * product is computed in long before dividing, and the final cast truncates.
     */
    public static int scaleByFactor(long value){
        if (NetApi.getInstance().isOperatorApp() && CloudConfigCenter.getInstance().getFactorConfig() != null) {
            int factor = CloudConfigCenter.getInstance().getFactorConfig().getFactor();
            if (factor > factorMin && factor <= factorBase * 4) {
                return (int) (value * factor / factorBase);
            }
        }
        return (int) value;
    }
    public static String captureLatencyAve = "captureLatencyAve";
    public static String captureLatencyMax = "captureLatencyMax";
    public static String encodeLatencyAve = "encodeLatencyAve";
    public static String encodeLatencyMax = "encodeLatencyMax";
    public static String bitrateKbps = "bitrateKbps";
    public static String decodeLatencyAve = "decodeLatencyAve";
}
