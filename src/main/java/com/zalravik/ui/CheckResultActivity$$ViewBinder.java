/*
 * Binds CheckResultActivity's top bar, rating bar, remark text and recycler view from source, and
 * clears them again on unbind. Only these four fields are bound here; the activity's other members
 * are set in its own code. There is no click wiring, so unbind just nulls the fields, and only
 * once.
 */
package com.zalravik.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zalravik.R;
import com.zalravik.view.BaseRatingBar;
import com.zalravik.view.TopBar;

public class CheckResultActivity$$ViewBinder<T extends CheckResultActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.topbar, "field 'topbar'");
    target.topbar = finder.castView(view, R.id.topbar, "field 'topbar'");
    // The brb_rating id feeds the rbRating field. The description names the field, so a missing or
    // wrongly typed view is reported by that name.
    view = finder.findRequiredView(source, R.id.brb_rating, "field 'rbRating'");
    target.rbRating = finder.castView(view, R.id.brb_rating, "field 'rbRating'");
    view = finder.findRequiredView(source, R.id.tv_gloable_remark, "field 'tvGloableRemark'");
    target.tvGloableRemark = finder.castView(view, R.id.tv_gloable_remark, "field 'tvGloableRemark'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends CheckResultActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws, because the first call set target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.topbar = null;
      target.rbRating = null;
      target.tvGloableRemark = null;
      target.recyclerView = null;
    }
  }
}
