/*
 * Connects RatingActivity's view fields to the views in a layout and wires the submit view's click
 * to the activity. It returns an unbinder that later undoes both. bind looks up each required id
 * in the source, casts the view to the field's type and assigns it. The submit view is also kept
 * in the unbinder so its listener can be cleared later. Unbinding works only once: the unbinder
 * drops its target afterwards, and a second call throws.
 */
package com.zalravik.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zalravik.R;

public class RatingActivity$$ViewBinder<T extends com.zalravik.ui.RatingActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.topbar, "field 'topbar'");
    target.topbar = finder.castView(view, R.id.topbar, "field 'topbar'");
    view = finder.findRequiredView(source, R.id.et_worker_remark, "field 'etWorkerRemark'");
    target.etWorkerRemark = finder.castView(view, R.id.et_worker_remark, "field 'etWorkerRemark'");
    view = finder.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
    target.tvSubmit = finder.castView(view, R.id.tv_submit, "field 'tvSubmit'");
    unbinder.tvSubmitView = view;
    // Clicks go through a debouncing listener, so rapid repeated taps on submit are collapsed
    // before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_score, "field 'tvScore'");
    target.tvScore = finder.castView(view, R.id.tv_score, "field 'tvScore'");
    view = finder.findRequiredView(source, R.id.brb_rating, "field 'brbRating'");
    target.brbRating = finder.castView(view, R.id.brb_rating, "field 'brbRating'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends com.zalravik.ui.RatingActivity> implements Unbinder {
    private T target;

    View tvSubmitView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    /**
     * The listener is removed from the view because the anonymous listener holds a reference back
     * to the activity through target; nulling the fields alone would not clear it.
     */
    protected void unbind(T target) {
      target.topbar = null;
      target.etWorkerRemark = null;
      tvSubmitView.setOnClickListener(null);
      target.tvSubmit = null;
      target.tvScore = null;
      target.brbRating = null;
    }
  }
}
