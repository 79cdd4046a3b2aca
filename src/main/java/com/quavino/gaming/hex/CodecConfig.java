/*
 * Parses a codec result: encoder defaults to empty, and codecInfo joins container, encoder and an
 * optional host with commas, so container mp4 and encoder h264 give "mp4,h264". A null payload
 * leaves both fields unchanged.
 */
package com.quavino.gaming.hex;

import androidx.annotation.Nullable;

import org.json.JSONObject;

public class CodecConfig extends OperateRequest {
    public String codecInfo;
    public String encoder;

    public CodecConfig(String target) {
        super(target);
    }

    @Override
    public CodecConfig fromJsonData(@Nullable JSONObject data) {
        if (data == null) {
            return this;
        }
        this.encoder = data.optString("encoder", "");
        this.codecInfo = data.optString("container") + "," + this.encoder;
        if (data.has("host")) {
            codecInfo += "," + data.optString("host");
        }
        return this;
    }

    @Override
    public String getOperate() {
        return "result";
    }
}
