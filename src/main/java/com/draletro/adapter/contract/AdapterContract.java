package com.draletro.adapter.contract;

import com.draletro.core.datacenter.DataCenter2;

import io.welvilio.VRtcContext;

/**
 * What the stream runs over and the adapter switches. Protocol 1 is the RTC adapter (PlayerAdapter
 * over io.welvilio), 2 the LS stream; AppData decides, and without adapter support it is always 2.
 * The switches are set through the debug bridge.
 */
public class AdapterContract {
    private static volatile boolean supported = true;
    private static volatile boolean bweEnabled;
    private static volatile boolean disableEncryption;
    private static volatile boolean stopBeforeResume;

    /** The stream protocol in use: 1 RTC adapter, 2 LS stream. */
    public static int getProtocol() {
        return DataCenter2.getInstance().getAppData().getStreamProtocol();
    }

    /** Whether the RTC adapter may be used at all. */
    public static boolean isSupported() {
        return supported;
    }

    public static void setFlagA(Boolean value) {
        supported = value == null || value;
    }

    /** 1 when the RTC adapter estimates bandwidth on the sender side, else 0. */
    public static int getBweMode() {
        return bweEnabled ? 1 : 0;
    }

    public static void setFlagB(boolean value) {
        bweEnabled = value;
    }

    public static boolean isDisableEncryption() {
        return disableEncryption;
    }

    public static void setFlagC(boolean value) {
        disableEncryption = value;
    }

    /** Whether a stream resume first stops the old stream. */
    public static boolean isStopBeforeResume() {
        return stopBeforeResume;
    }

    public static void setFlagD(boolean value) {
        stopBeforeResume = value;
    }

    /** The RTC renderer: 1 surface, 2 texture (VRtcContext). */
    public static int getRenderType() {
        return VRtcContext.getRenderType();
    }
}
