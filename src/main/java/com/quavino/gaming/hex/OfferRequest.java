package com.quavino.gaming.hex;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import org.json.JSONObject;

/** Gateway "offer": the game server's SDP offer, with the options of the session. */
public class OfferRequest extends OperateRequest {
    @Nullable
    public String sdp;
    @Nullable
    private JSONObject option;
    @Nullable
    private String offerIp;
    @Nullable
    private String rtcSession;

    public OfferRequest(String id) {
        super(id);
    }

    @Override
    public String getOperate() {
        return "offer";
    }

    @Override
    public OfferRequest fromJsonData(@Nullable JSONObject data) {
        if (data != null) {
            sdp = data.optString("sdp", null);
            option = data.optJSONObject("option");
            offerIp = data.optString("offer_ip", null);
            rtcSession = data.optString("rtc_session", null);
        }
        return this;
    }

    public boolean isValid() {
        return !TextUtils.isEmpty(sdp);
    }

    @Nullable
    public JSONObject getOption() {
        return option;
    }

    @Nullable
    public String getOfferIp() {
        return offerIp;
    }

    @Nullable
    public String getRtcSession() {
        return rtcSession;
    }
}
