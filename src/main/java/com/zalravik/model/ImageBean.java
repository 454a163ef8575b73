/*
 * Pairs an image URL and local cache path with an in-memory Bitmap and converts the bean to and
 * from a JSON string under fixed keys.
 */
package com.zalravik.model;

import android.graphics.Bitmap;

import org.json.JSONException;
import org.json.JSONObject;

public class ImageBean {


    private String imgUrl;
    private String imgCachePath;
    private Bitmap bitmap;

    /**
     * A JSONException is only printed; the keys put before it are still returned.
     */
    public String toJson(){
        JSONObject jsonObject=new JSONObject();
       try {
           jsonObject.put("bitmap",bitmap);
           jsonObject.put("imgCachePath",imgCachePath);
           jsonObject.put("imgUrl",imgUrl);
       } catch (JSONException e) {
           e.printStackTrace();
       }
        return jsonObject.toString();
    }

    /**
     * Ignores this instance's fields and always builds a new bean from info.
     */
    public ImageBean toObject(String info){
        ImageBean imageBean=new ImageBean();
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(info);
        } catch (JSONException e) {
            e.printStackTrace();
            // Unparseable text yields a bean whose fields are all null.
            return imageBean;
        }
        // toJson keeps only the bitmap's toString, which gives no bitmap back.
        Object bitmap = jsonObject.opt("bitmap");
        imageBean.setBitmap(bitmap instanceof Bitmap ? (Bitmap) bitmap : null);
        // optString returns an empty string for a missing key, so absent values come back as ""
        // rather than null.
        imageBean.setImgCachePath(jsonObject.optString("imgCachePath"));
        imageBean.setImgUrl(jsonObject.optString("imgUrl"));
        return imageBean;
    }
    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getImgCachePath() {
        return imgCachePath;
    }

    public void setImgCachePath(String imgCachePath) {
        this.imgCachePath = imgCachePath;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
