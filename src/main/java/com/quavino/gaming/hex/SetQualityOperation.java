/*
 * An operation request named "game_set_quality" whose string form is the object that getObject
 * builds from the "quality" key and the given value.
 */
package com.quavino.gaming.hex;

import androidx.annotation.NonNull;

public class SetQualityOperation extends OperateRequest {
    private final String quality;

    public SetQualityOperation(String quality) {
        // The current time in milliseconds, as a string, is passed to the parent request.
        super(String.valueOf(System.currentTimeMillis()));
        this.quality = quality;
    }

    @Override
    public String getOperate() {
        return "game_set_quality";
    }

    @NonNull
    @Override
    public String toString() {
        return getObject("quality", quality).toString();
    }
}
