/*
 * Parses a pushed notice from the "data" object into a Notice, filling missing fields with empty
 * strings or 0.
 */
package com.quavino.gaming.hex;

import androidx.annotation.NonNull;

import org.json.JSONObject;

public class NoticeEvent extends PushMessage {
    public Notice notice = null;

    @Override
    public PushMessage fromJson(@NonNull JSONObject object) {
        JSONObject data = object.optJSONObject("data");
        // Without a "data" object null is returned and notice stays unchanged.
        if(null == data)return null;
        notice = new Notice();
        notice.setId(data.optString("msg_id",""));
        notice.setCreateTime(data.optLong("create_time",0));
        notice.setTitle(data.optString("title",""));
        notice.setContent(data.optString("content",""));
        data.optInt("no_read_num",-1);
        return this;
    }
}
