// Stand-in for the vendor streaming library com.btstream: the stream connection to a host. The stand-in's
// stream is a line protocol over TCP (no video): HELLO with the session's id and password and the stream
// settings, answered OK or ERR <reason>; PING every second, answered PONG (round-trip time and loss);
// PARAMS <fps> <kbps>; PAD <buttons> <lx> <ly> <rx> <ry>; BYE. The host may send END to end the stream.
package com.btstream.nvstream;

import android.content.Context;
import com.btstream.binding.audio.AndroidAudioRenderer;
import com.btstream.binding.video.MediaCodecDecoderRenderer;
import com.btstream.nvstream.http.ComputerDetails;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

public class NvConnection {
    private final ComputerDetails.AddressTuple address;
    private final String uniqueId;
    private final StreamConfiguration config;
    private final ComputerDetails computer;
    private volatile Socket socket;
    private volatile PrintWriter out;
    private volatile boolean stopped;
    private volatile long pingSentAt;
    private volatile int rttMs;
    private int pingsSent, pingsLost;

    public NvConnection(Context context, ComputerDetails.AddressTuple address, int httpsPort, String uniqueId,
                        StreamConfiguration config, Object cryptoProvider, ComputerDetails computer) {
        this.address = address;
        this.uniqueId = uniqueId;
        this.config = config;
        this.computer = computer;
    }

    public void start(AndroidAudioRenderer audio, MediaCodecDecoderRenderer video, NvConnectionListener listener) {
        Thread t = new Thread(() -> run(audio, video, listener), "NvConnection");
        t.setDaemon(true);
        t.start();
    }

    private void run(AndroidAudioRenderer audio, MediaCodecDecoderRenderer video, NvConnectionListener listener) {
        listener.stageStarting("connection");
        BufferedReader in;
        try {
            Socket s = new Socket();
            socket = s;
            s.connect(new InetSocketAddress(address.address, address.port), 5000);
            out = new PrintWriter(s.getOutputStream(), true);
            in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
            out.println("HELLO " + uniqueId + " " + computer.uuid + " " + computer.password + " " + config.width
                    + " " + config.height + " " + config.refreshRate + " " + config.bitrate);
            String reply = in.readLine();
            if (!"OK".equals(reply)) {
                close();
                listener.stageFailed("connection", reply == null ? -1 : 1);
                return;
            }
        } catch (IOException e) {
            close();
            if (!stopped) listener.stageFailed("connection", -1);
            return;
        }
        listener.stageComplete("connection");
        if (audio != null) audio.start();
        if (video != null) video.renderFrame();
        listener.connectionStarted();
        Thread pinger = new Thread(() -> ping(listener), "NvConnection-ping");
        pinger.setDaemon(true);
        pinger.start();
        int code = -1;
        try {
            for (String line; (line = in.readLine()) != null; ) {
                if (line.equals("PONG")) {
                    rttMs = (int) (System.currentTimeMillis() - pingSentAt);
                    pingSentAt = 0;
                } else if (line.equals("END")) {
                    code = 0;
                    break;
                }
            }
        } catch (IOException ignored) {
        }
        close();
        if (audio != null) audio.release();
        if (!stopped) listener.connectionTerminated(code);
    }

    private void ping(NvConnectionListener listener) {
        while (!stopped && socket != null) {
            boolean lost;
            synchronized (this) {
                lost = pingSentAt != 0;
                if (lost) pingsLost++;
                pingsSent++;
                pingSentAt = System.currentTimeMillis();
            }
            send("PING");
            listener.connectionStatusUpdate(lost || rttMs > 150 ? 1 : 0);
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    public int getRoundTripTime() {
        return rttMs;
    }

    public synchronized float getPacketLossPercent() {
        return pingsSent == 0 ? 0f : 100f * pingsLost / pingsSent;
    }

    public boolean updateVideoStreamParams(int fps, int bitrateKbps) {
        config.refreshRate = fps;
        config.bitrate = bitrateKbps;
        return send("PARAMS " + fps + " " + bitrateKbps);
    }

    public boolean sendControllerInput(int buttons, short lx, short ly, short rx, short ry) {
        return send("PAD " + buttons + " " + lx + " " + ly + " " + rx + " " + ry);
    }

    private boolean send(String line) {
        PrintWriter w = out;
        if (w == null || stopped) return false;
        w.println(line);
        return !w.checkError();
    }

    public void stop() {
        send("BYE");
        stopped = true;
        close();
    }

    private void close() {
        Socket s = socket;
        socket = null;
        out = null;
        if (s != null) try { s.close(); } catch (IOException ignored) { }
    }
}
