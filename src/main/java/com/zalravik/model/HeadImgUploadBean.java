package com.zalravik.model;

/**
 * Extends BaseNetData with a single url string.
 */
public class HeadImgUploadBean extends BaseNetData {
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
