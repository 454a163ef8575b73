/*
 * Binds the nine view fields of a WokerEnsureAdapter.ViewHolder (two images, six texts and one
 * linear layout) from a row view and returns an Unbinder that clears them. bind resolves each id
 * through the Finder in field order and casts the view to the field's declared type. The
 * InnerUnbinder keeps the holder until unbind sets all nine fields back to null.
 */
package com.zalravik.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zalravik.R;

public class WokerEnsureAdapter$ViewHolder$$ViewBinder<T extends com.zalravik.adapter.WokerEnsureAdapter.ViewHolder> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // The unbinder is created first, but it only holds the target and touches no fields until
        // unbind runs.
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // Every lookup is required. If an id is absent from the row layout or maps to a view of
        // another type, the Finder raises an error naming the quoted field, and the fields
        // assigned before it stay set.
        view = finder.findRequiredView(source, R.id.iv_head, "field 'ivHead'");
        target.ivHead = finder.castView(view, R.id.iv_head, "field 'ivHead'");
        view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
        target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
        view = finder.findRequiredView(source, R.id.tv_support_count, "field 'tvSupportCount'");
        target.tvSupportCount = finder.castView(view, R.id.tv_support_count, "field 'tvSupportCount'");
        view = finder.findRequiredView(source, R.id.tv_score, "field 'tvScore'");
        target.tvScore = finder.castView(view, R.id.tv_score, "field 'tvScore'");
        view = finder.findRequiredView(source, R.id.tv_server_count, "field 'tvServerCount'");
        target.tvServerCount = finder.castView(view, R.id.tv_server_count, "field 'tvServerCount'");
        view = finder.findRequiredView(source, R.id.tv_server_you_count, "field 'tvServerYouCount'");
        target.tvServerYouCount = finder.castView(view, R.id.tv_server_you_count, "field 'tvServerYouCount'");
        view = finder.findRequiredView(source, R.id.iv_worker_check, "field 'ivWorkerCheck'");
        target.ivWorkerCheck = finder.castView(view, R.id.iv_worker_check, "field 'ivWorkerCheck'");
        view = finder.findRequiredView(source, R.id.tv_to_score, "field 'tvToScore'");
        target.tvToScore = finder.castView(view, R.id.tv_to_score, "field 'tvToScore'");
        view = finder.findRequiredView(source, R.id.ll_choose, "field 'llChoose'");
        target.llChoose = finder.castView(view, R.id.ll_choose, "field 'llChoose'");
        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder(target);
    }

    protected static class InnerUnbinder<T extends WokerEnsureAdapter.ViewHolder> implements Unbinder {
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A null target means unbind already ran, and throwing here keeps a second call from
            // going unnoticed.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        /**
         * This hook is called once by the final unbind and nulls exactly the nine fields that bind
         * assigned. An override in a subclass can clear more.
         */
        protected void unbind(T target) {
            target.ivHead = null;
            target.tvName = null;
            target.tvSupportCount = null;
            target.tvScore = null;
            target.tvServerCount = null;
            target.tvServerYouCount = null;
            target.ivWorkerCheck = null;
            target.tvToScore = null;
            target.llChoose = null;
        }
    }
}
