/*
 * Keeps one-shot result callbacks keyed by request id. register stores a callback only when both
 * the id and the callback are present, replacing any earlier entry for that id. dispatchResult
 * looks up the request's id, removes the entry and invokes it at most once, returning whether a
 * callback ran.
 */
package com.quavino.gaming.hex;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.HashMap;

public final class CallbackRegistry {

    @NonNull
    private final HashMap<String, CallbackHolder.ResultCallback> callbacks = new HashMap<>();

    public final void clearCallbacks() {
        this.callbacks.clear();
    }

    public final void register(String id, CallbackHolder.ResultCallback callback) {
        if (!TextUtils.isEmpty(id) && callback != null) {
            this.callbacks.put(id, callback);
        }
    }

    public final boolean dispatchResult(OperateRequest request) {
        if (request != null && !TextUtils.isEmpty(request.getId())) {
            if (this.callbacks.isEmpty()) {
                return false;
            }
            String id = request.getId();
            if (this.callbacks.containsKey(id)) {
                CallbackHolder.ResultCallback callback = this.callbacks.get(id);
                // Removing before invoking means a callback that registers again under the same id
                // inside onResult stays registered for the next result.
                this.callbacks.remove(id);
                if (callback != null) {
                    callback.onResult(request);
                    return true;
                }
            }
        }
        return false;
    }
}
