/*
 * Carries a controller state change between processes as a Parcelable, adding state, action and a
 * mac string to the fields that BaseEvent handles.
 */
package com.obvotor.pad;

import android.os.Parcel;
import android.os.Parcelable;

public class PadStateEvent extends BaseEvent implements Parcelable {
    final int state;
    final int action;

    public PadStateEvent(long timeStamp, int deviceId, int state, int action) {
        super(timeStamp, deviceId);
        this.state = state;
        this.action = action;
    }

    public PadStateEvent(Parcel in) {
        super(in);
        state = in.readInt();
        action = in.readInt();
        // Fields are read in the order writeToParcel writes them; the field initializer for mac
        // runs before this body, so the parcel value replaces the empty default.
        mac = in.readString();
    }

    public final int getAction() {
        return action;
    }

    public final int getState() {
        return state;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeInt(state);
        out.writeInt(action);
        // mac is written last, so any new field must be read and written at the same position in
        // both methods.
        out.writeString(mac);
    }

    /**
     * Android looks up this field by name to rebuild events from a Parcel.
     */
    public static final Creator<PadStateEvent> CREATOR = new PadStateEventCreator();

    protected String mac = "";

    public static class PadStateEventCreator implements Creator<PadStateEvent> {

        @Override
        public PadStateEvent createFromParcel(Parcel in) {
            return createEvent(in);
        }

        @Override
        public PadStateEvent[] newArray(int size) {
            return createArray(size);
        }

        public PadStateEvent createEvent(Parcel in) {
            return new PadStateEvent(in);
        }

        public PadStateEvent[] createArray(int size) {
            return new PadStateEvent[size];
        }
    }
}
