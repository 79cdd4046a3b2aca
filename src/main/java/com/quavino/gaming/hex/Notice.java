/*
 * Gson-mapped notice with id, title, content, an update time stored in createTime, and a read
 * status. Equality and hashing depend only on id, so two notices with the same id count as one in
 * sets or maps whatever their other fields hold. toDBMsgContent serializes id, title and content
 * to a JSON string and omits time and status.
 */
package com.quavino.gaming.hex;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.jetbrains.annotations.Nullable;
import org.json.JSONException;
import org.json.JSONObject;

public final class Notice implements Serializable {

    @Nullable
    @SerializedName("id")
    private String id;
    @Nullable
    @SerializedName("title")
    private String title;
    @Nullable
    @SerializedName("content")
    private String content;
    @SerializedName("update_time")
    private long createTime;
    @SerializedName("status")
    private int status;

    @Override
    public boolean equals(@Nullable Object other) {
        String thisId = this.id;
        Notice item = (Notice) other;
        // Only the ids are passed on, and the comparison itself is left to
        // GamingExtKt.isNonEmptyAndEqual; hashCode likewise uses only id, with 0 for null.
        return GamingExtKt.isNonEmptyAndEqual(thisId, item != null ? item.id : null);
    }

    @Override
    public int hashCode() {
        String thisId = this.id;
        return thisId != null ? thisId.hashCode() : 0;
    }

    @Nullable
    public final String toDBMsgContent() {
        JSONObject contentObj = new JSONObject();

        try {
            // JSONObject.put with a null value removes the key, so a null field is omitted from
            // the output and not written as null.
            contentObj.put("id", this.id);
            contentObj.put("title", this.title);
            contentObj.put("content", this.content);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return contentObj.toString();
    }

    public final boolean hasRead() {
        // Status 1 counts as read, and any other value as unread.
        return status == 1;
    }

    @Nullable
    public final String getId() {
        return id;
    }

    public final void setId(@Nullable String id) {
        this.id = id;
    }

    @Nullable
    public final String getTitle() {
        return title;
    }

    public final void setTitle(@Nullable String title) {
        this.title = title;
    }

    @Nullable
    public final String getContent() {
        return content;
    }

    public final void setContent(@Nullable String content) {
        this.content = content;
    }

    public final long getCreateTime() {
        return createTime;
    }

    public final void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public final int getStatus() {
        return status;
    }

    public final void setStatus(int status) {
        this.status = status;
    }
}
