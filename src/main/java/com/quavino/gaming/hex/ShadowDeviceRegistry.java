package com.quavino.gaming.hex;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The shadow servers of a session (GameSession3.shadowDevices: url to [region, ...]) with their
 * sockets, and which of them went offline. Used on the shadow dispatcher's thread only.
 */
final class ShadowDeviceRegistry {

    static final class Device {
        final String url;
        final String region;
        /** The server's description, as the session lists it. */
        final List<String> info;
        /** The auth sent first on the socket. */
        final Object handshake;
        @Nullable
        ShadowWebSocketClient socket;

        Device(String url, List<String> info, Object handshake) {
            this.url = url;
            this.info = info == null ? Collections.emptyList() : info;
            this.region = this.info.isEmpty() ? url : this.info.get(0);
            this.handshake = handshake;
        }
    }

    private final Map<String, Device> devices = new LinkedHashMap<>();
    private final Set<String> offline = new LinkedHashSet<>();

    /** Takes the session's servers; the sockets of servers it no longer lists are closed. */
    void update(@NonNull GameSession3 session) {
        Map<String, List<String>> listed = session.shadowDevices == null ? Collections.emptyMap() : session.shadowDevices;
        for (Device old : devices.values()) {
            if (!listed.containsKey(old.url) && old.socket != null) {
                old.socket.close();
            }
        }
        devices.clear();
        offline.clear();
        for (Map.Entry<String, List<String>> e : listed.entrySet()) {
            Object auth = session.getMobileAuth(session.fps, e.getKey(), session.syncDevices);
            devices.put(e.getKey(), new Device(e.getKey(), e.getValue(), auth));
        }
    }

    boolean isEmpty() {
        return devices.isEmpty();
    }

    @NonNull
    Set<String> getUrls() {
        return new LinkedHashSet<>(devices.keySet());
    }

    @Nullable
    Device get(String url) {
        return devices.get(url);
    }

    @NonNull
    Collection<Device> getAllDevices() {
        return new ArrayList<>(devices.values());
    }

    @NonNull
    List<Device> getDevices(@NonNull Collection<String> urls) {
        List<Device> list = new ArrayList<>();
        for (String url : urls) {
            Device d = devices.get(url);
            if (d != null) {
                list.add(d);
            }
        }
        return list;
    }

    void markOffline(String url) {
        if (devices.containsKey(url)) {
            offline.add(url);
        }
    }

    boolean isOffline(String url) {
        return offline.contains(url);
    }

    @NonNull
    Set<String> getOfflineUrls() {
        return offline;
    }

    /** The regions of the servers that are offline. */
    @NonNull
    List<String> getOfflineRegions() {
        List<String> regions = new ArrayList<>();
        for (String url : offline) {
            Device d = devices.get(url);
            regions.add(d == null ? url : d.region);
        }
        return regions;
    }

    void clearOffline() {
        offline.clear();
    }
}
