// Stand-in for the OkSocket TCP client library (com.xuhao.didi; not served by any registry): only the members the app calls.
package com.xuhao.didi.socket.client.sdk.client.connection;

import com.xuhao.didi.core.iocore.interfaces.IPulseSendable;
import com.xuhao.didi.core.iocore.interfaces.ISendable;
import com.xuhao.didi.core.pojo.OriginalData;
import com.xuhao.didi.core.protocol.IReaderProtocol;
import com.xuhao.didi.socket.client.sdk.client.ConnectionInfo;
import com.xuhao.didi.socket.client.sdk.client.OkSocketOptions;
import com.xuhao.didi.socket.client.sdk.client.action.SocketActionAdapter;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** A plain blocking socket with one reader thread that cuts frames by the reader protocol. */
public class SocketConnection implements IConnectionManager {
    private final ConnectionInfo info;
    private final List<SocketActionAdapter> receivers = new CopyOnWriteArrayList<>();
    private OkSocketOptions options = OkSocketOptions.getDefault();
    private PulseManager pulseManager;
    private volatile Socket socket;
    private volatile boolean manualDisconnect;

    public SocketConnection(ConnectionInfo info) {
        this.info = info;
    }

    @Override
    public IConnectionManager option(OkSocketOptions options) {
        this.options = options;
        return this;
    }

    @Override
    public IConnectionManager registerReceiver(SocketActionAdapter receiver) {
        if (!receivers.contains(receiver)) receivers.add(receiver);
        return this;
    }

    @Override
    public synchronized void connect() {
        if (isConnect()) return;
        manualDisconnect = false;
        Thread t = new Thread(this::run, "oksocket-" + info);
        t.setDaemon(true);
        t.start();
    }

    private void run() {
        for (SocketActionAdapter r : receivers) r.onSocketIOThreadStart("read");
        Socket s = new Socket();
        try {
            s.connect(new InetSocketAddress(info.getIp(), info.getPort()), options.getConnectTimeoutSecond() * 1000);
        } catch (IOException e) {
            for (SocketActionAdapter r : receivers) r.onSocketConnectionFailed(info, "action_connection_failed", e);
            for (SocketActionAdapter r : receivers) r.onSocketIOThreadShutdown("read", e);
            return;
        }
        socket = s;
        for (SocketActionAdapter r : receivers) r.onSocketConnectionSuccess(info, "action_connection_success");
        Exception end;
        try {
            DataInputStream in = new DataInputStream(s.getInputStream());
            IReaderProtocol protocol = options.getReaderProtocol();
            while (true) {
                byte[] head = new byte[protocol.getHeaderLength()];
                in.readFully(head);
                int len = protocol.getBodyLength(head, options.getReadByteOrder());
                if (len < 0) throw new IOException("bad body length " + len);
                byte[] body = new byte[len];
                in.readFully(body);
                OriginalData data = new OriginalData();
                data.setHeadBytes(head);
                data.setBodyBytes(body);
                for (SocketActionAdapter r : receivers) r.onSocketReadResponse(info, "action_read_complete", data);
            }
        } catch (IOException e) {
            end = e;
        }
        closeSocket();
        if (pulseManager != null) pulseManager.dead();
        if (manualDisconnect) {
            for (SocketActionAdapter r : receivers) r.onSocketIOThreadShutdown("read", end);
        } else {
            for (SocketActionAdapter r : receivers) r.onSocketDisconnection(info, "action_disconnection", end);
        }
    }

    private void closeSocket() {
        Socket s = socket;
        socket = null;
        if (s != null) {
            try { s.close(); } catch (IOException ignored) { }
        }
    }

    @Override
    public void disconnect() {
        manualDisconnect = true;
        closeSocket();
    }

    @Override
    public boolean isConnect() {
        Socket s = socket;
        return s != null && s.isConnected() && !s.isClosed();
    }

    @Override
    public IConnectionManager send(ISendable sendable) {
        Socket s = socket;
        if (s == null) return this;
        try {
            byte[] bytes = sendable.parse();
            synchronized (this) {
                OutputStream out = s.getOutputStream();
                out.write(bytes);
                out.flush();
            }
            for (SocketActionAdapter r : receivers) {
                if (sendable instanceof IPulseSendable) r.onPulseSend(info, (IPulseSendable) sendable);
                else r.onSocketWriteResponse(info, "action_write_complete", sendable);
            }
        } catch (IOException e) {
            closeSocket();
        }
        return this;
    }

    @Override
    public synchronized PulseManager getPulseManager() {
        if (pulseManager == null) pulseManager = new PulseManager(this, options.getPulseFrequency());
        return pulseManager;
    }
}
