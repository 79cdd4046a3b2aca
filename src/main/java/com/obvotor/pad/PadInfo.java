package com.obvotor.pad;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One pad the service knows: its index, name and Bluetooth address.
 */
public class PadInfo implements Parcelable {
    public final int index;
    public final String name;
    public final String mac;

    public PadInfo(int index, String name, String mac) {
        this.index = index;
        this.name = name;
        this.mac = mac;
    }

    protected PadInfo(Parcel in) {
        index = in.readInt();
        name = in.readString();
        mac = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(index);
        out.writeString(name);
        out.writeString(mac);
    }

    public static final Creator<PadInfo> CREATOR = new Creator<PadInfo>() {
        @Override
        public PadInfo createFromParcel(Parcel in) {
            return new PadInfo(in);
        }

        @Override
        public PadInfo[] newArray(int size) {
            return new PadInfo[size];
        }
    };
}
