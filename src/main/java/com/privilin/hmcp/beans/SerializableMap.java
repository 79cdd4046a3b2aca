package com.privilin.hmcp.beans;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 可放入 Bundle 的键值表：透传给云端的数据
 */
public class SerializableMap implements Serializable {
    private Map<String, Object> map = new HashMap<>();

    public Map<String, Object> getMap() {
        return map;
    }

    public void setMap(Map<String, Object> map) {
        this.map = map;
    }
}
