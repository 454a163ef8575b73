package com.zalravik.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The workers list to show: type 0 the confirmed ones, 1 the pending ones of an order.
 */
public class WorkerEnsureModel {
    private int type;
    private String order_id;
    private String order_status;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getOrder_status() {
        return order_status;
    }

    public void setOrder_status(String order_status) {
        this.order_status = order_status;
    }

    public String toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("type", type);
            jsonObject.put("order_id", order_id);
            jsonObject.put("order_status", order_status);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * Null for a null or malformed text.
     */
    public static WorkerEnsureModel toObject(String info) {
        if (info == null) {
            return null;
        }
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(info);
        } catch (JSONException e) {
            return null;
        }
        WorkerEnsureModel model = new WorkerEnsureModel();
        model.setType(jsonObject.optInt("type"));
        model.setOrder_id(jsonObject.optString("order_id"));
        model.setOrder_status(jsonObject.optString("order_status"));
        return model;
    }
}
