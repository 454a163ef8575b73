/*
 * A tab bar. bindView turns each TabModel into a TabItem placed in the inflated container.
 * tabSwitch then walks the items, calling onChoose(true) only for the one whose position equals
 * index and onChoose(false) for the rest.
 */
package com.zalravik.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.zalravik.R;
import com.zalravik.model.TabModel;

import java.util.ArrayList;

/**
 * 类 - 通用选项卡切换view
 */
public class TabSwitchView extends LinearLayout {
    private LinearLayout llContent;
    private Context context;
    private ArrayList<TabModel> tabList;

    /**
     * Items are kept in model order, so an index passed to tabSwitch matches the position in the
     * bound list.
     */
    private ArrayList<TabItem> tabViewList = new ArrayList<>();

    public TabSwitchView(Context context) {
        super(context);
        this.context = context;
        llContent = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.tab_switch, null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        addView(llContent, layoutParams);
    }

    public TabSwitchView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        llContent = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.tab_switch, null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        addView(llContent, layoutParams);
    }

    public void bindView(ArrayList<TabModel> list) {
        this.tabList = list;
        // Each call appends new items; neither tabViewList nor the container is cleared first.
        initTabList(list);
    }

    private void initTabList(ArrayList<TabModel> tabList) {
        if (tabList != null && tabList.size() > 0) {
            for (int i = 0; i < tabList.size(); i++) {
                TabModel model = tabList.get(i);
                TabItem item = new TabItem(context, model);
                tabViewList.add(item);
                // The weight of 1.0 gives every tab an equal share of the container's spare space.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1.0f);
                llContent.addView(item, params);
            }
        }
    }


    /**
     * An index outside 0..size-1, e.g. -1, leaves every tab unselected.
     */
    public void tabSwitch(int index) {
        for (int i = 0; i < tabViewList.size(); i++) {
            TabItem item = tabViewList.get(i);
            if (index == i) {
                item.onChoose(true);
            } else {
                item.onChoose(false);
            }
        }
    }
}
