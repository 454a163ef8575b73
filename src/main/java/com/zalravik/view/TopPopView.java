/*
 * Builds a dropdown popup menu from TopItemModel entries. getPopuPWindow inflates a new container
 * and adds one styled TextView per shown model, with divider lines between them. It then wraps the
 * container in a focusable PopupWindow that closes on outside touches. Tapping an entry closes the
 * popup first and then calls that model's click listener. Each call builds a new window, and
 * pWindow, which the item handlers read when tapped, points at the newest one.
 */
package com.zalravik.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalravik.R;
import com.zalravik.model.TopItemModel;
import com.zalravik.util.Tools;

import java.util.ArrayList;

/**
 * 类 - 顶部弹框
 */
public class TopPopView {
    /**
     * Replaced by the constructor's list. If that list is null or empty, createChildItem adds
     * nothing.
     */
    private ArrayList<TopItemModel> mTopItemModels = new ArrayList<>();
    private PopupWindow pWindow;
    private Context context;
    private LinearLayout chooseTopPopll;

    public TopPopView(Context context, ArrayList<TopItemModel> lists) {
        this.context = context;
        this.mTopItemModels = lists;
    }

    public PopupWindow getPopuPWindow() {
        chooseTopPopll = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.top_pop, null);
        // createChildItem fills the container assigned on the line above, so it has to run after
        // the inflate.
        createChildItem();
        pWindow = new PopupWindow(chooseTopPopll, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // An empty BitmapDrawable background, together with focusable and outside-touchable, lets
        // a touch outside or the back key close the popup.
        pWindow.setBackgroundDrawable(new BitmapDrawable());
        pWindow.setFocusable(true);
        pWindow.setOutsideTouchable(true);
        return pWindow;
    }

    // child tv and linearLayout close to them
    private void createChildItem() {
        if (mTopItemModels != null && mTopItemModels.size() >= 1) {
            for (int i = 0; i < mTopItemModels.size(); i++) {

                final TopItemModel model = mTopItemModels.get(i);

                // Null and hidden models are skipped but keep their index, so tags and the divider
                // check use positions in the full list.
                if (model == null || !model.isShow()) {
                    continue;
                }
                // child TextView
                LinearLayout.LayoutParams childlp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                // Margins are 20dp at the sides and 10dp above and below, converted to pixels.
                childlp.setMargins(Tools.dip2px(context, 20), Tools.dip2px(context, 10), Tools.dip2px(context, 20), Tools.dip2px(context, 10));
                TextView childTv = new TextView(context);
                childTv.setLayoutParams(childlp);
                childTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                childTv.setTextColor(context.getResources().getColor(R.color.txt_deep));
                childTv.setGravity(Gravity.CENTER);
                // The tag is the model's index in the full list, hidden entries included. For
                // example, the third model gets tag 2 even if the second is hidden.
                childTv.setTag(i);

                if (!TextUtils.isEmpty(model.getText())) {
                    childTv.setText(model.getText());
                }

                if (model.getDrawable() != null) {
                    childTv.setCompoundDrawablesWithIntrinsicBounds(model.getDrawable(), null, null, null);
                    childTv.setCompoundDrawablePadding(Tools.dip2px(context, 10));
                }

                childTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (pWindow != null && pWindow.isShowing()) {
                            pWindow.dismiss();
                        }

                        if (model.getClickListener() != null) {
                            model.getClickListener().onClick(v);
                        }
                    }
                });

                chooseTopPopll.addView(childTv);
                // A line follows every shown item except one at the last list position. If the
                // last model is hidden, the last shown item still gets a trailing line. For
                // example, with three models and the third hidden, items 0 and 1 are each followed
                // by a line.
                if (i < mTopItemModels.size() - 1) {
                    // default line
                    View defaultLine = new View(context);
                    // Height and side margins are raw pixels (1 and 4), not converted from dp like
                    // the text margins.
                    LinearLayout.LayoutParams paramsline = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
                    paramsline.leftMargin = 4;
                    paramsline.rightMargin = 4;
                    defaultLine.setLayoutParams(paramsline);
                    defaultLine.setBackgroundColor(context.getResources().getColor(R.color.divider));
                    // child line
                    chooseTopPopll.addView(defaultLine);
                }
            }
        }

    }

    public interface ChildItemOfMoreListener {
        void onClick(View v);
    }
}
