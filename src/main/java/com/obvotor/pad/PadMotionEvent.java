package com.obvotor.pad;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A stick of a pad: key code 200 left stick, 201 right stick; x and y in -1..1.
 */
public class PadMotionEvent extends BaseEvent implements Parcelable {
    final int keyCode;
    final float x;
    final float y;

    public PadMotionEvent(long timeStamp, int deviceId, int keyCode, float x, float y) {
        super(timeStamp, deviceId);
        this.keyCode = keyCode;
        this.x = x;
        this.y = y;
    }

    public PadMotionEvent(Parcel in) {
        super(in);
        keyCode = in.readInt();
        x = in.readFloat();
        y = in.readFloat();
    }

    public final int getKeyCode() {
        return keyCode;
    }

    public final float getX() {
        return x;
    }

    public final float getY() {
        return y;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeInt(keyCode);
        out.writeFloat(x);
        out.writeFloat(y);
    }

    public static final Creator<PadMotionEvent> CREATOR = new Creator<PadMotionEvent>() {
        @Override
        public PadMotionEvent createFromParcel(Parcel in) {
            return new PadMotionEvent(in);
        }

        @Override
        public PadMotionEvent[] newArray(int size) {
            return new PadMotionEvent[size];
        }
    };
}
