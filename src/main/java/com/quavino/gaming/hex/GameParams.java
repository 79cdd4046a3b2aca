/*
 * Serializable holder for two optional values that Gson fills from the JSON keys "encoder" and
 * "width"; each field is null when its key is absent.
 */
package com.quavino.gaming.hex;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.jetbrains.annotations.Nullable;

public final class GameParams implements Serializable {
    @Nullable
    @SerializedName("encoder")
    private String encoder;

    @Nullable
    @SerializedName("width")
    private Integer width;

    @Nullable
    public final String getEncoder() {
        return this.encoder;
    }

    @Nullable
    public final Integer getWidth() {
        return this.width;
    }
}
