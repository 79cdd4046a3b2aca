/*
 * Creates named EventBus2 scopes as EventBusImpl instances bound to the main looper's thread id;
 * globalScope is one shared scope made at class load.
 */
package com.quavino.gaming.hex;

import android.os.Looper;

import androidx.annotation.NonNull;

public final class MainThreadScopes {
    static boolean initialized;
    public static final EventBus2 globalScope = createScope("GLOBAL");

    @NonNull
    public static EventBus2 createScope(String tag) {
        long threadId = Looper.getMainLooper().getThread().getId();
        return new EventBusImpl(tag, threadId);
    }

    static {
        EventBus2 lifecycleScope = createScope("LIFECYCLE");
        EventBus2 contactScope = createScope("CONTACT");
    }
}
