/*
 * Measures a URL's download throughput by streaming it over and over on a worker thread while a
 * UI-thread CountDownTimer bounds the measuring window. start hands a new DownloadTask2 to
 * AppUtils2.runTask, starts that task's timer and then stops any earlier task. The worker adds
 * each read length to a shared AtomicLong until the volatile finished flag is set. The timer's
 * onFinish sets that flag and reports bits per second. A failed connection or a response other
 * than 200/206 reports a speed of 0 with the error instead.
 */
package com.quavino.gaming.hex;

import android.os.CountDownTimer;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.UiThread;
import androidx.annotation.WorkerThread;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.atomic.AtomicLong;

import javax.net.ssl.HttpsURLConnection;

public final class BandwidthTester {

    public static final class DownloadTask2 implements Runnable {
        private volatile boolean finished = false;
        private final String url;
        @NonNull
        private final ResultCallback3 callback;

        /**
         * Byte total across all download passes, written by the worker and read by the timer on
         * the UI thread; it is never reset, so one task measures one window.
         */
        private final AtomicLong bytesCounter = new AtomicLong();
        private CountDownTimer timer = null;

        /**
         * Stays -1 until the first 200 or 206 response, which keeps connection setup out of the
         * elapsed time.
         */
        private volatile long startTime = -1L;

        public DownloadTask2(String url, @NonNull ResultCallback3 callback) {
            this.url = url;
            this.callback = callback;
        }

        @UiThread
        public final void stop() {
            finished = true;
            if (timer != null) timer.cancel();
        }

        @WorkerThread
        @Override
        public final void run() {

            if (finished) return;

            // Each pass opens a new connection, so a file shorter than the window is fetched again
            // until finished is set.
            while (!finished) {
                InputStream in = null;
                HttpURLConnection conn = null;
                try {
                    URL mUrl = new URL(url);
                    conn = (HttpURLConnection) mUrl.openConnection();
                    conn.setRequestProperty("Connection", "Keep-Alive");
                    conn.setConnectTimeout(3 * 1000);
                    conn.setReadTimeout(3 * 1000);
                    int responseCode = conn.getResponseCode();

                    //网络请求成功
                    if (responseCode == HttpURLConnection.HTTP_OK || responseCode == HttpURLConnection.HTTP_PARTIAL) {
                        if (startTime == -1) {
                            startTime = SystemClock.elapsedRealtime();
                        }
                        in = conn.getInputStream();
                        byte[] buffer = new byte[4096];
                        int readLen;
                        while ((readLen = in.read(buffer)) != -1) {
                            // Returning here still runs the finally block, so the stream and
                            // connection are closed when the window ends mid-read.
                            if (finished) return;
                            bytesCounter.addAndGet(readLen);
                        }
                    } else {
                        onError(new IOException("network not enable"));
                    }
                } catch (IOException e) {
                    onError(e);
                } finally {
                    if (in != null) {
                        try {
                            in.close();
                        } catch (IOException ignored) {
                        }
                    }
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
            AppUtils2.log(4, "finish bandwidth thread");
        }

        /**
         * @param e 测速异常
         */
        @WorkerThread
        private void onError(Exception e) {
            // Set before posting so the loop ends at once on the worker; the posted stop cancels
            // the timer before the error is reported.
            finished = true;
            AppUtils2.runOnMainThread(() -> {
                stop();
                callback.onResult(url, 0L, e);
            });
        }

        @UiThread
        private void startTimer() {
            if (timer != null) timer.cancel();

            final int max = 9;
            // Nine 250 ms ticks give a 2250 ms window; each tick only logs the bytes read since
            // the previous tick.
            timer = new CountDownTimer(250 * max, 250) {
                private long last = 0;

                @UiThread
                @Override
                public void onTick(long millisUntilFinished) {
                    long delta = bytesCounter.get() - last;
                    last = bytesCounter.get();
                    AppUtils2.log(4, "bandwidth",
                            "current byte",
                            delta,
                            ",MByte:",
                            delta / 1024 / 1024
                    );
                }

                @UiThread
                @Override
                public void onFinish() {
                    stop();
                    finished = true;

                    // With no successful response startTime is still -1, which gives 0 ms, and
                    // that is reported as a timeout with speed 0.
                    long usedTimeMs = startTime > 0 ? (SystemClock.elapsedRealtime() - startTime) : 0;
                    if (usedTimeMs <= 0) {
                        callback.onResult(url, 0L, new Exception("connection time out"));
                    } else {
                        // Multiplying by 8 turns bytes into bits and by 1000 turns the millisecond
                        // divisor into seconds: 1,000,000 bytes in 2000 ms gives 8,000,000,000 /
                        // 2000 = 4,000,000 bit/s.
                        long speed = (bytesCounter.get() * 8000) / usedTimeMs; // 结果单位：bit/s
                        callback.onResult(url, speed, null);
                        AppUtils2.log(4, "bandwidth", "ret bps", speed);
                    }
                    AppUtils2.log(4, "bandwidth", "usedTimeMs:" + usedTimeMs);
                }
            }.start();
        }
    }

    private volatile boolean running = false;

    public BandwidthTester() {
    }

    /**
     * 启动测速
     *
     * @param url 测速url
     * @param cb  结果回调
     */
    public final void start(
            String url,
            ResultCallback3 cb) {
        // Rejected synchronously through the callback without starting anything: an empty URL or
        // one not starting with "http" ("https" also passes this check).
        if (running
                || TextUtils.isEmpty(url)
                || !url.startsWith("http")
        ) {
            cb.onResult(url, 0L, new IllegalArgumentException("Fail to start,check your params..."));
            return;
        }

        DownloadTask2 task = new DownloadTask2(url, cb);
        AppUtils2.runTask(task, "bw:" + url);
        task.startTimer();

        // The earlier task is stopped only after the new one has started; because its timer is
        // cancelled, it reports nothing more.
        if (downloadTask != null) downloadTask.stop();
        downloadTask = task;
    }

    private DownloadTask2 downloadTask = null;
}
