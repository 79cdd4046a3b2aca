/*
 * Push message carrying one URL read from the "url" JSON field.
 */
package com.quavino.gaming.hex;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONObject;

public final class UrlInfo extends PushMessage {
    public @Nullable
    String url;

    @Override
    public final UrlInfo fromJson(@NonNull JSONObject json) {
        if (json == null) return this;
        this.url = json.optString("url");
        return this;
    }

    public final boolean isInValidData() {
        // Invalid when null, empty or not starting with "http", which still admits "https" links.
        return this.url == null || TextUtils.isEmpty(this.url) || !this.url.startsWith("http");
    }
}
