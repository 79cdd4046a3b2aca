/*
 * Callback that receives a non-null map of named long values.
 */
package com.quavino.gaming.hex;

import java.util.Map;

import org.jetbrains.annotations.NotNull;

public interface LongMapCallback {
     void onValuesReady(@NotNull Map<String, Long> values);
}
