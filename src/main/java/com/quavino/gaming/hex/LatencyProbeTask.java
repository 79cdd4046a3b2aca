/*
 * Measures latency to the host by timing five HTTPS GET requests, reporting each time and then
 * their average; it stops at the first error, non-200 reply or cancellation.
 */
package com.quavino.gaming.hex;

import android.os.SystemClock;

import androidx.annotation.WorkerThread;

import java.io.IOException;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

public final class LatencyProbeTask extends DetectTask {
    public LatencyProbeTask(String host, Listener listener) {
        super(host, listener);
    }

    @WorkerThread
    @Override
    public final void run() {
        if (isCancelled()) return;
        int times = 5;
        long sum = 0;
        for (int i = 0; i < times; i++) {
            HttpsURLConnection connection = null;
            try {
                // The timed span covers opening, connecting and waiting for the status code,
                // measured on the monotonic elapsedRealtime clock.
                long startTime = SystemClock.elapsedRealtime();
                connection = (HttpsURLConnection) new URL(this.getHost()).openConnection();
                connection.setRequestMethod("GET");
                connection.setReadTimeout(3000);
                connection.setConnectTimeout(3000);
                connection.connect();
                if (connection.getResponseCode() == HttpsURLConnection.HTTP_OK) {
                    long timeSpent = SystemClock.elapsedRealtime() - startTime;
                    sum += timeSpent;
                    this.reportResult(timeSpent, i);
                } else {
                    this.reportError(new IOException("server is not enable"));
                    return;
                }
            } catch (Exception e) {
                this.reportError(e);
                return;
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
            // Stops without reporting a finish when cancellation is seen between requests.
            if (sleepAndCheckCancel()) {
                return;
            }
        }
        // Integer average over five tries: 40, 50, 60, 45 and 55 ms sum to 250 and report 50.
        reportFinished(sum / times);
    }
}
