/*
 * Gson-serializable record of when the last hang-up happened and whether it was read, under JSON
 * keys last_hang_up_time and last_read; a new instance starts with lastRead true.
 */
package com.quavino.gaming.hex;

import com.google.gson.annotations.SerializedName;

public final class HangUpRecord extends SerializableModel {
    @SerializedName("last_hang_up_time")
    private int lastHangUpTime;
    @SerializedName("last_read")
    private boolean lastRead = true;

    public final int getLastHangUpTime() {
        return this.lastHangUpTime;
    }

    public final boolean isLastRead() {
        return this.lastRead;
    }

    public final void setLastHangUpTime(int lastHangUpTime) {
        this.lastHangUpTime = lastHangUpTime;
    }

    public final void setLastRead(boolean lastRead) {
        this.lastRead = lastRead;
    }
}
