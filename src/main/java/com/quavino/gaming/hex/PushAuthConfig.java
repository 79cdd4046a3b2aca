package com.quavino.gaming.hex;

import androidx.annotation.NonNull;

import com.quavino.gaming.api.NAccount;
import com.quavino.gaming.api.NApi;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Objects;

/**
 * Where the push channel connects (the API's host, over ws/wss, path /ws/push) and the auth
 * message it sends first: the signed-in account of the SDK.
 */
public class PushAuthConfig {
    private final String url;
    private final String userId;
    private final String token;

    public PushAuthConfig() {
        String api = NApi.getIns().getConfig().getApi();
        url = api.replaceFirst("^http", "ws") + "/ws/push";
        NAccount account = NApi.getIns().getAccount();
        userId = account.getUid();
        token = account.getToken();
    }

    public String getUrl() {
        return url;
    }

    @NonNull
    @Override
    public String toString() {
        JSONObject json = new JSONObject();
        try {
            json.put("op", "auth");
            json.put("id", "auth");
            json.put("data", new JSONObject()
                    .put("user_id", userId)
                    .put("token", token)
                    .put("platform", NApi.getIns().getConfig().getPlatformName())
                    .put("version", NApi.getIns().getConfig().X_VER));
        } catch (JSONException ignored) {
        }
        return json.toString();
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof PushAuthConfig)) {
            return false;
        }
        PushAuthConfig other = (PushAuthConfig) o;
        return url.equals(other.url) && Objects.equals(userId, other.userId) && Objects.equals(token, other.token);
    }

    @Override
    public int hashCode() {
        return Objects.hash(url, userId, token);
    }
}
