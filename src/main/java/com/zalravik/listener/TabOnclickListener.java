/*
 * Single-method callback that receives the clicked View; implementations decide the response.
 */
package com.zalravik.listener;

import android.view.View;

public interface TabOnclickListener {

    /**
     * 标签点击回调
     * @param view
     */
    void onClick(View view);
}
