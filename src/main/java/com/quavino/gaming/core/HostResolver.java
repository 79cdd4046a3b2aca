package com.quavino.gaming.core;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quavino.gaming.api.IDnsResolver;
import com.quavino.gaming.api.NApi;

import java.net.UnknownHostException;
import java.util.Collection;

/**
 * Resolves host names through the resolver the embedding app installed (IPlayApi.setDnsResolver),
 * and picks the address to test the bandwidth against.
 */
public final class HostResolver {
    private static final HostResolver INSTANCE = new HostResolver();

    public static HostResolver getInstance() {
        return INSTANCE;
    }

    /** The addresses of host from the app's resolver; none when the app installed none. */
    @Nullable
    public String[] resolve(@NonNull String host) throws UnknownHostException {
        IDnsResolver resolver = NApi.getIns().getConfig().DNS_RESOLVER;
        return resolver == null ? null : resolver.resolve(host);
    }

    /** The first usable one of the server's speed-test hosts, as a url ("" when there is none). */
    @NonNull
    public String resolve(@Nullable Collection<String> hosts) {
        if (hosts != null) {
            for (String host : hosts) {
                if (!TextUtils.isEmpty(host)) {
                    return host.startsWith("http") ? host : "https://" + host;
                }
            }
        }
        return "";
    }
}
