package com.quavino.gaming.hex;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** Remote-stick drag mode, version 3: the scenes the cloud's assistant may report and their keys. */
public final class RsDragConfig extends SerializableModel {
    @SerializedName("scrollSensitivity")
    public Float scrollSensitivity;
    /** Scenes that change nothing. */
    @SerializedName("skipScene")
    public List<String> skipScene;
    @SerializedName("map")
    public List<SceneConfig> map;
    /** What the cloud's assistant is asked to watch. */
    @SerializedName("target")
    public String target;
}
