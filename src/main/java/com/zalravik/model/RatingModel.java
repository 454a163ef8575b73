/*
 * Carries who is rated and on which order, as an id, a name and an order id. toJson writes the
 * three fields under the keys id, name and order_id, and toObject reads the same keys back, so the
 * pair round-trips a model through one string.
 */
package com.zalravik.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Who is rated on which order, handed to RatingActivity as JSON.
 */
public class RatingModel {
    private String id;
    private String name;
    private String order_id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    /**
     * A null field is left out of the text, and toObject then reads it back as "".
     */
    public String toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", id);
            jsonObject.put("name", name);
            jsonObject.put("order_id", order_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * Null for a null or malformed text.
     */
    public static RatingModel toObject(String info) {
        if (info == null) {
            return null;
        }
        JSONObject jsonObject;
        try {
            // Malformed text throws here and becomes a null result instead of a half-filled model.
            jsonObject = new JSONObject(info);
        } catch (JSONException e) {
            return null;
        }
        RatingModel model = new RatingModel();
        model.setId(jsonObject.optString("id"));
        model.setName(jsonObject.optString("name"));
        model.setOrder_id(jsonObject.optString("order_id"));
        return model;
    }
}
