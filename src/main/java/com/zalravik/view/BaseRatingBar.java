/*
 * Draws numStars star drawables in a row, fills each according to rating, and turns touches into a
 * stepped rating. Star size comes from the empty drawable's intrinsic width, used as both width
 * and height; onMeasure, onDraw and ratingAt all use that size together with starPadding. Touches
 * go through ratingAt, which maps x to a rating, and then setRating, which clamps to 0..numStars,
 * redraws and notifies the listener only when the value changes.
 */
package com.zalravik.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.zalravik.R;
import com.zalravik.listener.SimpleRatingBar;

/**
 * A row of stars: shows a rating, and when touchable, sets it in steps by a tap or a drag.
 */
public class BaseRatingBar extends View implements SimpleRatingBar {

    public interface OnRatingChangeListener {
        void onRatingChange(BaseRatingBar ratingBar, float rating);
    }

    private int numStars = 5;
    private float rating;
    private float stepSize = 1f;
    private int starPadding;
    private boolean touchable = true;
    private boolean clearRatingEnabled = true;
    /**
     * The rating when the current gesture began; ACTION_UP compares against it to detect a tap on
     * the current rating.
     */
    private float ratingOnDown;
    private Drawable emptyDrawable;
    private Drawable filledDrawable;
    private OnRatingChangeListener listener;

    public BaseRatingBar(Context context) {
        this(context, null);
    }

    public BaseRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        emptyDrawable = ContextCompat.getDrawable(context, R.drawable.star_empty);
        filledDrawable = ContextCompat.getDrawable(context, R.drawable.star_filled);
    }

    /**
     * The stars are square: the same width value serves as the height.
     */
    private int starSize() {
        return emptyDrawable.getIntrinsicWidth();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example: 5 stars of 48 px with 8 px padding give 5*48 + 4*8 = 272 px plus the view's
        // padding; the max keeps 0 stars from subtracting a gap.
        int width = numStars * starSize() + Math.max(0, numStars - 1) * starPadding
                + getPaddingLeft() + getPaddingRight();
        int height = starSize() + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int size = starSize();
        int top = getPaddingTop();
        for (int i = 0; i < numStars; i++) {
            int left = getPaddingLeft() + i * (size + starPadding);
            emptyDrawable.setBounds(left, top, left + size, top + size);
            emptyDrawable.draw(canvas);
            // The fraction of star i to fill: with rating 3.5, star 3 gets 0.5 and is clipped to
            // its left half, while star 4 gets -0.5 and shows only the empty drawable.
            float fill = Math.min(1f, rating - i);
            if (fill > 0) {
                // Save and restore keep each clip to one star.
                canvas.save();
                canvas.clipRect(left, top, left + size * fill, top + size);
                filledDrawable.setBounds(left, top, left + size, top + size);
                filledDrawable.draw(canvas);
                canvas.restore();
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchable) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Saved before setRatingAt changes the rating.
                ratingOnDown = rating;
                setRatingAt(event.getX());
                return true;
            case MotionEvent.ACTION_MOVE:
                setRatingAt(event.getX());
                return true;
            case MotionEvent.ACTION_UP:
                float tapped = ratingAt(event.getX());
                // Tapping the star of the current rating clears it: with rating 3, a tap on the
                // third star gives 3 == ratingOnDown, so the rating becomes 0. A drag that ends on
                // another value sets that value.
                if (clearRatingEnabled && tapped == ratingOnDown) {
                    setRating(0);
                } else {
                    setRating(tapped);
                }
                // Called so that click listeners and accessibility see the gesture.
                performClick();
                return true;
            default:
                // Other actions, such as cancel, leave the rating the last move set.
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /** The rating a touch at x gives: the stars up to it, rounded up to the step. */
    private float ratingAt(float x) {
        // Counts the star-plus-gap slots left of x, adding one gap so the gap before a star counts
        // toward that star. With no view padding, 48 px stars and 8 px gaps, x = 60 gives 68 / 56
        // = 1.21 stars.
        float stars = (x - getPaddingLeft() + starPadding) / (starSize() + starPadding);
        // Rounds up to a whole step: 1.21 becomes 2 with step 1, and 1.5 with step 0.5.
        float stepped = (float) Math.ceil(stars / stepSize) * stepSize;
        // Clamped to stepSize..numStars, so a touch left of the first star still gives one step,
        // never 0; only the clear rule on ACTION_UP reaches 0.
        return Math.max(stepSize, Math.min(numStars, stepped));
    }

    private void setRatingAt(float x) {
        setRating(ratingAt(x));
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        this.listener = listener;
    }

    public void setStepSize(float stepSize) {
        // Used only by ratingAt, so it applies from the next touch and leaves the current rating
        // as it is.
        this.stepSize = stepSize;
    }

    public void setTouchable(boolean touchable) {
        this.touchable = touchable;
    }

    public void setClearRatingEnabled(boolean enabled) {
        this.clearRatingEnabled = enabled;
    }

    @Override
    public void setNumStars(int numStars) {
        this.numStars = numStars;
        // Width depends on the count, so a new layout pass is needed; the stored rating is kept as
        // it is.
        requestLayout();
    }

    @Override
    public int getNumStars() {
        return numStars;
    }

    @Override
    public void setRating(float rating) {
        // Clamps to 0..numStars and skips the redraw and callback when the value is unchanged, so
        // a drag within one star notifies only once.
        float value = Math.max(0, Math.min(numStars, rating));
        if (value != this.rating) {
            this.rating = value;
            invalidate();
            if (listener != null) {
                listener.onRatingChange(this, value);
            }
        }
    }

    @Override
    public float getRating() {
        return rating;
    }

    @Override
    public void setStarPadding(int pixelSpacing) {
        // Padding enters both the measured width and ratingAt.
        this.starPadding = pixelSpacing;
        requestLayout();
    }

    @Override
    public int getStarPadding() {
        return starPadding;
    }

    @Override
    public void setEmptyDrawable(Drawable emptyDrawable) {
        this.emptyDrawable = emptyDrawable;
        invalidate();
    }

    @Override
    public void setEmptyDrawableRes(int emptyResId) {
        setEmptyDrawable(ContextCompat.getDrawable(getContext(), emptyResId));
    }

    @Override
    public void setFilledDrawable(Drawable filledDrawable) {
        this.filledDrawable = filledDrawable;
        invalidate();
    }

    @Override
    public void setFilledDrawableRes(int filledResId) {
        setFilledDrawable(ContextCompat.getDrawable(getContext(), filledResId));
    }
}
