/*
 * Gson-mapped model of a command with a type, a command string, a position list and a visibility
 * flag, read from the keys "type", "cmd", "pos" and "isShow". getX and getY read the first two
 * entries of pos and fall back to 0 when the list is null or too short, so callers need no
 * missing-position checks.
 */
package com.quavino.gaming.hex;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.jetbrains.annotations.Nullable;

public final class PositionedCommand extends SerializableModel {
    @Nullable
    @SerializedName("type")
    private String type;
    @Nullable
    @SerializedName("cmd")
    private String cmd;
    @Nullable
    @SerializedName("pos")
    private List<Float> pos;
    @SerializedName("isShow")
    private boolean show = true;

    @Nullable
    public final String getCmd() {
        return this.cmd;
    }

    @Nullable
    public final List<Float> getPos() {
        return this.pos;
    }

    @Nullable
    public final String getType() {
        return this.type;
    }

    public final float getX() {
        List<Float> list = this.pos;
        if (list != null && !list.isEmpty()) {
            return list.get(0).floatValue();
        }
        return 0.0F;
    }

    public final float getY() {
        List<Float> list = this.pos;
        // For example, pos [0.3] gives x 0.3 and y 0, and a null or empty pos gives 0 for both.
        if (list != null && list.size() >= 2) {
            return list.get(1).floatValue();
        }
        return 0.0F;
    }

    public final boolean isShow() {
        return this.show;
    }

    public final void setCmd(@Nullable String cmd) {
        this.cmd = cmd;
    }

    public final void setPos(@Nullable List<Float> pos) {
        this.pos = pos;
    }

    public final void setShow(boolean show) {
        this.show = show;
    }

    public final void setType(@Nullable String type) {
        this.type = type;
    }
}
