package com.draletro.adapter.xrtc.base.datachannel;

/** Takes outgoing control data (ControlEventSender hands it its packets). */
public interface DataTransport<T> {
    void onData(Object data);
}
