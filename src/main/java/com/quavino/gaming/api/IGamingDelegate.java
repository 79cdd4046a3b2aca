package com.quavino.gaming.api;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quavino.gaming.api.handler.OnUserNotified;

import org.json.JSONObject;

/**
 * What the embedding app is told by a gaming view.
 */
public interface IGamingDelegate {

    void onLoading(boolean loading);

    void onEvent(@NonNull String type, @NonNull JSONObject data);

    void onError(int code, @NonNull String msg, @Nullable Object extra);

    void onRequestPermission(@NonNull String permission, @NonNull OnUserNotified callback);
}
