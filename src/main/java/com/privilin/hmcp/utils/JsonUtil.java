package com.privilin.hmcp.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** JSON helpers over fastjson. */
public class JsonUtil {
    private static final String TAG = "JsonUtil";

    public static String toJsonString(Object object) {
        return JSON.toJSONString(object);
    }

    /** null when the text does not parse as the class. */
    public static <T> T parseObject(String text, Class<T> clazz) {
        try {
            return JSON.parseObject(text, clazz);
        } catch (Exception e) {
            LogUtils.e(TAG, "parseObject " + clazz.getSimpleName() + " failed: " + e.getMessage());
            return null;
        }
    }

    /** an empty list when the text does not parse as an array of the class. */
    public static <T> List<T> parseArray(String text, Class<T> clazz) {
        try {
            List<T> list = JSON.parseArray(text, clazz);
            return list == null ? new ArrayList<T>() : list;
        } catch (Exception e) {
            LogUtils.e(TAG, "parseArray " + clazz.getSimpleName() + " failed: " + e.getMessage());
            return new ArrayList<T>();
        }
    }

    public static boolean isJsonObject(String text) {
        if (text == null) {
            return false;
        }
        try {
            return JSON.parse(text) instanceof JSONObject;
        } catch (Exception e) {
            return false;
        }
    }

    public static JSONObject getJsonObj(Map<String, Object> map) {
        return new JSONObject(map);
    }
}
