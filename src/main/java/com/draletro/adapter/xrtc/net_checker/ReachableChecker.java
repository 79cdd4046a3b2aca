/*
 * Probes reachability of a given host and port by pinging and opening TCP connections, both to
 * that host and to fixed reference hosts, then logs a text report and posts it to the report
 * queue. check runs the probe on a network executor and then calls the callback, while
 * checkBlocking runs it on the calling thread. Both first pass shouldCheck, which rate-limits by
 * host and port. They then hold checkLock while probe threads fill the shared hosts, pingResults
 * and tcpResults arrays, and wait on latches so each report is built only after every thread has
 * counted down.
 */
package com.draletro.adapter.xrtc.net_checker;

import com.draletro.core.common.log.VIULogger;
import com.draletro.core.datareport.appreport.AppReportCode;
import com.draletro.core.datareport.appreport.ReportQueue;
import com.draletro.play.utils.AppExecutors;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

public class ReachableChecker {

    static final String TAG = "ReachableChecker";

    /**
     * Minimum gap since the last accepted check of any host before a host/port not seen before may
     * be checked; copied from the builder.
     */
    private long timeoutMs = 3000;
    /**
     * Time of the most recently accepted check, shared by all host/port keys.
     */
    private long lastCheckTime = 0;
    private Callback2 callback = null;
    // 0-8: probe host ports, 9: qq.com, 10: baidu.com, 11: checked host
    private boolean[] tcpResults = new boolean[12];
    private String tag;
    /**
     * Ports tried on hosts[2]; index i here matches tcpResults[i] for i 0 to 8.
     */
    private int[] ports = {80, 443, 5001, 10001, 20001, 30001, 40001, 50001, 60001};

    private AppReportCode reporter;
    /**
     * Must equal ports.length, because the port loops, the report loop and the TCP latch size all
     * use it.
     */
    private final int portCount = 9;
    /**
     * Indices 0 to 2 are fixed ping targets, and index 3 is overwritten with the host under check
     * at the start of each run.
     */
    private String[] hosts = {"qq.com", "baidu.com", "sdk-netcheck.vendor.example", ""};
    /**
     * Ping outcomes in the same index order as hosts.
     */
    private boolean[] pingResults = new boolean[4];

    public interface Callback2 {
        void onComplete();
    }

    /**
     * Keyed by host followed by port, for example "example.com" and 443 give "example.com443".
     */
    private Map<String, Long> lastCheckTimes = new HashMap<>();
    /**
     * Serializes whole probe runs so two runs never write the shared arrays at the same time.
     */
    private final Object checkLock = new Object();

    private ReachableChecker(Builder builder) {
        this.reporter = builder.reporter;
        this.tag = builder.tag;
        this.timeoutMs = builder.timeoutMs;
        this.callback = builder.callback;
    }

    /**
     * Reads pingResults, so it must run after the ping latch has been released; host and port only
     * label the report.
     */
    private String buildPingReport(String host, int port) {
        return tag + " ReachableChecker Ping " + host + ":" + port + " result: "
                + pingResults[3] + "\n"
                + ";ping qq.com result: " + pingResults[0] + "\n"
                + ";ping baidu.com result: " + pingResults[1] + "\n"
                + ";ping sdk-netcheck.vendor.example result:" + pingResults[2];
    }

    /**
     * Splits the ports by tcpResults[0..8]; for example, if only 80 and 443 connected, sucPort
     * ends as " sucPort: 80 , 443 , ", and each list keeps a trailing separator.
     */
    private String buildTcpReport(String host, int port) {
        String sucPort = " sucPort: ";
        String failedPort = " failedPort: ";
        for (int i=0; i<portCount; i++) {
            if (tcpResults[i]) {
                sucPort += (ports[i] + " , ");
            } else {
                failedPort += (ports[i] + " , ");
            }
        }
        return tag + " ReachableChecker tcp " + host + ":" + port + " result: " + tcpResults[11] + "\n"
                + ";tcp qq.com result: " + tcpResults[9]+ "\n"
                + ";tcp baidu.com result: " + tcpResults[10] + "\n"
                + ";tcp sdk-netcheck.vendor.example result: " + sucPort + failedPort;
    }

