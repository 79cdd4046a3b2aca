package com.quavino.gaming.hex;

import com.google.gson.annotations.SerializedName;

/** Timing of the remote-stick gestures, in ms; a missing hold time takes the controller's default. */
public final class ThresholdConfig extends SerializableModel {
    @SerializedName("tapLeftBallVertical")
    public Long tapLeftBallVertical;
    @SerializedName("tapLeftBallHorizon")
    public Long tapLeftBallHorizon;
    @SerializedName("tapRightBallVertical")
    public Long tapRightBallVertical;
    @SerializedName("tapRightBallHorizon")
    public Long tapRightBallHorizon;
    /** Most taps counted as one gesture (3: triple tap). */
    @SerializedName("maxTap")
    public int maxTap = 3;
    /** Longest pause between the taps of one gesture. */
    @SerializedName("tapDelay")
    public long tapDelay = 300;
}
