package com.zalravik.model;

/**
 * Holds one message as strings: the ids of the message and its order, a title, content, two read
 * flags and a timestamp. MsgAdapter reads the title, content, timestamp and read fields.
 */
public class MsgBean {
    private String id;
    private String order_id;
    private String title;
    private String content;
    /**
     * MsgAdapter treats only "1" as read and shows the red dot for anything else, null included.
     */
    private String read;
    private String iread;
    /**
     * Kept as text; MsgAdapter formats it through Tools.getFormatDate.
     */
    private String timestamp;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getRead() {
        return read;
    }

    public void setRead(String read) {
        this.read = read;
    }

    public String getIread() {
        return iread;
    }

    public void setIread(String iread) {
        this.iread = iread;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }
}
