package com.quavino.gaming.api.handler;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public interface IShadowClientHandler {

    /**
     * Handed to onOffline so the receiver decides per device: pass ids to reconnect to retry them,
     * or to giveUp to drop them.
     */
    interface ShadowControl {
        /**
         * 需要重连
         * @param deviceIds 设备 ID
         */
        void reconnect(@NonNull Set<String> deviceIds);

        /**
         * 不需要重连
         * @param deviceIds 设备 ID
         */
        void giveUp(@NonNull Set<String> deviceIds);
    }

    /**
     * onConnect covers only the first successful connection. Later losses arrive through
     * onDisconnect and onOffline.
     */
    interface ShadowDelegate {
        /**
         * 首次连接成功
         * @param pairs 连接的设备
         */
        void onConnect(@NonNull Map<String, String> pairs);

        /**
         * 断开连接
         * @param reason 断开原因
         * @param offlineNames 下线的设备
         */
        void onDisconnect(String reason, @NonNull List<String> offlineNames);

        /**
         * 设备下线
         * @param deviceIds ID
         * @param deviceNames 设备名称
         * @param control 控制器
         */
        void onOffline(@NonNull Set<String> deviceIds, @NonNull List<String> deviceNames, @NonNull ShadowControl control);

        /**
         * 事件通知
         * @param name 事件名称
         * @param category 事件分类
         * @param source 资源类型
         * @param raw 原始数据
         */
        void onEvent(String name, @Nullable String category, @NonNull String source, @NonNull JSONObject raw);
    }

    /**
     * Accepts null.
     */
    void setShadowDelegate(@Nullable ShadowDelegate delegate);
}
