/*
 * Lazily fetches ApiService2 from AppHub and caches it with double-checked locking.
 */
package com.quavino.gaming.hex;

import androidx.annotation.Nullable;

public class ApiManager {

    @Nullable
    private static ApiService2 instance;

    public static ApiService2 getInstance() {
        ApiService2 ins = instance;
        if (ins != null) return ins;
        synchronized (ApiManager.class) {
            // Re-read under the lock so racing threads fetch the service only once.
            ins = instance;
            if (ins != null) return ins;

            ins = AppHub.getService(ApiService2.class);
            instance = ins;
            return ins;
        }
    }

}
