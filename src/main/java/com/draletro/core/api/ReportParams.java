package com.draletro.core.api;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/** Extra key/value pairs the app wants in every report (ILightPlay.setReportExtraParams). */
public class ReportParams {
    private final Map<String, String> params = new LinkedHashMap<>();

    public ReportParams put(String key, String value) {
        if (key != null && !key.isEmpty()) {
            params.put(key, value == null ? "" : value);
        }
        return this;
    }

    public String get(String key) {
        return params.get(key);
    }

    public boolean isEmpty() {
        return params.isEmpty();
    }

    /** Adds the pairs to json; keys already there are overwritten. */
    public void fill(JSONObject json) {
        for (Map.Entry<String, String> e : params.entrySet()) {
            try {
                json.put(e.getKey(), e.getValue());
            } catch (JSONException ignored) {
            }
        }
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        fill(json);
        return json;
    }
}
