package com.zalravik.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A page for BrowserActiviy, handed over as JSON.
 */
public class WebViewModel {
    private String url;
    private String title;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("url", url);
            jsonObject.put("title", title);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * Null for a null or malformed text.
     */
    public static WebViewModel toObject(String info) {
        if (info == null) {
            return null;
        }
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(info);
        } catch (JSONException e) {
            return null;
        }
        WebViewModel model = new WebViewModel();
        model.setUrl(jsonObject.optString("url"));
        model.setTitle(jsonObject.optString("title"));
        return model;
    }
}
