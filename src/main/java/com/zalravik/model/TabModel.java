package com.zalravik.model;

import com.zalravik.listener.TabOnclickListener;

/**
 * Groups a tab title, a TabOnclickListener and an untyped tag that callers can attach to the tab;
 * the class only stores them and calls nothing itself.
 */
public class TabModel {
    private String title;
    private TabOnclickListener listener;
    private Object tag;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public TabOnclickListener getListener() {
        return listener;
    }

    public void setListener(TabOnclickListener listener) {
        this.listener = listener;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }
}
