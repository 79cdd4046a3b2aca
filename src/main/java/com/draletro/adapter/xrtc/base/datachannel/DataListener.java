package com.draletro.adapter.xrtc.base.datachannel;

/** The channel that finally carries DataChannel2's outgoing bytes. */
public interface DataListener<T> {
    void accept(T data);
}
