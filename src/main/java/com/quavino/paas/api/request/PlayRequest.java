package com.quavino.paas.api.request;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.HashMap;

/**
 * 开始游戏参数。
 */
public class PlayRequest implements Serializable {
    /** 游戏编码 */
    public String gameCode;
    /** 游戏类型，见 {@link GameType} */
    public String gameType = GameType.MOBILE;
    public int preferredWidth;
    public int preferredHeight;
    /** 期望画质：bluray、high、middle、low */
    public String preferredQuality;
    /** 画质上限 */
    public String maxQuality;
    /** 期望帧率："30" 或 "high" */
    public String preferredFps;
    /** 排队策略：fastest_region、fastest_queue_out_region，为空时由服务器决定 */
    public String preferredQueueMode;
    /** 透传给服务器的商户数据 */
    public HashMap<String, Object> merchantExtData = new HashMap<>();
    /** 客户端功能开关，键见 {@link ClientFeature}，值为 Boolean */
    public HashMap<String, Object> clientFeature = new HashMap<>();

    /** The longer of the preferred sides. */
    public int getLongSide() {
        return Math.max(preferredWidth, preferredHeight);
    }

    /** The shorter of the preferred sides. */
    public int getShortSide() {
        return Math.min(preferredWidth, preferredHeight);
    }

    @NonNull
    @Override
    public String toString() {
        return "PlayRequest{gameCode=" + gameCode + ", gameType=" + gameType + ", " + preferredWidth + "x" + preferredHeight
                + ", quality=" + preferredQuality + ", fps=" + preferredFps + ", queueMode=" + preferredQueueMode + "}";
    }
}
