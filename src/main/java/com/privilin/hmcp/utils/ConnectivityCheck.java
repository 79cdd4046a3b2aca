package com.privilin.hmcp.utils;

import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * 播放出错时在后台检查能否连上视频服务器，结果作为事件上报
 */
public class ConnectivityCheck {
    private static final int TIMEOUT_MS = 3000;

    public static void runCheck(final String host, final int port) {
        new Thread(() -> {
            long start = System.currentTimeMillis();
            String result;
            try (Socket socket = new Socket()) {
                socket.connect(new InetSocketAddress(host, port), TIMEOUT_MS);
                result = "ok " + (System.currentTimeMillis() - start) + "ms";
            } catch (Exception e) {
                result = "fail " + e.getMessage();
            }
            CountlyUtil.recordEvent("12037", host + ":" + port + " " + result);
        }, "hmcp-connectivity-check").start();
    }
}
