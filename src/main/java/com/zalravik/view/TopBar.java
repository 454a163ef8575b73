/*
 * A title bar that inflates view_topbar into itself. It has setters for the title, a right-hand
 * text, a right-hand image, a left image and a divider. One shared click listener dispatches by
 * view id: the back area finishes the context as an Activity, and the right text and the container
 * around the right image call the optional TopbarClicker. The right text and image start hidden,
 * so callers show them through the setters.
 */
package com.zalravik.view;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalravik.R;

/**
 * 顶部标题栏
 */
public class TopBar extends LinearLayout {
    private LinearLayout convertView;
    private TextView tvRight;
    private ImageView ivRight;
    private ImageView ivLeft;
    private TextView tvTitle;
    private LinearLayout llBack;
    private LinearLayout llIvRight;
    /**
     * Public, unlike the other views, so callers can reach the right-hand container directly.
     */
    public LinearLayout llRight;
    private Context context;

    private View vDivider;

    /**
     * Null until setClicker is called; until then, clicks on the right text or image container do
     * nothing.
     */
    private TopbarClicker clicker;

    public interface TopbarClicker {
        void ivRightClick();

        void tvRightClick();
    }

    public TopBar(Context context) {
        super(context);
        this.context = context;
        // Every constructor ends in initView, so the child views exist once construction returns.
        initView();
    }

    public TopBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public TopBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    OnClickListener listener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            // initView gives this listener to only three views: tvRight, llIvRight and llBack. The
            // ids matched here are theirs.
            switch (view.getId()) {
                case R.id.tv_right:
                    if (clicker != null) clicker.tvRightClick();
                    break;
                case R.id.ll_back:
                    ((Activity) context).finish();
                    break;
                case R.id.ll_iv_right:
                    if (clicker != null) clicker.ivRightClick();
                    break;
                default:
                    break;
            }
        }
    };

    private void initView() {
        convertView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.view_topbar, null);
        // The inflated bar fills the width and wraps its height.
        this.addView(convertView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
        ivRight = (ImageView) convertView.findViewById(R.id.iv_right);
        tvRight = (TextView) convertView.findViewById(R.id.tv_right);
        ivLeft = (ImageView) convertView.findViewById(R.id.iv_left);
        llBack = (LinearLayout) convertView.findViewById(R.id.ll_back);
        llRight = (LinearLayout) convertView.findViewById(R.id.ll_right);
        vDivider = convertView.findViewById(R.id.v_topbar_divider);
        llIvRight = (LinearLayout) convertView.findViewById(R.id.ll_iv_right);
        tvRight.setOnClickListener(listener);
        llIvRight.setOnClickListener(listener);
        llBack.setOnClickListener(listener);
        // Only the right text and image are hidden here. The left image and divider keep the
        // visibility set in the layout.
        tvRight.setVisibility(GONE);
        ivRight.setVisibility(GONE);
    }

    /***
     * 是否展示tab下面的分割线
     *
     * @param flag
     */
    public void showDivider(boolean flag) {
        if (flag) {
            vDivider.setVisibility(VISIBLE);
        } else {
            vDivider.setVisibility(GONE);
        }
    }

    public void setTitle(String str) {
        tvTitle.setText(str);
    }

    public void setOnRightClick(OnClickListener listener) {
        // This listener goes on ivRight itself, apart from the shared listener on its container
        // llIvRight. A tap on the clickable image is then handled by this listener.
        ivRight.setOnClickListener(listener);
    }

    public void setClicker(TopbarClicker clicker) {
        this.clicker = clicker;
    }

    public void setRightImgVisible(boolean flag) {
        if (flag) {
            ivRight.setVisibility(VISIBLE);
        } else {
            ivRight.setVisibility(GONE);
        }
    }

    public void setRightText(String str) {
        tvRight.setText(str);
    }

    public void setRightTextAlpha(Float alpha) {
        // Alpha runs from 0, fully transparent, to 1, opaque.
        tvRight.setAlpha(alpha);
    }

    public void setRightTextClickable(boolean flag) {
        // Passing false stops taps from reaching the shared listener set on tvRight in initView.
        tvRight.setClickable(flag);
    }

    public void setRightTxtVisible(boolean flag) {
        if (flag) {
            tvRight.setVisibility(VISIBLE);
        } else {
            tvRight.setVisibility(GONE);
        }
    }


    public void setLeftImgVisible(boolean flag) {
        if (flag) {
            ivLeft.setVisibility(VISIBLE);
        } else {
            ivLeft.setVisibility(GONE);
        }
    }
}
