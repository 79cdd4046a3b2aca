package com.privilin.hmcp.utils;

/**
 * 播放器原生层回调到 Java 的入口：帧延时、首帧与日志开关
 */
public class CcallJava {
    private static OnFrameDelayListener sListener;
    private static int sFrameDelayMillis;
    private static boolean sLogEnabled;

    public interface OnFrameDelayListener {
        void onFrameDelay(int time, int percent, int index, float scale);

        void reportFrameDelayInfo(String delayInfo);

        void notifyStasticInfo(int type, long value, String extData);

        void onFirstFrameArrival();
    }

    public static synchronized void setOnFrameDelayListener(OnFrameDelayListener listener) {
        sListener = listener;
    }

    /**
     * 设置帧延时告警的阈值，返回生效的阈值
     */
    public static synchronized String setFrameDelayMillis(int millis) {
        sFrameDelayMillis = millis;
        return String.valueOf(sFrameDelayMillis);
    }

    public static synchronized void setIjkplayLog(boolean enabled) {
        sLogEnabled = enabled;
    }

    /**
     * 首帧开始渲染
     */
    public static void notifyFirstFrameRendering() {
        OnFrameDelayListener listener;
        synchronized (CcallJava.class) {
            listener = sListener;
        }
        if (listener != null) {
            listener.onFirstFrameArrival();
        }
    }
}
