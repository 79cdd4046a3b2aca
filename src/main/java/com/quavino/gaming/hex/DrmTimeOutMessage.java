package com.quavino.gaming.hex;

/** Push "drm_time_out_notify"; its text stays in json for the listeners that read it. */
public class DrmTimeOutMessage extends PushMessage {
}
