package com.privilin.hmcp.utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 生成回调给接入方的状态 JSON：{"status":code,"data":desc}
 */
public class StatusCallbackUtil {
    public static String getCallbackData(int code, String desc) {
        JSONObject object = new JSONObject();
        try {
            object.put("status", code);
            object.put("data", desc == null ? "" : desc);
        } catch (JSONException e) {
            LogUtils.e("StatusCallbackUtil", e.getMessage());
        }
        return object.toString();
    }
}
