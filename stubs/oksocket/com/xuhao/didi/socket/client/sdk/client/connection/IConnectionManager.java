// Stand-in for the OkSocket TCP client library (com.xuhao.didi; not served by any registry): only the members the app calls.
package com.xuhao.didi.socket.client.sdk.client.connection;

import com.xuhao.didi.core.iocore.interfaces.ISendable;
import com.xuhao.didi.socket.client.sdk.client.OkSocketOptions;
import com.xuhao.didi.socket.client.sdk.client.action.SocketActionAdapter;

/** One client connection to a server. */
public interface IConnectionManager {
    IConnectionManager option(OkSocketOptions options);
    IConnectionManager registerReceiver(SocketActionAdapter receiver);
    void connect();
    void disconnect();
    boolean isConnect();
    IConnectionManager send(ISendable sendable);
    PulseManager getPulseManager();
}
