/*
 * Keeps one-shot push callbacks keyed by id. register and unregister change the map on the worker
 * thread. dispatch removes the matching callback and runs it on the main thread with the message,
 * and freeAll empties the map and calls each pending callback with null.
 */
package com.quavino.gaming.hex;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import java.util.HashMap;

public final class PushManager {
    @NonNull
    private final HashMap<String, PushCallback> callbacks = new HashMap<>();

    @WorkerThread
    public void freeAll() {
        if (callbacks.isEmpty()) return;
        // The copy is handed to the main thread so that clearing the live map here cannot affect
        // the iteration there.
        HashMap<String, PushCallback> copy = (HashMap<String, PushCallback>) callbacks.clone();
        callbacks.clear();
        AppHub.postToMainThread(() -> {
            for (PushCallback callback : copy.values()) {
                Logger.info("PushImpl", "callback on freeAll", callback);
                callback.onPush(null);
            }
            copy.clear();
        });
    }

    @WorkerThread
    public void unregister(String id) {
        if (TextUtils.isEmpty(id)) return;
        callbacks.remove(id);
    }

    @WorkerThread
    public void register(String id, PushCallback callback) {
        if (TextUtils.isEmpty(id) || null == callback) return;
        // Registering an id again replaces the previous callback without notifying it.
        callbacks.put(id, callback);
    }

    @WorkerThread
    public boolean dispatch(PushMessage event) {
        if (null == event || TextUtils.isEmpty(event.id)) return false;
        if (callbacks.isEmpty()) return false;
        String id = event.id;
        if (!callbacks.containsKey(id)) return false;

        PushCallback callback = callbacks.get(id);
        // Removed before posting, so each registration fires at most once.
        callbacks.remove(id);
        Logger.info("PushImpl", "callback on match", event);
        if (null != callback) {
            // 移除在backWorker中，需要在MainThread回调push
            AppHub.postToMainThread(() -> callback.onPush(event));
            return true;
        }
        return false;
    }
}
