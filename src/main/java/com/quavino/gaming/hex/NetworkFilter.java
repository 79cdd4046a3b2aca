/*
 * Rewrites network entries so that each handle belongs to at most one name, using a handle-to-name
 * map that lasts until clear. filter and filterAll both go through filterInformation, which tries
 * up to three candidate handles through register and returns null when all are taken. register and
 * clear lock the instance, so each claim is atomic, although a full filterInformation call is not.
 */
package com.quavino.gaming.hex;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.webrtcncg.NetworkChangeDetector;

/**
 * Keeps handles unique by remembering which name owns each handle. When bypass, read from SdkState
 * at construction, is set, input passes through unchanged and nothing is recorded.
 */
public class NetworkFilter {
    /**
     * The first name to claim a handle keeps it; entries are removed only by clear.
     */
    private final HashMap<Long, String> nameByHandle = new HashMap();
    /**
     * Public and mutable after construction; while it is true, clear also leaves the map
     * untouched.
     */
    public boolean bypass;

    public NetworkFilter() {
        this.bypass = SdkState.getInstance().networkFilterBypass;
    }

    /**
     * Returns true when the handle was free (and is now bound) or is already bound to this same
     * name, and false when another name holds it.
     */
    private synchronized boolean register(long handle, @NonNull String name) {
        if (!this.nameByHandle.containsKey(handle)) {
            this.nameByHandle.put(handle, name);
            SdkState.getDataSink().logEvent("NetworkFilter", "inserted, name = " + name + ", handle = " + handle);
            return true;
        } else {
            String existingName = this.nameByHandle.get(handle);
            if (existingName != null && existingName.equals(name)) {
                SdkState.getDataSink().logEvent("NetworkFilter", "existed, name = " + name + ", handle = " + handle);
                return true;
            } else {
                return false;
            }
        }
    }

    // Tries the original handle first, then handles derived from the name, until one is free or already bound to this name.
    @Nullable
    private NetworkChangeDetector.NetworkInformation filterInformation(NetworkChangeDetector.NetworkInformation info) {
        String name = info.name;
        // A missing name is derived from the handle, for example handle 5 gives "wlan5", so
        // unnamed networks still get a stable key.
        if (name == null || name.length() == 0) {
            name = "wlan" + info.handle;
        }

        if (this.register(info.handle, name)) {
            // A new object is built rather than the input changed, because the name or handle may
            // differ from the input's.
            return new NetworkChangeDetector.NetworkInformation(name, info.type, info.underlyingTypeForVpn, info.handle, info.ipAddresses);
        } else {
            // Second try: the name's hashCode widened to long, which stays in int range. For
            // example, if "eth0" already holds handle 100, "wlan0" tries its own hashCode next.
            long hash = (long)name.hashCode();
            if (this.register(hash, name)) {
                return new NetworkChangeDetector.NetworkInformation(name, info.type, info.underlyingTypeForVpn, hash, info.ipAddresses);
            } else {
                // Third try: the hashCode of the handle joined with the name, for example 100 and
                // "wlan0" give the hashCode of "100wlan0".
                hash = (info.handle + name).hashCode();
                if (this.register(hash, name)) {
                    return new NetworkChangeDetector.NetworkInformation(name, info.type, info.underlyingTypeForVpn, hash, info.ipAddresses);
                } else {
                    // All three candidates are held by other names, so the entry is dropped.
                    SdkState.getDataSink().logEvent("NetworkFilter", "wrong network-handle, skipping name = " + name + ", handle = " + info.handle);
                    return null;
                }
            }
        }
    }

    @NonNull
    public List<NetworkChangeDetector.NetworkInformation> filterAll(List<NetworkChangeDetector.NetworkInformation> list) {
        if (this.bypass) {
            return list;
        } else {
            // Keeps input order and leaves out dropped entries; in bypass mode the caller's own
            // list is returned instead.
            List<NetworkChangeDetector.NetworkInformation> filtered = new ArrayList();
            Iterator<NetworkChangeDetector.NetworkInformation> it = list.iterator();

            while(it.hasNext()) {
                NetworkChangeDetector.NetworkInformation info = it.next();
                NetworkChangeDetector.NetworkInformation target = this.filterInformation(info);
                if (target != null) {
                    filtered.add(target);
                }
            }

            return filtered;
        }
    }

    /**
     * Returns null when no candidate handle is available.
     */
    @Nullable
    public NetworkChangeDetector.NetworkInformation filter(NetworkChangeDetector.NetworkInformation info) {
        return this.bypass ? info : this.filterInformation(info);
    }

    /**
     * After clearing, any name can claim any handle again.
     */
    public synchronized void clear() {
        if (!this.bypass) {
            this.nameByHandle.clear();
        }
    }
}
