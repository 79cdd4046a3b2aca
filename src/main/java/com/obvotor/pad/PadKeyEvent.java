package com.obvotor.pad;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A button of a pad: action 0 down, 1 up, -1 pressure change (pressure 0..1).
 */
public class PadKeyEvent extends BaseEvent implements Parcelable {
    final int action;
    final int keyCode;
    final float pressure;

    public PadKeyEvent(long timeStamp, int deviceId, int action, int keyCode, float pressure) {
        super(timeStamp, deviceId);
        this.action = action;
        this.keyCode = keyCode;
        this.pressure = pressure;
    }

    public PadKeyEvent(Parcel in) {
        super(in);
        action = in.readInt();
        keyCode = in.readInt();
        pressure = in.readFloat();
    }

    public final int getAction() {
        return action;
    }

    public final int getKeyCode() {
        return keyCode;
    }

    public final float getPressure() {
        return pressure;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeInt(action);
        out.writeInt(keyCode);
        out.writeFloat(pressure);
    }

    public static final Creator<PadKeyEvent> CREATOR = new Creator<PadKeyEvent>() {
        @Override
        public PadKeyEvent createFromParcel(Parcel in) {
            return new PadKeyEvent(in);
        }

        @Override
        public PadKeyEvent[] newArray(int size) {
            return new PadKeyEvent[size];
        }
    };
}
