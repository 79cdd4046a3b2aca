/*
 * Gson-mapped drag point holding x and y coordinates, an optional name and an integer flag.
 */
package com.quavino.gaming.hex;

import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.Nullable;

public final class DragTarget extends SerializableModel {
    @SerializedName("x")
    private float x;
    @SerializedName("y")
    private float y;
    @SerializedName("name")
    @Nullable
    private String name;
    @SerializedName("flag")
    private int flag;//1 支持长按滚动

    public final float getX() {
        return x;
    }

    public final void setX(float x) {
        this.x = x;
    }

    public final float getY() {
        return y;
    }

    public final void setY(float y) {
        this.y = y;
    }

    @Nullable
    public final String getName() {
        return name;
    }

    public final void setName(@Nullable String name) {
        this.name = name;
    }

    public final int getFlag() {
        return flag;
    }

    public final void setFlag(int flag) {
        this.flag = flag;
    }

    /**
     * Tests for exactly 1, so the flag is read as a code, not a bit mask; a flag of 3 returns
     * false.
     */
    public final boolean isSupportLongPressScroll() {
        return flag == 1;
    }
}
