package com.quavino.gaming.hex;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;

/**
 * Fetches the key mappings of the session's game from the server (GET
 * /api/v2/users/@me/games/{game}/key_mappings?ratio=) and hands on the on-screen keys of the chosen
 * profile: the keyboard layout (primary) or the game-pad one. A failure hands on no keys.
 */
public class KeyMappingNormalFetcher {

    public void fetch(@NonNull FetchState state, @NonNull GameSession3 session,
                      @NonNull KeyMappingManager.MappingListCallback callback) {
        ApiManager.getInstance().<KeyProfileList>getKeyMappings(session.gameCode, ratio(session), KeyProfileList.class,
                list -> {
                    KeyProfile profile = pick(list);
                    callback.onMappingList(profile == null ? new ArrayList<>() : profile.cloneArray(state != FetchState.GAME_PAD));
                },
                (code, msg, data) -> {
                    Logger.errorTagged("KeyMapping", "fetch failed " + code + " " + msg);
                    callback.onMappingList(new ArrayList<>());
                });
    }

    /** The profile to use: the one selected, else the default. */
    @Nullable
    protected KeyProfile pick(@NonNull KeyProfileList list) {
        KeyProfile selected = list.getSelected(true);
        return selected != null ? selected : list.getDefault();
    }

    private static String ratio(GameSession3 session) {
        return session.width > 0 && session.height > 0 ? session.width + ":" + session.height : "16:9";
    }
}
