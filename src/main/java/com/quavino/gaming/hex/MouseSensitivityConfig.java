package com.quavino.gaming.hex;

import com.google.gson.annotations.SerializedName;

/** Speeds of the mouse driven by a pad or remote, and the area the cursor keeps clear of the edge. */
public final class MouseSensitivityConfig extends SerializableModel {
    @SerializedName("dpad")
    public Float dpad;
    @SerializedName("dpadKeep")
    public Float dpadKeep;
    @SerializedName("leftBallCenter")
    public Float leftBallCenter;
    @SerializedName("leftBallEdge")
    public Float leftBallEdge;
    @SerializedName("minMouseExportWidth")
    public int minMouseExportWidth;
    @SerializedName("minMouseExportHeight")
    public int minMouseExportHeight;

    /** A profile that sets at least one speed. */
    public boolean isValid() {
        return dpad != null || dpadKeep != null || leftBallCenter != null || leftBallEdge != null;
    }

    @Override
    public String toString() {
        return "MouseSensitivity{dpad=" + dpad + ", keep=" + dpadKeep + ", center=" + leftBallCenter + ", edge=" + leftBallEdge + "}";
    }
}
