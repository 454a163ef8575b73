package com.zalravik.listener;

/**
 * 标签选择监听器
 */
public interface TabChooseListener {

    /**
     * 标签选择结果回调
     * @param isChooseTab  是否选择标签
     */
    void onChoose(boolean isChooseTab);
}
