/*
 * An immutable description of one on-screen virtual key: its label, its position, the FrameLayout
 * it belongs in, its key type and an optional size. InputDelegateAdapter.createKey reads the
 * layout, name and position to build and place the key's view.
 */
package com.quavino.gaming.api.data;

import android.graphics.Point;
import android.graphics.PointF;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quavino.gaming.hex.GamingExtKt;

public class MobileKeyData {
    @NonNull public final FrameLayout layout;
    @Nullable public final String name;
    @Nullable public final String keyType;
    @Nullable public final Object extra;
    @Nullable public final Point size;
    @NonNull public final PointF pos;

    public MobileKeyData(@Nullable String name,
                         @NonNull PointF pos,
                         @NonNull FrameLayout layout,
                         @Nullable String keyType) {
        this.name = name;
        this.pos = pos;
        this.layout = layout;
        this.keyType = keyType;
        // Neither constructor takes an extra value, so extra is always null.
        this.extra = null;
        this.size = null;
    }

    public MobileKeyData(@Nullable String name,
                         @NonNull PointF pos,
                         @NonNull FrameLayout layout,
                         @Nullable String keyType,
                         @Nullable Point size) {
        this.name = name;
        this.pos = pos;
        this.size = size;
        this.layout = layout;
        this.keyType = keyType;
        this.extra = null;
    }

    /**
     * Returns the size passed in, or else a new square of 18dp converted to pixels. For example,
     * on a density-2 screen that is 36x36. The result is never null.
     */
    public @NonNull Point getSize() {
        if (size != null) {
            return size;
        }
        int length = GamingExtKt.dpToPx(18);
        return new Point(length, length);
    }
}
