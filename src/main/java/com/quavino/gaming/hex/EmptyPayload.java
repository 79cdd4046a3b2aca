package com.quavino.gaming.hex;

import androidx.annotation.NonNull;

import org.json.JSONObject;

/**
 * 空载荷类
 * 不包含实际数据，继承自 PushMessage 基类
 */
public class EmptyPayload extends PushMessage {

    /**
     * 从 JSON 对象反序列化
     * 由于此类不包含任何实际数据，直接返回自身
     *
     * @param data JSON 对象
     * @return 当前实例
     */
    @Override
    public EmptyPayload fromJson(@NonNull JSONObject data) {
        // Carries no fields, so there is nothing to read from data.
        return this;
    }
}
