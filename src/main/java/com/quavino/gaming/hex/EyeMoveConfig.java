package com.quavino.gaming.hex;

import com.google.gson.annotations.SerializedName;

/** Where the view ("eye") control starts and how far one step moves, in percent of the screen. */
public final class EyeMoveConfig extends SerializableModel {
    @SerializedName("eyeMoveOrigin")
    public float[] eyeMoveOrigin;
    @SerializedName("eyeMoveStepPad")
    public Float eyeMoveStepPad;
}
