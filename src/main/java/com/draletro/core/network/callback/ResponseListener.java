package com.draletro.core.network.callback;

import com.draletro.core.network.api.RequestPacket;

/** The answer to a request (its response command and decoded payload), or its timeout. */
public interface ResponseListener {
    void onResponse(int rspCmdId, Object payload, RequestPacket request);

    void onTimeout(RequestPacket request);
}
