package com.quavino.gaming.hex;

import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

import org.json.JSONObject;

public interface ResultCallback4 {
    /**
     * Always called on the UI thread. data may be null, so check it before reading.
     */
    @UiThread
    void onResult(int code, String msg, @Nullable JSONObject data);
}
