/*
 * A Gson-serialized body carrying an SDP string and a ticket under keys "sdp" and "ticket".
 */
package com.quavino.gaming.hex;

import com.google.gson.annotations.SerializedName;

public class SdpOfferBody extends SerializableModel {
    @SerializedName("sdp")
    public String sdp;
    @SerializedName("ticket")
    public String ticket;


}
