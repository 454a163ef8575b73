/*
 * Holds an address, its latitude and longitude, and a contact name and phone, all as strings.
 * toJson and toObject turn it into JSON text and back under the same five keys, so a value can be
 * passed as one string and rebuilt.
 */
package com.zalravik.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An order's address and contact, handed to and from MapExtralInfoActivity as JSON.
 */
public class MapBean {
    private String location;
    private String latitude;
    private String longitude;
    private String phone;
    private String contactName;

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    /**
     * A field left null is not put, so its key is absent from the text, and toObject then reads it
     * back as "".
     */
    public String toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("location", location);
            jsonObject.put("latitude", latitude);
            jsonObject.put("longitude", longitude);
            jsonObject.put("phone", phone);
            jsonObject.put("contactName", contactName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * Null for a null or malformed text.
     */
    public static MapBean toObject(String info) {
        if (info == null) {
            return null;
        }
        JSONObject jsonObject;
        try {
            // Text that is not a JSON object throws here, and the method returns null instead of a
            // partial bean.
            jsonObject = new JSONObject(info);
        } catch (JSONException e) {
            return null;
        }
        MapBean model = new MapBean();
        // optString gives "" for a missing key rather than null.
        model.setLocation(jsonObject.optString("location"));
        model.setLatitude(jsonObject.optString("latitude"));
        model.setLongitude(jsonObject.optString("longitude"));
        model.setPhone(jsonObject.optString("phone"));
        model.setContactName(jsonObject.optString("contactName"));
        return model;
    }
}
