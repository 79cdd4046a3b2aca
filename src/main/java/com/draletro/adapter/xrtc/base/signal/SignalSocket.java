package com.draletro.adapter.xrtc.base.signal;

/** The signalling connection of the RTC adapter: text messages both ways and its state. */
public interface SignalSocket {
    enum ConnectionState {
        Disconnect,
        Connecting,
        Connected
    }

    interface SignalCallback {
        void onConnected();

        void onMessage(String data);

        void onClose();

        void onFailure(String errorMsg);
    }

    void connect();

    void disconnect();

    void send(String message);

    void setListener(SignalCallback listener);
}
