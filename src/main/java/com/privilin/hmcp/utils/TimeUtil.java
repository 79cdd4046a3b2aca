package com.privilin.hmcp.utils;

/** Times (ms) of the steps of starting a stream, for the start-up log line. */
public class TimeUtil {
    public static long StreamUrl;
    public static long MediaCodecCreate;
    public static long FirstFrameArrival;

    public static String logString() {
        return "streamUrl=" + StreamUrl + ", mediaCodecCreate=" + MediaCodecCreate
                + " (+" + (MediaCodecCreate - StreamUrl) + "ms), firstFrame=" + FirstFrameArrival
                + " (+" + (FirstFrameArrival - MediaCodecCreate) + "ms)";
    }
}
