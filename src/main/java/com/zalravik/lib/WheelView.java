/*
 * Draws a five-row picker from a WheelAdapter, with the current item black in the centre and its
 * neighbours grey. A drag moves currentItem by whole rows, counted from where the finger went
 * down, and redraws as it goes. The listener gets the index only when the finger lifts. When
 * cyclic, positions wrap; otherwise rows past either end stay blank and drags stop at the first or
 * last item.
 */
package com.zalravik.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.zalravik.adapter.WheelAdapter;
import com.zalravik.listener.OnItemSelectedListener;

/**
 * A wheel picker: the current item in the middle with its neighbours above and below; a drag
 * moves it item by item, and the pick is reported when the finger lifts.
 */
public class WheelView extends View {
    private static final int VISIBLE_ITEMS = 5;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private WheelAdapter adapter;
    private int currentItem;
    private boolean cyclic;
    private float downY;
    private int itemOnDown;
    private OnItemSelectedListener onItemSelectedListener;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(16 * getResources().getDisplayMetrics().scaledDensity);
    }

    private float itemHeight() {
        // Each row is 2.2 times the text size. At 16sp on a density-2 screen that is 32px text and
        // 70.4px rows, so the wanted height is 352px.
        return paint.getTextSize() * 2.2f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (itemHeight() * VISIBLE_ITEMS), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (adapter == null || adapter.getItemsCount() == 0) {
            return;
        }
        float h = itemHeight();
        // Rows run from -2 to 2 around currentItem, so two items show above the centre and two
        // below.
        for (int row = -VISIBLE_ITEMS / 2; row <= VISIBLE_ITEMS / 2; row++) {
            int index = index(currentItem + row);
            if (index < 0) {
                continue;
            }
            paint.setColor(row == 0 ? Color.BLACK : Color.GRAY);
            // Adding a third of the text size lowers the baseline so the text sits near the middle
            // of its row.
            float y = getHeight() / 2f + row * h + paint.getTextSize() / 3;
            canvas.drawText(String.valueOf(adapter.getItem(index)), getWidth() / 2f, y, paint);
        }
    }

    /** The item at a position, wrapped when cyclic; -1 past either end otherwise. */
    private int index(int position) {
        int count = adapter.getItemsCount();
        if (cyclic) {
            // Both callers return early on an empty adapter, so count is never 0 here. The double
            // modulo keeps negatives in range: with 10 items, position -1 gives ((-1 % 10) + 10) %
            // 10 = 9.
            return ((position % count) + count) % count;
        }
        return position >= 0 && position < count ? position : -1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (adapter == null || adapter.getItemsCount() == 0) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                itemOnDown = currentItem;
                return true;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                // A finger moving up (to a smaller y) gives a positive count: a 150px drag with
                // 70.4px rows rounds 2.13 to 2 rows forward.
                int moved = Math.round((downY - event.getY()) / itemHeight());
                // Non-cyclic targets are clamped to 0..count-1, so an overlong drag stops at the
                // end.
                int target = cyclic ? index(itemOnDown + moved)
                        : Math.max(0, Math.min(adapter.getItemsCount() - 1, itemOnDown + moved));
                currentItem = target;
                invalidate();
                if (event.getAction() == MotionEvent.ACTION_UP && onItemSelectedListener != null) {
                    onItemSelectedListener.onItemSelected(currentItem);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        invalidate();
    }

    public void setCurrentItem(int currentItem) {
        this.currentItem = currentItem;
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }
}
