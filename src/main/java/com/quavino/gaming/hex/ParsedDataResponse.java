/*
 * Parses a push message's "data" object into GameInfo2 through its string form, returning null and
 * leaving parsedData unchanged when that object is absent.
 */
package com.quavino.gaming.hex;

import androidx.annotation.NonNull;

import org.json.JSONObject;

public class ParsedDataResponse extends PushMessage {
    public GameInfo2 parsedData;

    public ParsedDataResponse() {
    }

    @Override
    public ParsedDataResponse fromJson(@NonNull JSONObject jsonRoot) {
        JSONObject data = jsonRoot.optJSONObject("data");
        if (data == null) {
            return null;
        }
        String cachedData = data.toString();
        parsedData = GameInfo2.parse(cachedData);
        return this;
    }
}
