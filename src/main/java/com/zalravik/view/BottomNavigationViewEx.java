/*
 * Adapts the support BottomNavigationView to calls by index and boolean flags. The shifting calls
 * map onto its label visibility mode and its horizontal translation setting, setTextSize walks the
 * item views the view creates to resize their labels, and setCurrentItem turns a menu position
 * into an item id.
 */
package com.zalravik.view;

import android.content.Context;
import android.support.design.internal.BottomNavigationItemView;
import android.support.design.internal.BottomNavigationMenuView;
import android.support.design.widget.BottomNavigationView;
import android.support.design.bottomnavigation.LabelVisibilityMode;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

/**
 * The bottom navigation with the settings MainActivity makes: no shifting, label size, and
 * selecting a tab by index.
 */
public class BottomNavigationViewEx extends BottomNavigationView {

    public BottomNavigationViewEx(Context context) {
        super(context);
    }

    public BottomNavigationViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void enableAnimation(boolean enable) {
        setItemHorizontalTranslationEnabled(enable);
    }

    public void enableShiftingMode(boolean enable) {
        // AUTO lets the view choose by the number of items; LABELED shows every label.
        setLabelVisibilityMode(enable ? LabelVisibilityMode.LABEL_VISIBILITY_AUTO
                : LabelVisibilityMode.LABEL_VISIBILITY_LABELED);
    }

    /**
     * Sets the same horizontal translation flag as enableAnimation.
     */
    public void enableItemShiftingMode(boolean enable) {
        setItemHorizontalTranslationEnabled(enable);
    }

    /** Both the small and the large label, in sp. */
    public void setTextSize(float sp) {
        // Takes the first child as the menu view holding one item view per menu item, so only
        // items that exist at the time of the call are resized.
        BottomNavigationMenuView menuView = (BottomNavigationMenuView) getChildAt(0);
        for (int i = 0; i < menuView.getChildCount(); i++) {
            BottomNavigationItemView item = (BottomNavigationItemView) menuView.getChildAt(i);
            setTextSize(item.findViewById(android.support.design.R.id.smallLabel), sp);
            setTextSize(item.findViewById(android.support.design.R.id.largeLabel), sp);
        }
    }

    private static void setTextSize(View label, float sp) {
        if (label instanceof TextView) {
            ((TextView) label).setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        }
    }

    public void setCurrentItem(int index) {
        // index is the position in menu order; selecting by id acts like a tap, so the selection
        // listener runs.
        setSelectedItemId(getMenu().getItem(index).getItemId());
    }
}
