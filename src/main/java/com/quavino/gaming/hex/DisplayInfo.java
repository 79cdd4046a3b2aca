/*
 * Serializable display width, height and external IP; Gson maps each field to the JSON key named
 * beside it.
 */
package com.quavino.gaming.hex;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DisplayInfo implements Serializable {
    @SerializedName("width")
    public int width;
    @SerializedName("height")
    public int height;
    @SerializedName("external_ip")
    public String externalIp;
}
