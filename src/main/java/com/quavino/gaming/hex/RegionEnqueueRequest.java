package com.quavino.gaming.hex;

import androidx.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Region 入队请求类
 * 继承自 Request2，用于提交区域入队请求
 */
public class RegionEnqueueRequest extends Request2 {

    /** 地区代码 */
    private final String region;

    /** 附加数据，发送时写入 region 字段 */
    @NonNull
    private JSONObject data;

    /**
     * 构造方法
     *
     * @param region 目标地区
     * @param data 附加数据，将作为 data 字段的子对象
     */
    public RegionEnqueueRequest(String region, @NonNull JSONObject data) {
        super("enqueue");
        this.region = region;
        this.data = data;
    }

    /**
     * 转换为 JSON 字符串表示
     *
     * 将 id、op、data（含 region）等字段组装为 JSON 格式
     *
     * @return JSON 格式的字符串
     */
    @NonNull
    @Override
    public String toString() {
        JSONObject json = new JSONObject();
        try {
            json.put("id", id);
            json.put("op", op);
            // This writes region into the caller's data object itself, so that object keeps the
            // region key after this call.
            data.put("region", region);
            json.put("data", data);
        } catch (JSONException e) {
            // ignore
        }
        return json.toString();
    }
}
