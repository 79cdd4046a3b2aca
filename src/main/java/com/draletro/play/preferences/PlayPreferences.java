package com.draletro.play.preferences;

import com.draletro.core.datacenter.DataCenter2;
import com.draletro.core.datacenter.StreamConfig2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The stream settings a player is set up with: size, frame rate, bit rate and codec. A config JSON
 * may set any of "width", "height", "fps", "bitrateKbps", "h265", "hdr"; the others come from the
 * session's stream config.
 */
public class PlayPreferences {
    public final int width;
    public final int height;
    public final int fps;
    public final int bitrateKbps;
    public final boolean h265;
    public final boolean hdr;

    public PlayPreferences(int width, int height, int fps, int bitrateKbps, boolean h265, boolean hdr) {
        this.width = width;
        this.height = height;
        this.fps = fps;
        this.bitrateKbps = bitrateKbps;
        this.h265 = h265;
        this.hdr = hdr;
    }

    public static PlayPreferences fromConfig(String json) {
        StreamConfig2 c = DataCenter2.getInstance().getInputData();
        boolean h265 = DataCenter2.getInstance().getDeviceData().h265Enabled;
        JSONObject o = null;
        if (json != null && !json.isEmpty()) {
            try {
                o = new JSONObject(json);
            } catch (JSONException e) {
                o = null;
            }
        }
        if (o == null) {
            return new PlayPreferences(c.width, c.height, c.fpsSetting, c.bitrateKbps, h265, c.enableStreamHdr);
        }
        return new PlayPreferences(o.optInt("width", c.width), o.optInt("height", c.height),
                o.optInt("fps", c.fpsSetting), o.optInt("bitrateKbps", c.bitrateKbps),
                o.optBoolean("h265", h265), o.optBoolean("hdr", c.enableStreamHdr));
    }

    @Override
    public String toString() {
        return width + "x" + height + "@" + fps + " " + bitrateKbps + "kbps" + (h265 ? " h265" : " h264") + (hdr ? " hdr" : "");
    }
}
