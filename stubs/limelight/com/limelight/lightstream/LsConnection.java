/*
 * Stand-in for the stream connection of the vendor's Moonlight-style library (com.limelight.lightstream),
 * which no registry serves. It carries only the control stream: a TCP connection to the stream
 * server's input port, on which whole control packets go out as they are and come back as they
 * arrive. Video and audio, which the library decodes itself, are not carried. Events go to the
 * library's listener interface a: c(0)/c(-1) for the connect result, a(data, 0) for received bytes,
 * a(time) when the connection ends.
 */
package com.limelight.lightstream;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicLong;

public class LsConnection {
    private static final int CONNECT_TIMEOUT_MS = 5000;
    private final a listener;
    private volatile Socket socket;
    private volatile OutputStream out;
    private final AtomicLong bytesSent = new AtomicLong();
    private final AtomicLong bytesReceived = new AtomicLong();
    private volatile long lastReceiveTime;

    public LsConnection(a listener) {
        this.listener = listener;
    }

    /** Connects on a background thread and reports the result through the listener. */
    public void start(String host, int port) {
        Thread t = new Thread(() -> run(host, port), "ls-connection");
        t.setDaemon(true);
        t.start();
    }

    private void run(String host, int port) {
        Socket s = new Socket();
        try {
            s.connect(new InetSocketAddress(host, port), CONNECT_TIMEOUT_MS);
            s.setTcpNoDelay(true);
            socket = s;
            out = s.getOutputStream();
        } catch (IOException | IllegalArgumentException e) {
            listener.c(-1);
            return;
        }
        listener.c(0);
        listener.b();
        byte[] buf = new byte[4096];
        try (InputStream in = s.getInputStream()) {
            int n;
            while ((n = in.read(buf)) > 0) {
                bytesReceived.addAndGet(n);
                lastReceiveTime = System.currentTimeMillis();
                listener.a(Arrays.copyOf(buf, n), 0);
            }
        } catch (IOException e) {
            // closed
        }
        if (socket == s) {
            socket = null;
            listener.a(lastReceiveTime);
        }
    }

    public boolean isConnected() {
        Socket s = socket;
        return s != null && s.isConnected() && !s.isClosed();
    }

    /** Sends one packet; false when not connected or the write failed. */
    public synchronized boolean send(byte[] packet) {
        OutputStream o = out;
        if (o == null || !isConnected()) {
            return false;
        }
        try {
            o.write(packet);
            o.flush();
            bytesSent.addAndGet(packet.length);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** Bytes sent (type 0) or received (any other type) since the connection started. */
    public long getBytes(int type) {
        return type == 0 ? bytesSent.get() : bytesReceived.get();
    }

    /** Closes the connection without a listener call. */
    public void stop() {
        Socket s = socket;
        socket = null;
        out = null;
        if (s != null) {
            try {
                s.close();
            } catch (IOException e) {
                // already closed
            }
        }
    }
}
