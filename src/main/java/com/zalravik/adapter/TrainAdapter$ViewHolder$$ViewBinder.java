/*
 * Binds the four view fields of a TrainAdapter.ViewHolder from a row view and returns an Unbinder
 * that clears them. bind finds each view by id through the Finder, casts it to the field's type
 * and stores it. The InnerUnbinder holds the holder until unbind nulls those same fields.
 */
package com.zalravik.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zalravik.R;

public class TrainAdapter$ViewHolder$$ViewBinder<T extends com.zalravik.adapter.TrainAdapter.ViewHolder> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // Each view is required. If the id is not in the layout or the view has another type, the
        // quoted field name goes into the Finder's error.
        view = finder.findRequiredView(source, R.id.iv_train_img, "field 'ivTrainImg'");
        target.ivTrainImg = finder.castView(view, R.id.iv_train_img, "field 'ivTrainImg'");
        view = finder.findRequiredView(source, R.id.tv_train_remark, "field 'tvTrainRemark'");
        target.tvTrainRemark = finder.castView(view, R.id.tv_train_remark, "field 'tvTrainRemark'");
        view = finder.findRequiredView(source, R.id.tv_train_date, "field 'tvTrainDate'");
        target.tvTrainDate = finder.castView(view, R.id.tv_train_date, "field 'tvTrainDate'");
        view = finder.findRequiredView(source, R.id.tv_train_study, "field 'tvTrainStudy'");
        target.tvTrainStudy = finder.castView(view, R.id.tv_train_study, "field 'tvTrainStudy'");
        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder(target);
    }

    protected static class InnerUnbinder<T extends TrainAdapter.ViewHolder> implements Unbinder {
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // Setting target to null after the first call makes any second unbind throw instead of
            // clearing twice.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        protected void unbind(T target) {
            target.ivTrainImg = null;
            target.tvTrainRemark = null;
            target.tvTrainDate = null;
            target.tvTrainStudy = null;
        }
    }
}
