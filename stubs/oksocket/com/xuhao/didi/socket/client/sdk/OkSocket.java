// Stand-in for the OkSocket TCP client library (com.xuhao.didi; not served by any registry): only the members the app calls.
package com.xuhao.didi.socket.client.sdk;

import com.xuhao.didi.socket.client.sdk.client.ConnectionInfo;
import com.xuhao.didi.socket.client.sdk.client.connection.IConnectionManager;
import com.xuhao.didi.socket.client.sdk.client.connection.SocketConnection;

import java.util.HashMap;
import java.util.Map;

/** Entry point: one connection manager per address, the same one each time it is opened. */
public class OkSocket {
    private static final Map<ConnectionInfo, IConnectionManager> managers = new HashMap<>();

    public static synchronized IConnectionManager open(ConnectionInfo info) {
        IConnectionManager m = managers.get(info);
        if (m == null) {
            m = new SocketConnection(info);
            managers.put(info, m);
        }
        return m;
    }
}
