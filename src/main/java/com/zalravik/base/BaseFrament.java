package com.zalravik.base;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;

/**
 * Base of MainActivity's tabs. The tabs are switched by hide and show, so a tab shown again gets
 * {@link #onFragmentShow()}.
 */
public class BaseFrament extends Fragment {
    protected Context context;
    protected View contentView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            onFragmentShow();
        }
    }

    protected void onFragmentShow() {
    }
}
