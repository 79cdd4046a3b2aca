package com.quavino.gaming.hex;

import org.json.JSONObject;

/** Reports of the client (pay results, ...) to the cloud, as JSON over the business channel. */
public class MessageChannel {
    /** false: reports are only logged. */
    private final boolean toCloud;

    public MessageChannel(boolean toCloud) {
        this.toCloud = toCloud;
    }

    public void send(JSONObject message) {
        NcgLog.log("MessageChannel", message);
        if (toCloud) {
            NcgLog.getLogger().sendMessage(message.toString());
        }
    }
}
