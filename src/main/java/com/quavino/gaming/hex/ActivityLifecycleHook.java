/*
 * Declares how an Activity is handed to an object and how that object reports whether it is
 * active.
 */
package com.quavino.gaming.hex;

import android.app.Activity;

import org.jetbrains.annotations.NotNull;

public interface ActivityLifecycleHook {

    void attachActivity(@NotNull Activity activity);

    boolean isActive();
}
