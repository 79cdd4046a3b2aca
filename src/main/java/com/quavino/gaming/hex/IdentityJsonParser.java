/*
 * PushMessage whose fromJson ignores the JSON object and returns itself.
 */
package com.quavino.gaming.hex;

import androidx.annotation.NonNull;

import org.json.JSONObject;

public class IdentityJsonParser extends PushMessage {

    @Override
    public PushMessage fromJson(@NonNull JSONObject object) {
        return this;
    }
}
