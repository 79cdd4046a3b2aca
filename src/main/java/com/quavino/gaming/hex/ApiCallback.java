/*
 * Callback that receives a non-null result on the UI thread.
 */
package com.quavino.gaming.hex;

import androidx.annotation.NonNull;
import androidx.annotation.UiThread;

public interface ApiCallback<T> {

    @UiThread
    void onResult(@NonNull T result);
}
