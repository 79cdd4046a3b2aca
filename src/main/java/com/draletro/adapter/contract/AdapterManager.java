package com.draletro.adapter.contract;

import com.draletro.adapter.ls.LsStreamAdapter;
import com.draletro.core.common.log.VIULogger;

/**
 * Holds the stream adapter of the session: the player adapter PlayerControl drives, which is also
 * the input channel and codec listener of the stream connection.
 */
public class AdapterManager {
    private static final String TAG = "AdapterManager";
    private static volatile LsStreamAdapter adapter;

    /** Prepares a session: a fresh adapter is made on the next createPlayerAdapter. */
    public static synchronized void init() {
        VIULogger.water(4, TAG, "init, protocol " + AdapterContract.getProtocol());
    }

    public static synchronized PlayerAdapter createPlayerAdapter() {
        if (adapter == null) {
            adapter = new LsStreamAdapter();
        }
        return adapter;
    }

    /** The stream connection of the current adapter, or null. */
    public static CodecSwitchListener getAdapter() {
        return adapter;
    }

    /** Drops the adapter after releasing it, so the next session starts clean. */
    public static synchronized void releaseAdapter() {
        if (adapter != null) {
            adapter.release();
            adapter = null;
        }
    }
}
