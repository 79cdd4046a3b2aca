/*
 * Wraps a Runnable so that it runs at most once, on the first onComplete; later calls and a null
 * runnable do nothing.
 */
package com.quavino.gaming.hex;

import androidx.annotation.Nullable;

public class RunOnceCallback extends GameStartRequest.SessionStatusListener {
    @Nullable
    private Runnable callback;

    public RunOnceCallback(@Nullable Runnable callback) {
        this.callback = callback;
    }

    @Override
    public void onComplete(GameStartRequest request) {
        Runnable cb = callback;
        // The field is cleared before running, so a repeat call from inside the runnable finds
        // nothing.
        callback = null;
        if (cb != null) cb.run();
    }
}
