// Stand-in for the OkSocket TCP client library (com.xuhao.didi; not served by any registry): only the members the app calls.
package com.xuhao.didi.socket.client.sdk.client.action;

import com.xuhao.didi.core.iocore.interfaces.IPulseSendable;
import com.xuhao.didi.core.iocore.interfaces.ISendable;
import com.xuhao.didi.core.pojo.OriginalData;
import com.xuhao.didi.socket.client.sdk.client.ConnectionInfo;

/** Receiver of connection events; every method does nothing until overridden. */
public abstract class SocketActionAdapter {
    public void onSocketIOThreadStart(String action) { }
    public void onSocketIOThreadShutdown(String action, Exception e) { }
    public void onSocketConnectionSuccess(ConnectionInfo info, String action) { }
    public void onSocketConnectionFailed(ConnectionInfo info, String action, Exception e) { }
    public void onSocketDisconnection(ConnectionInfo info, String action, Exception e) { }
    public void onSocketReadResponse(ConnectionInfo info, String action, OriginalData data) { }
    public void onSocketWriteResponse(ConnectionInfo info, String action, ISendable data) { }
    public void onPulseSend(ConnectionInfo info, IPulseSendable data) { }
}
