/*
 * Fills MyFragment's two ButterKnife view fields from a source view and returns an unbinder that
 * clears them again. bind looks up each id as a required view, casts it to the field's type and
 * assigns it. The returned InnerUnbinder keeps the target until unbind resets both fields to null.
 */
package com.zalravik.ui.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zalravik.R;
import com.zalravik.view.TopBar;

public class MyFragment$$ViewBinder<T extends com.zalravik.ui.fragment.MyFragment> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        // The unbinder is obtained through the overridable createUnbinder, so a subclass can
        // supply one that clears extra fields.
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        view = finder.findRequiredView(source, R.id.topbar, "field 'topbar'");
        target.topbar = finder.castView(view, R.id.topbar, "field 'topbar'");
        view = finder.findRequiredView(source, R.id.lv_worker_estimate, "field 'lvWorkerEstimate'");
        target.lvWorkerEstimate = finder.castView(view, R.id.lv_worker_estimate, "field 'lvWorkerEstimate'");
        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    protected static class InnerUnbinder<T extends com.zalravik.ui.fragment.MyFragment> implements Unbinder {
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // Unbinding works once: a second call finds target already null and throws.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        /**
         * Overridable hook that must clear every field that bind assigns.
         */
        protected void unbind(T target) {
            target.topbar = null;
            target.lvWorkerEstimate = null;
        }
    }
}
