package com.draletro.core.eventsystem;

import com.draletro.core.network.api.state.NetworkType;

/** The device's network changed to networkType. */
public class NetworkEvent {
    public final NetworkType networkType;

    public NetworkEvent(NetworkType networkType) {
        this.networkType = networkType;
    }
}
