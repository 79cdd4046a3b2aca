/*
 * An IGamingDelegate whose callbacks do nothing, so a subclass overrides only the events it cares
 * about.
 */
package com.quavino.gaming.api.handler;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quavino.gaming.api.IGamingDelegate;

import org.json.JSONObject;

/**
 * 该适配类把 `IGamingDelegate#onRequestPermission` 默认改为了同意。
 */
public class GamingDelegateAdapter implements IGamingDelegate {

    @Override
    public void onLoading(boolean loading) {

    }

    @Override
    public void onEvent(@NonNull String type, @NonNull JSONObject data) {

    }

    @Override
    public void onError(int code, @NonNull String msg, @Nullable Object extra) {

    }

    /**
     * Calls the callback right away with true inside this call, so every permission request goes
     * ahead unless a subclass overrides this method.
     */
    @Override
    public void onRequestPermission(@NonNull String permission, @NonNull OnUserNotified callback) {
        // 默认允许
        callback.proceed(true);
    }
}
