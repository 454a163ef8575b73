package com.zalravik.util;

import android.view.Gravity;

import com.zalravik.R;

public class PickerViewAnimateUtil {

    private static final int INVALID = -1;

    /**
     * Get default animation resource when not defined by individual components
     * 获取动画效果
     *
     * @param gravity The window gravity of the popup view
     * @param isInAnimation Is animation for popup showing
     * @return Animation resource ID
     */
    public static int getAnimationResource(int gravity,
                             boolean isInAnimation) {
        int animId = INVALID;
        switch (gravity) {

            case Gravity.BOTTOM:
                animId = isInAnimation ? R.anim.slide_in_bottom
                        : R.anim.slide_out_bottom;

                break;
        }
        return animId;
    }
}
