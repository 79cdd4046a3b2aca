// Stand-in for the OkSocket TCP client library (com.xuhao.didi; not served by any registry): only the members the app calls.
package com.xuhao.didi.socket.client.sdk.client;

import java.util.Objects;

/** Address of a server: ip (or host name) and port. */
public class ConnectionInfo {
    private final String ip;
    private final int port;

    public ConnectionInfo(String ip, int port) {
        this.ip = ip;
        this.port = port;
    }

    public String getIp() { return ip; }
    public int getPort() { return port; }

    @Override
    public boolean equals(Object o) {
        return o instanceof ConnectionInfo && ((ConnectionInfo) o).port == port && Objects.equals(((ConnectionInfo) o).ip, ip);
    }

    @Override
    public int hashCode() { return Objects.hash(ip, port); }

    @Override
    public String toString() { return ip + ":" + port; }
}
