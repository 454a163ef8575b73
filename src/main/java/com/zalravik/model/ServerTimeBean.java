package com.zalravik.model;

/**
 * Extends BaseNetData with one timestamp, kept as a string and not parsed here.
 */
public class ServerTimeBean extends BaseNetData {
    private String timestamp;

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }
}
