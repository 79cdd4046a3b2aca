package com.quavino.gaming.hex;

import androidx.annotation.WorkerThread;

import java.net.InetAddress;

/** Latency by ICMP echo (InetAddress.isReachable): five probes, each reported, then the average. */
final class IcmpTask extends DetectTask {
    IcmpTask(String host, Listener listener) {
        super(host, listener);
    }

    @WorkerThread
    @Override
    public void run() {
        if (isCancelled()) return;
        int times = 5;
        long sum = 0;
        try {
            InetAddress address = InetAddress.getByName(getHost());
            for (int i = 0; i < times; i++) {
                long start = System.nanoTime();
                if (!address.isReachable(3000)) {
                    reportError(new java.io.IOException("host is not reachable"));
                    return;
                }
                long spent = (System.nanoTime() - start) / 1_000_000L;
                sum += spent;
                reportResult(spent, i);
                if (sleepAndCheckCancel()) {
                    return;
                }
            }
        } catch (Exception e) {
            reportError(e);
            return;
        }
        reportFinished(sum / times);
    }
}
