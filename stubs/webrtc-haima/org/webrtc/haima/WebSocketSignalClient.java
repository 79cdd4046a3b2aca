// Stand-in for the vendor WebRTC engine org.webrtc.haima (no registry serves it): only the members the
// cloud-play view calls; it speaks a small JSON signal protocol over one websocket (see HmRtcAdapter).
package org.webrtc.haima;

/**
 * A websocket to the signal v2 server; the host creates it through
 * IWebSocketSignalClientCallback.onCreateWebSocketClient.
 */
public abstract class WebSocketSignalClient {
    public interface IWebSocketConnectionEvent {
        void onOpen();

        void onMessage(String message);

        void onClose(int code, String reason);
    }

    public interface IWebSocketSignalClientCallback {
        void onSignalConnected();

        void onSignalDisconnected();

        void onSignalStatus(String status);

        void onSignalReceiveMessage(String type, String message);

        void onSignalSendMessage(String sendTo, String type, org.json.JSONObject message);

        void onSignalV2Connected();

        void onSignalV2Disconnected();

        void onSignalV2Status(String status);

        void onSignalV2RecvOffer();

        WebSocketSignalClient onCreateWebSocketClient(android.content.Context context, String serverUrl, IWebSocketConnectionEvent connectEvent);

        void onReleaseWebSocketClient(WebSocketSignalClient signalClient);
    }

    public abstract void connect();

    public abstract boolean send(String message);

    public abstract void close();
}
