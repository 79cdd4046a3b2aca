/*
 * Wraps an initialization callback so an exception it throws is logged, then thrown again later on
 * the main thread instead of escaping into the caller of onInit.
 */
package com.quavino.gaming.hex;

import androidx.annotation.Nullable;

import com.quavino.paas.api.IInitCallback;

public class SafeInitCallback implements IInitCallback {
    private final @Nullable IInitCallback callback;

    public SafeInitCallback(@Nullable IInitCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onInit(int state, @Nullable String msg) {
        // A null wrapped callback makes onInit do nothing.
        if(callback == null) return;
        try {
            callback.onInit(state, msg);
        } catch (Throwable e) {
            Logger.errorTrace("crash found in init,rethrow to developer!", e);
            // 通过Handler重新抛出原异常
            AppContext.getMainHandler().post(() -> {
                // Posting defers the throw to a later main-thread message, so onInit itself
                // returns normally. rethrow never returns; the throw keyword is there only for the
                // compiler.
                throw SafeInitCallback.<RuntimeException>rethrow(e);
            });
        }
    }

    // 不声明受检异常，原样抛出任意Throwable
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, so no checked exception has to be
        // declared. The cast is erased at runtime, so the original Throwable is thrown unchanged.
        throw (T) thrown;
    }
}
