/*
 * Gson-mapped session status holding the games being played, the queue status and a queue ticket,
 * each left null when absent from the JSON.
 */
package com.quavino.gaming.hex;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class GameSessionResponse implements Serializable {
    @SerializedName("games_playing")
    public List<GameSession2> gamesPlaying = null;

    @SerializedName("queue_status")
    public GameInfo2 queueStatus = null;

    @SerializedName("ticket")
    public QueueTicket ticket = null;

    /**
     * Returns the first playing session, or null when the list is missing or empty.
     */
    public GameSession2 getFirstPlaying() {
        return (gamesPlaying != null && gamesPlaying.size() > 0) ? gamesPlaying.get(0) : null;
    }
}
