/*
 * One tab in a tab strip, built from a TabModel. The constructor stores the model, then initView
 * inflates tab_item, shows the model's title, tags this view with the model's tag, and forwards
 * row clicks to the model's listener. onChoose switches the title colour and the indicator view's
 * background between the selected and unselected look.
 */
package com.zalravik.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalravik.R;
import com.zalravik.listener.TabChooseListener;
import com.zalravik.model.TabModel;

/**
 * tab选项卡中的每一项布局
 */
public class TabItem extends LinearLayout implements TabChooseListener {
    TextView tvAll;
    LinearLayout llAll;
    View vAll;
    /**
     * Replaced by the constructor argument. Calling setModel later does not refresh the views
     * already built.
     */
    private TabModel model = new TabModel();
    Context context;
    public TabItem(Context context, @Nullable AttributeSet attrs, TabModel model) {
        super(context, attrs);
        this.context = context;
        this.setModel(model);
        initView();
    }
    public TabItem(Context context, TabModel model) {
        super(context);
        this.context = context;
        this.setModel(model);
        initView();
    }
    public TabModel getModel() {
        return model;
    }

    public void setModel(TabModel model) {
        this.model = model;
    }

    private void initView() {
        View content = LayoutInflater.from(context).inflate(R.layout.tab_item, null);
        tvAll = (TextView) content.findViewById(R.id.tv_all);
        llAll = (LinearLayout) content.findViewById(R.id.ll_all);
        vAll = content.findViewById(R.id.v_all);
        // With a null model the tab is still added, but with no title, tag or click handler.
        if(model!=null){
            setTag(model.getTag());
            tvAll.setText(model.getTitle());
            llAll.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener is read at click time, so the model must hold a non-null one by
                    // then.
                    model.getListener().onClick(view);
                }
            });
        }
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        addView(content, params);
    }

    @Override
    public void onChoose(boolean flag){
        if (flag){
            tvAll.setTextColor(this.getResources().getColor(R.color.message_txt));
            vAll.setBackgroundDrawable(this.getResources().getDrawable(R.color.message_txt));
        }else{
            tvAll.setTextColor(this.getResources().getColor(R.color.txt_deep));
            vAll.setBackgroundDrawable(this.getResources().getDrawable(R.color.divider));
        }
    }
}
