/*
 * Fills the four view fields of a TrainFragment from a view tree and returns an Unbinder that sets
 * them to null again. Each id is found with findRequiredView and cast with castView to the field's
 * type. The InnerUnbinder keeps the target only until its single unbind call.
 */
package com.zalravik.ui.fragment;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zalravik.R;
import com.zalravik.view.TopBar;
import com.zalravik.view.pullrefresh.PullRefreshLayout;

public class TrainFragment$$ViewBinder<T extends TrainFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The field topbarHome is bound to R.id.topbar. The quoted text is the field's name, used in
    // any error.
    view = finder.findRequiredView(source, R.id.topbar, "field 'topbarHome'");
    target.topbarHome = finder.castView(view, R.id.topbar, "field 'topbarHome'");
    view = finder.findRequiredView(source, R.id.lv_train, "field 'lvTrain'");
    target.lvTrain = finder.castView(view, R.id.lv_train, "field 'lvTrain'");
    view = finder.findRequiredView(source, R.id.tv_no_data, "field 'tvNoData'");
    target.tvNoData = finder.castView(view, R.id.tv_no_data, "field 'tvNoData'");
    view = finder.findRequiredView(source, R.id.pullrefresh, "field 'pullrefresh'");
    target.pullrefresh = finder.castView(view, R.id.pullrefresh, "field 'pullrefresh'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends TrainFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The first call sets target to null, so a second call throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears exactly the four fields that bind set.
     */
    protected void unbind(T target) {
      target.topbarHome = null;
      target.lvTrain = null;
      target.tvNoData = null;
      target.pullrefresh = null;
    }
  }
}
