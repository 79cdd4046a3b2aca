package com.draletro.core.network.http;

/** The okhttp call steps OkHttpEventLogger records, named as okhttp's EventListener names them. */
public enum CallEventType {
    dnsStart, dnsEnd, connectStart, secureConnectStart, secureConnectEnd, connectEnd, connectFailed,
    connectionAcquired, connectionReleased, requestHeadersStart, requestHeadersEnd, requestBodyStart,
    requestBodyEnd, responseHeadersStart, responseHeadersEnd, responseBodyStart, responseBodyEnd, callEnd,
    callFailed
}
