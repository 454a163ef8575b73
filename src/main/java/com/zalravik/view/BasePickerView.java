/*
 * Shows an overlay by adding one inflated root view to the Activity's content frame and removing
 * it again; whether that root has a parent is the only showing state. show adds it and plays the
 * slide-in from the bottom on the content container. dismiss removes it and notifies the listener,
 * and touches that reach the root call dismiss.
 */
package com.zalravik.view;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;

import com.zalravik.R;
import com.zalravik.listener.OnDismissListener;
import com.zalravik.util.PickerViewAnimateUtil;

/**
 * A picker that slides up from the bottom of its Activity; subclasses inflate into
 * {@link #contentContainer}. A tap outside it dismisses it.
 */
public class BasePickerView {
    protected ViewGroup contentContainer;
    private final ViewGroup decorView;
    private final ViewGroup rootView;
    private OnDismissListener onDismissListener;

    public BasePickerView(Context context) {
        // Casts context to Activity, so it must be an Activity context; the picker attaches to
        // that Activity's content frame.
        decorView = (ViewGroup) ((Activity) context).getWindow().getDecorView().findViewById(android.R.id.content);
        // Inflated with the content frame as parent but not attached, so its layout params fit
        // that frame until show adds it.
        rootView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.layout_basepickerview, decorView, false);
        contentContainer = (ViewGroup) rootView.findViewById(R.id.content_container);
        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    dismiss();
                }
                // Consumes every touch that reaches the root, so views of the Activity beneath
                // don't get the gesture while the picker is up.
                return true;
            }
        });
    }

    public void show() {
        // Repeated show calls do nothing, so the animation doesn't restart.
        if (rootView.getParent() == null) {
            decorView.addView(rootView);
            contentContainer.startAnimation(AnimationUtils.loadAnimation(rootView.getContext(),
                    PickerViewAnimateUtil.getAnimationResource(Gravity.BOTTOM, true)));
        }
    }

    public boolean isShowing() {
        return rootView.getParent() != null;
    }

    public void dismiss() {
        // The listener fires once per actual removal; dismissing a hidden picker does nothing.
        if (isShowing()) {
            decorView.removeView(rootView);
            if (onDismissListener != null) {
                onDismissListener.onDismiss(this);
            }
        }
    }

    public void setOnDismissListener(OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }
}
