/*
 * Looks up WorkerEnsureActivity's views by id, stores them in its fields and routes taps on the
 * action button to onViewClicked. It returns an unbinder that clears these fields and removes the
 * click listener again.
 */
package com.zalravik.ui;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zalravik.R;
import com.zalravik.view.TopBar;

public class WorkerEnsureActivity$$ViewBinder<T extends WorkerEnsureActivity> implements ViewBinder<T> {
  /**
   * Each view must exist in source; findRequiredView fails with the quoted field description when
   * the id is missing, and castView then fits the view to the field's type.
   */
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.topbar, "field 'topbar'");
    target.topbar = finder.castView(view, R.id.topbar, "field 'topbar'");
    view = finder.findRequiredView(source, R.id.lv_waiting_ensure, "field 'lvWaitingEnsure'");
    target.lvWaitingEnsure = finder.castView(view, R.id.lv_waiting_ensure, "field 'lvWaitingEnsure'");
    view = finder.findRequiredView(source, R.id.tv_no_count, "field 'tvNoCount'");
    target.tvNoCount = finder.castView(view, R.id.tv_no_count, "field 'tvNoCount'");
    view = finder.findRequiredView(source, R.id.tv_ensure_worker, "field 'tvEnsureWorker' and method 'onViewClicked'");
    target.tvEnsureWorker = finder.castView(view, R.id.tv_ensure_worker, "field 'tvEnsureWorker'");
    // The button is also kept on the unbinder, so its listener can still be removed after the
    // target field is cleared.
    unbinder.ensureWorkerView = view;
    // DebouncingOnClickListener ignores taps that come while an earlier click is still pending, so
    // a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    return unbinder;
  }

  /**
   * Overridable so a subclass can supply an unbinder that clears more bindings.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends WorkerEnsureActivity> implements Unbinder {
    private T target;

    View ensureWorkerView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first unbind, so a second call throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.topbar = null;
      target.lvWaitingEnsure = null;
      target.tvNoCount = null;
      // The listener is removed from the stored view before the field is nulled, so the button no
      // longer calls back into the activity.
      ensureWorkerView.setOnClickListener(null);
      target.tvEnsureWorker = null;
    }
  }
}
