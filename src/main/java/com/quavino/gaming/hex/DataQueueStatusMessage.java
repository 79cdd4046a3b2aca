/*
 * Message whose parseJsonData replaces dataQueueStatus with a GameInfo2 built from the inherited
 * data field; the getter returns null until parsing or the setter supplies a value.
 */
package com.quavino.gaming.hex;

import org.jetbrains.annotations.Nullable;

public final class DataQueueStatusMessage extends BaseMessage {
    @Nullable
    private GameInfo2 dataQueueStatus;

    @Nullable
    public final GameInfo2 getDataQueueStatus() {
        return this.dataQueueStatus;
    }

    @Override
    public void parseJsonData() {
        this.dataQueueStatus = new GameInfo2().fromJson(this.data);
    }

    public final void setDataQueueStatus(@Nullable GameInfo2 gameInfo) {
        this.dataQueueStatus = gameInfo;
    }
}
