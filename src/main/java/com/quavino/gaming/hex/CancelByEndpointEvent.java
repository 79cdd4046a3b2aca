package com.quavino.gaming.hex;

/** Push "cancellation_by_other_endpoint"; its text stays in json for the listeners that read it. */
public class CancelByEndpointEvent extends PushMessage {
}
