/*
 * Resolves WebSocket hosts with the system resolver first. Only when that throws
 * UnknownHostException does it fall back to the injected IDnsResolver, picking one of its
 * addresses at random. If the fallback yields nothing usable, the original exception is rethrown.
 */
package com.quavino.gaming.hex;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.quavino.gaming.api.IDnsResolver;

import java.net.InetAddress;
import java.net.URI;
import java.net.UnknownHostException;
import java.util.Random;

public class WsDnsResolver implements org.java_websocket.client.DnsResolver {
    @NonNull
    private final IDnsResolver resolver;

    public WsDnsResolver(@NonNull IDnsResolver resolver) {
        this.resolver = resolver;
    }

    @Override
    public InetAddress resolve(URI uri) throws UnknownHostException {
        try {
            return InetAddress.getByName(uri.getHost());
        } catch (UnknownHostException e) {
            Logger.info("WSDnsWrapper", uri.getHost(), e);
            String[] ips = resolver.resolve(uri.getHost());
            Logger.info("WSDnsWrapper", "dns resolver ips", ips == null ? "null" : TextUtils.join(",", ips), "for host", uri.getHost());
            if (ips != null && ips.length > 0) {
                // For example, with three addresses nextInt(3) picks index 0, 1 or 2. An empty
                // entry at the chosen index ends in the original exception even if other entries
                // are non-empty.
                String remoteIp = ips[new Random().nextInt(ips.length)];
                if (!TextUtils.isEmpty(remoteIp)) {
                    Logger.info("WSDnsWrapper", "dns resolver select ip", remoteIp, "for host", uri.getHost());
                    // The chosen entry is passed to getByName as an address literal, so an IP
                    // string needs no further lookup.
                    return InetAddress.getByName(remoteIp);
                }
            }
            throw e;
        }
    }
}
