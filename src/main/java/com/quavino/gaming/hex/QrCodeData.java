/*
 * Gson model whose qrCode field maps to the JSON key "qrcode" and starts empty.
 */
package com.quavino.gaming.hex;

import com.google.gson.annotations.SerializedName;

public class QrCodeData extends SerializableModel {
    @SerializedName("qrcode")
    public String qrCode = "";
}
