/*
 * Fetches key mapping lists for the session's current config through one of two lazily built
 * fetchers, chosen by useCustomFetcher. setState or checkFetch first stores the config, and fetch
 * does nothing until one is stored. A fetching flag keeps checkFetch from starting a second
 * request while one is in flight.
 */
package com.quavino.gaming.hex;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

import java.util.ArrayList;

public final class KeyMappingManager {
    @Nullable
    private KeyMappingNormalFetcher normalFetcher;
    @Nullable
    private GameSession3 mapping;
    @Nullable
    private KeyMappingCustomFetcher customFetcher;
    private boolean useCustomFetcher = false;
    @NonNull
    private FetchState fetchState = FetchState.IDLE;
    /**
     * Set by fetch and cleared only when the fetcher calls back through the wrapped callback.
     */
    private boolean fetching = false;

    public interface MappingListCallback {
        @UiThread
        void onMappingList(@NonNull ArrayList<KeyConfig> arrayList);
    }

    public interface MappingResultCallback {
        @UiThread
        void onMappingResult(@Nullable KeyProfileList keyProfileList);
    }

    private void storeMapping(@NonNull GameSession runtime) {
        this.mapping = runtime.getCurrentConfig();
    }

    public final KeyMappingCustomFetcher getCustomFetcher() {
        if (this.customFetcher == null) {
            this.customFetcher = new KeyMappingCustomFetcher();
        }
        return this.customFetcher;
    }

    public final void setState(FetchState fetchState, @NonNull GameSession runtime) {
        this.fetchState = fetchState;
        storeMapping(runtime);
    }

    public void checkFetch(GameSession runtime) {
        if (this.fetching) {
            return;
        }
        // Fills an empty mapping only; a config that is already stored is kept even if the
        // session's config has changed.
        if (this.mapping == null && runtime.getCurrentConfig() != null) {
            storeMapping(runtime);
        }
        Logger.infoTagged("KeyMapping", "checkFetch");
        // The empty callback discards the list; only the fetching flag gets reset.
        fetch(list -> {});
    }

    public final void fetch(@NonNull MappingListCallback callback) {
        if (this.mapping == null) {
            return;
        }
        this.fetching = true;
        // Wraps the caller's callback so fetching is cleared before it runs.
        MappingListCallback done = list -> {
            this.fetching = false;
            callback.onMappingList(list);
        };
        if (this.useCustomFetcher) {
            getCustomFetcher().fetch(this.fetchState, this.mapping, done);
        } else {
            getNormalFetcher().fetch(this.fetchState, this.mapping, done);
        }
    }

    public final KeyMappingNormalFetcher getNormalFetcher() {
        if (this.normalFetcher == null) {
            this.normalFetcher = new KeyMappingNormalFetcher();
        }
        return this.normalFetcher;
    }
}
