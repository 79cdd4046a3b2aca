package com.privilin.hmcp.utils;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 回调给接入方的错误信息：按放入顺序保存的键值
 */
public class ErrorInfo {
    private final Map<String, Object> mErrorMap = new LinkedHashMap<>();

    public ErrorInfo put(String key, Object value) {
        mErrorMap.put(key, value);
        return this;
    }

    public Map<String, Object> getErrorMap() {
        return mErrorMap;
    }
}
