/*
 * Fills up to three optional fields from the message's data JSON: the first games_playing entry,
 * queue_status and ticket, each parsed by its type's fromJson. A missing, empty or non-object
 * entry leaves its field null.
 */
package com.quavino.gaming.hex;

import org.json.JSONArray;
import org.json.JSONObject;

public class MatchStatus extends BaseMessage {
    public GameSession2 matchField = null;
    public GameInfo2 queueStatus = null;
    public QueueTicket ticket = null;
    @Override
    public void parseJsonData() {
        JSONArray gameArray = data.optJSONArray("games_playing");
        if (gameArray != null && gameArray.length() > 0) {
            JSONObject game = gameArray.optJSONObject(0);
            if (game != null) {
                matchField = new GameSession2().fromJson(game);
            }
        }
        JSONObject queueObj = data.optJSONObject("queue_status");
        if (queueObj != null) {
            queueStatus = new GameInfo2().fromJson(queueObj);
        }
        JSONObject ticketObj = data.optJSONObject("ticket");
        if (ticketObj != null) {
            ticket = new QueueTicket().fromJson(ticketObj);
        }
    }
}
