package com.zalravik.model;

import android.graphics.drawable.Drawable;

import com.zalravik.view.TopPopView;

public class TopItemModel {
    private String text;
    private Drawable drawable;
    private TopPopView.ChildItemOfMoreListener clickListener;
    private boolean show = true;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public Drawable getDrawable() {
        return drawable;
    }

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
    }

    public TopPopView.ChildItemOfMoreListener getClickListener() {
        return clickListener;
    }

    public void setClickListener(TopPopView.ChildItemOfMoreListener clickListener) {
        this.clickListener = clickListener;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }
}
