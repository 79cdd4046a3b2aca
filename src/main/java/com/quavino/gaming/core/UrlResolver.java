package com.quavino.gaming.core;

import androidx.annotation.NonNull;

import com.quavino.gaming.api.NApi;

/** Makes the server's urls whole: a path ("/...") is taken on the configured API's host. */
public final class UrlResolver {
    private static final UrlResolver INSTANCE = new UrlResolver();

    public static UrlResolver getInstance() {
        return INSTANCE;
    }

    @NonNull
    public String resolve(@NonNull String url) {
        return url.startsWith("/") ? NApi.getIns().getConfig().api(url) : url;
    }
}
