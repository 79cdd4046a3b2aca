package com.quavino.gaming.hex;

import androidx.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

/** Push "queue_success": the queue is over, with the ticket of the game. */
public class QueueTicketPush extends QueueTicket {

    /** null when the text is not a JSON object. */
    @Nullable
    public static QueueTicketPush parse(String json) {
        try {
            QueueTicketPush push = new QueueTicketPush();
            push.fromJson(new JSONObject(json));
            return push;
        } catch (JSONException e) {
            Logger.errorTrace("QueueTicketPush", e);
            return null;
        }
    }
}
