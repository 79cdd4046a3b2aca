package com.quavino.gaming.api;

import androidx.annotation.NonNull;

import java.net.UnknownHostException;

/**
 * Host name resolver the embedding app may install with IPlayApi.setDnsResolver. It is used for
 * the HTTP requests and the push socket.
 */
public interface IDnsResolver {

    /**
     * @return the IP addresses of host, as strings
     */
    @NonNull
    String[] resolve(@NonNull String host) throws UnknownHostException;
}
