package com.privilin.hmcp.utils;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载测速：下载一个文件并按字节数与耗时算出速度（kbps）
 */
public class FileDownloadUtil {
    private volatile boolean mStopped;
    private volatile Thread mThread;

    public interface SpeedListener {
        void onSpeed(int kbps);
    }

    public synchronized void startSpeedTest(final String url, final SpeedListener listener) {
        stopSpeedTest();
        mStopped = false;
        mThread = new Thread(() -> {
            long start = System.currentTimeMillis();
            long bytes = 0;
            try {
                HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                try (InputStream in = conn.getInputStream()) {
                    byte[] buf = new byte[8192];
                    int n;
                    while (!mStopped && mThread == Thread.currentThread() && (n = in.read(buf)) > 0) {
                        bytes += n;
                    }
                } finally {
                    conn.disconnect();
                }
            } catch (Exception e) {
                LogUtils.e("FileDownloadUtil", "speed test: " + e.getMessage());
            }
            long cost = Math.max(1, System.currentTimeMillis() - start);
            if (!mStopped && mThread == Thread.currentThread() && listener != null) {
                listener.onSpeed((int) (bytes * 8 / cost));
            }
        }, "hmcp-speed-test");
        mThread.start();
    }

    public synchronized void stopSpeedTest() {
        mStopped = true;
        if (mThread != null) {
            mThread.interrupt();
            mThread = null;
        }
    }
}
