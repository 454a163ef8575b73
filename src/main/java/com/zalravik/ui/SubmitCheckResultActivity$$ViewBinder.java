/*
 * Looks up the activity's views by id and wires the two grids and the submit button to
 * onViewClicked through debouncing click listeners. bind returns an InnerUnbinder that keeps those
 * three views, so a single unbind can remove their listeners and null every bound field.
 */
package com.zalravik.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zalravik.R;
import com.zalravik.view.BaseRatingBar;
import com.zalravik.view.TopBar;

public class SubmitCheckResultActivity$$ViewBinder<T extends SubmitCheckResultActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    SubmitCheckResultActivity$$ViewBinder.InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description string names the field and method in the error raised when a required view
    // is missing from the layout.
    view = finder.findRequiredView(source, R.id.topbar, "field 'topbar'");
    target.topbar = finder.castView(view, R.id.topbar, "field 'topbar'");
    view = finder.findRequiredView(source, R.id.brb_rating, "field 'rbRating'");
    target.rbRating = finder.castView(view, R.id.brb_rating, "field 'rbRating'");
    view = finder.findRequiredView(source, R.id.et_gloable_remark, "field 'etGloableRemark'");
    target.etGloableRemark = finder.castView(view, R.id.et_gloable_remark, "field 'etGloableRemark'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView' and method 'onViewClicked'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    // Kept so unbind can clear this view's listener without going through target fields that are
    // being set to null.
    unbinder.recyclerViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
    target.tvSubmit = finder.castView(view, R.id.tv_submit, "field 'tvSubmit'");
    unbinder.submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.recyclerView_result, "field 'recyclerViewResult' and method 'onViewClicked'");
    target.recyclerViewResult = finder.castView(view, R.id.recyclerView_result, "field 'recyclerViewResult'");
    unbinder.recyclerViewResultView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  /**
   * Holds the target until unbind. Because unbind then sets target to null, a second call throws
   * instead of clearing twice.
   */
  protected static class InnerUnbinder<T extends SubmitCheckResultActivity> implements Unbinder {
    private T target;

    View recyclerViewView;

    View submitView;

    View recyclerViewResultView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Listeners are removed through the saved view references; the target's view fields are set to
     * null in the same pass.
     */
    protected void unbind(T target) {
      target.topbar = null;
      target.rbRating = null;
      target.etGloableRemark = null;
      recyclerViewView.setOnClickListener(null);
      target.recyclerView = null;
      submitView.setOnClickListener(null);
      target.tvSubmit = null;
      recyclerViewResultView.setOnClickListener(null);
      target.recyclerViewResult = null;
    }
  }
}
