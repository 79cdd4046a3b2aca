/*
 * Exposes a mutable default size, set to 390 at class load, when an instance is also constructed.
 */
package com.quavino.gaming.hex;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.atomic.AtomicBoolean;

public final class Constants2 {
    public static int DEFAULT_SIZE;

    static {
        new Constants2();
        new AtomicBoolean(false);
        DEFAULT_SIZE = 390;
    }

    public Constants2() {
        new Handler(Looper.getMainLooper());
    }
}
