package com.zalravik.base;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A JSONObject reader that tolerates a null object: every lookup then gives its default, and a
 * missing key or a JSON null gives "" for a string.
 */
public class MyJsonObject {
    private final JSONObject json;

    public MyJsonObject(JSONObject json) {
        this.json = json;
    }

    public String optString(String key) {
        return optString(key, "");
    }

    public String optString(String key, String defaultValue) {
        if (json == null || json.isNull(key)) {
            return defaultValue;
        }
        return json.optString(key, defaultValue);
    }

    public int optInt(String key) {
        return json == null ? 0 : json.optInt(key);
    }

    public boolean optBoolean(String key) {
        return json != null && json.optBoolean(key);
    }

    public JSONArray optJSONArray(String key) {
        return json == null ? null : json.optJSONArray(key);
    }

    public JSONObject optJSONObject(String key) {
        return json == null ? null : json.optJSONObject(key);
    }

    @Override
    public String toString() {
        return json == null ? "" : json.toString();
    }
}