    // A known host/port is rechecked after 5 minutes; a new one after timeoutMs since the last check
    private synchronized boolean shouldCheck(String host, int port) {
        // With timeoutMs 3000: the first call for a key at t=10000 passes because lastCheckTime is
        // 0. A different new key at t=11000 is refused, since 1000 < 3000. The first key again at
        // t=200000 is refused, and it passes from t=310000.
        String key = host + port;
        if (lastCheckTimes.containsKey(key)) {
            long lastCheckTimeForHostPort = lastCheckTimes.get(key);
            if (System.currentTimeMillis() - lastCheckTimeForHostPort < 5 * 60 * 1000) {
                return false;
            }
        } else {
            if (System.currentTimeMillis() - lastCheckTime < timeoutMs) {
                return false;
            }
        }
        // Accepting a check updates both the global time and this key's time, so any accepted
        // check also delays checks of new keys.
        lastCheckTime = System.currentTimeMillis();
        lastCheckTimes.put(key, lastCheckTime);
        return true;
    }

    /**
     * Returns at once; when rate-limited, the callback still fires on the caller's thread, so
     * callers get onComplete on both paths.
     */
    public void check(String host, int port) {
        if (!shouldCheck(host, port)) {
            if (callback != null) {
                callback.onComplete();
            }
            return;
        }

        // The probe runs on the network executor so the caller is not blocked for the seconds that
        // pings and connects can take.
        AppExecutors.networkIO().execute(new Runnable() {
            @Override
            public void run() {
                synchronized (checkLock) {
                // This must be set before the probe threads start, because ping thread 3 and the
                // tcp11 thread read hosts[3] when they run.
                hosts[3] = host;
                // One ping thread per entry in hosts, each sending 3 requests with -w 1; a host
                // counts as reachable on any reply line.
                final CountDownLatch pingLatch = new CountDownLatch(4);
                for (int ii = 0; ii < 4; ii++) {
                    final int finalII = ii;
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            if (finalII == 3) {
                                pingResults[finalII] = pingHost(hosts[finalII], 3, 1, port);
                            } else {
                                pingResults[finalII] = pingHost(hosts[finalII], 3, 1, 0);
                            }
                            pingLatch.countDown();
                        }
                    }, "ServerNetChecker-ping" + ii).start();
                }
                try {
                    pingLatch.await();
                } catch (InterruptedException interruptedException) {
                }
                String pingReport = buildPingReport(host, port);
                VIULogger.water(9, TAG, pingReport);
                
                // Twelve counts: the single connects for indices 9, 10 and 11, plus one per entry
                // in ports.
                final CountDownLatch tcpLatch = new CountDownLatch(portCount + 3);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Every TCP probe uses a fixed 3000 ms connect timeout, independent of
                        // timeoutMs.
                        tcpResults[9] = tcpConnect("qq.com", 443, 3000);
                        tcpLatch.countDown();
                    }
                }, "ServerNetChecker-tcp9").start();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        tcpResults[10] = tcpConnect("baidu.com", 443, 3000);
                        tcpLatch.countDown();
                    }
                }, "ServerNetChecker-tcp10").start();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        tcpResults[11] = tcpConnect(hosts[3], port, 3000);
                        tcpLatch.countDown();
                    }
                }, "ServerNetChecker-tcp11").start();
                // Each port gets its own thread, so the nine connects run in parallel and the wait
                // lasts about as long as the slowest one.
                for (int i = 0; i < portCount; i++) {
                    int finalI = i;
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            tcpResults[finalI] = tcpConnect("sdk-netcheck.vendor.example", ports[finalI], 3000);
                            tcpLatch.countDown();
                        }
                    }, "ServerNetChecker-tcp" + i).start();
                }
                try {
                    tcpLatch.await();
                } catch (InterruptedException interruptedException) {
                }
                String tcpReport = buildTcpReport(host, port);
                VIULogger.water(9, TAG, tcpReport);

                // This path joins the two reports with a newline, whereas checkBlocking joins them
                // with ";".
                ReportQueue.getInstance().postReport(reporter, pingReport + "\n" + tcpReport);
                }

                // Runs after checkLock is released, so the callback does not hold up another run
                // waiting for the lock.
                if (callback != null) {
                    callback.onComplete();
                }
            }
        });
    }

    /**
     * Resolves the name first so a lookup failure is caught like a connect failure. Any Throwable,
     * including a connect that exceeds timeout ms, gives false, and the socket is closed on every
     * path.
     */
    public boolean tcpConnect(String host, int port, int timeout) {
        Socket socket = new Socket();
        try {
            InetAddress.getAllByName(host);
            InetSocketAddress remoteAddr = new InetSocketAddress(host, port);
            socket.connect(remoteAddr, timeout);
            VIULogger.water(9, TAG, "ReachableChecker tcp: " + host + ":" + port + " suc");
        } catch (Throwable e) {
            VIULogger.water(6, TAG, "ReachableChecker tcp socket  port: " + port + "  error:" + e);
            return false;
        } finally {
            try {
                socket.close();
            } catch (Throwable ignored) {
            }
        }
        return true;
    }

    /**
     * Reachable means at least one reply line; both no replies (0) and failure (-1) give false.
     */
    public boolean pingHost(String host, int count, int deadline, int port) {
        int resp = PingUtil.ping(host, count, deadline);
        return resp > 0;
    }

    /**
     * Runs the same probe sequence as check but blocks the calling thread until all ping and TCP
     * threads finish. When rate-limited it returns without posting anything, and on neither path
     * does it invoke the callback.
     */
    public void checkBlocking(String host, int port) {
        if (!shouldCheck(host, port)) {
            return;
        }
        synchronized (checkLock) {
        // Set inside the lock before any probe thread starts, for the same reason as in check.
        hosts[3] = host;

        final CountDownLatch pingLatch = new CountDownLatch(4);
        for (int ii = 0; ii < 4; ii++) {
            final int finalII = ii;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    if (finalII == 3) {
                        pingResults[finalII] = pingHost(hosts[finalII], 3, 1, port);
                    } else {
                        pingResults[finalII] = pingHost(hosts[finalII], 3, 1, 0);
                    }
                    pingLatch.countDown();
                }
            }, "ServerNetChecker-ping" + ii).start();
        }
        try {
            pingLatch.await();
        } catch (InterruptedException interruptedException) {
        }
        String pingReport = buildPingReport(host, port);
        VIULogger.water(9, TAG, pingReport);

        final CountDownLatch tcpLatch = new CountDownLatch(portCount + 3);
        new Thread(new Runnable() {
            @Override
            public void run() {
                tcpResults[9] = tcpConnect("qq.com", 443, 3000);
                tcpLatch.countDown();
            }
        }, "ServerNetChecker-tcp9").start();
        new Thread(new Runnable() {
            @Override
            public void run() {
                tcpResults[10] = tcpConnect("baidu.com", 443, 3000);
                tcpLatch.countDown();
            }
        }, "ServerNetChecker-tcp10").start();
        new Thread(new Runnable() {
            @Override
            public void run() {
                tcpResults[11] = tcpConnect(hosts[3], port, 3000);
                tcpLatch.countDown();
            }
        }, "ServerNetChecker-tcp11").start();
        for (int i = 0; i < portCount; i++) {
            int finalI = i;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    tcpResults[finalI] = tcpConnect("sdk-netcheck.vendor.example", ports[finalI], 3000);
                    tcpLatch.countDown();
                }
            }, "ServerNetChecker-tcp" + i).start();
        }
        try {
            tcpLatch.await();
        } catch (InterruptedException interruptedException) {
        }
        String tcpReport = buildTcpReport(host, port);
        VIULogger.water(9, TAG, tcpReport);

        ReportQueue.getInstance().postReport(reporter, pingReport + ";" + tcpReport);
        }
    }

    /**
     * Fields left unset keep their defaults: a 3000 ms timeout, and a null reporter, tag and
     * callback.
     */
    public static class Builder {
        private long timeoutMs = 3000;
        private AppReportCode reporter;
        private String tag;
        private Callback2 callback = null;

        public static Builder newBuilder() {
            return new Builder();
        }

        /**
         * Sets the gap that shouldCheck enforces before a host/port not seen before may be
         * checked.
         */
        public Builder setTimeout(long timeout) {
            this.timeoutMs = timeout;
            return this;
        }

        public Builder setReporter(AppReportCode reporter) {
            this.reporter = reporter;
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public ReachableChecker build() {
            return new ReachableChecker(this);
        }
    }
}
