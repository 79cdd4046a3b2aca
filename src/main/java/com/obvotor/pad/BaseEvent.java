package com.obvotor.pad;

import android.os.Parcel;

/**
 * Common part of the pad service's events: when it happened and which controller sent it.
 */
public class BaseEvent {
    final long timeStamp;
    final int deviceId;

    public BaseEvent(long timeStamp, int deviceId) {
        this.timeStamp = timeStamp;
        this.deviceId = deviceId;
    }

    public BaseEvent(Parcel in) {
        timeStamp = in.readLong();
        deviceId = in.readInt();
    }

    public final long getTimeStamp() {
        return timeStamp;
    }

    public final int getControllerId() {
        return deviceId;
    }

    public void writeToParcel(Parcel out, int flags) {
        out.writeLong(timeStamp);
        out.writeInt(deviceId);
    }
}
