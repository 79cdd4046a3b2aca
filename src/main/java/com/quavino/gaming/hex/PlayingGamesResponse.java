/*
 * Builds a list of game sessions from the data.games_playing array of a push JSON message and
 * exposes the first active one and its encoder.
 */
package com.quavino.gaming.hex;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class PlayingGamesResponse extends PushMessage {

  public final ArrayList<GameSession2> playingGames = new ArrayList<>(1);

  @Override
  public PushMessage fromJson(@NonNull JSONObject json) {
    JSONObject data = json.optJSONObject("data");
    // A missing data object or array returns null rather than this, so callers can tell a
    // malformed message from one with no games.
    if (null == data) return null;

    JSONArray games = data.optJSONArray("games_playing");
    if (null == games) return null;

    for (int i = 0; i < games.length(); i++) {
      JSONObject game = games.optJSONObject(i);
      if (null == game) continue;

      GameSession2 sessionInfo = GameSession2.parse(game.toString());
      playingGames.add(sessionInfo);
    }

    return this;
  }

  public GameSession2 getFirstPlaying() {
    if (playingGames.isEmpty()) return null;

    GameSession2 result = playingGames.get(0);
    // Only the first session counts, and only if its status is non-empty.
    return !TextUtils.isEmpty(result.status) ? result : null;
  }

  public String getRuntimeEncoder() {
    GameSession2 first = getFirstPlaying();
    if (null == first) return "";

    if (null == first.input) return "";

    return first.input.encoder;
  }
}
