package com.quavino.gaming.hex;

import androidx.annotation.Nullable;

/** Text helpers. */
final class StringUtils {

    private StringUtils() {
    }

    static String defaultIfNull(@Nullable String value, String defaultValue) {
        return value == null ? defaultValue : value;
    }
}
