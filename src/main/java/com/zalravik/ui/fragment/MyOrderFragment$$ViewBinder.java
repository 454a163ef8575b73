/*
 * Fills the five view fields of a MyOrderFragment from a view tree and returns an Unbinder that
 * sets them back to null. bind finds each id with findRequiredView and casts it with castView to
 * the field's type. The quoted text names the field for any error message. The returned
 * InnerUnbinder keeps the target only until its single unbind call.
 */
package com.zalravik.ui.fragment;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zalravik.R;
import com.zalravik.view.TabSwitchView;
import com.zalravik.view.TopBar;
import com.zalravik.view.pullrefresh.PullRefreshLayout;

public class MyOrderFragment$$ViewBinder<T extends MyOrderFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is made before any lookup. createUnbinder is protected, so a subclass binder
    // can return its own InnerUnbinder.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.topbar_order, "field 'topbarOrder'");
    target.topbarOrder = finder.castView(view, R.id.topbar_order, "field 'topbarOrder'");
    view = finder.findRequiredView(source, R.id.lv_order_list, "field 'lvOrderList'");
    target.lvOrderList = finder.castView(view, R.id.lv_order_list, "field 'lvOrderList'");
    view = finder.findRequiredView(source, R.id.tabSwitchView, "field 'tabSwitchView'");
    target.tabSwitchView = finder.castView(view, R.id.tabSwitchView, "field 'tabSwitchView'");
    view = finder.findRequiredView(source, R.id.pullrefresh, "field 'pullrefresh'");
    target.pullrefresh = finder.castView(view, R.id.pullrefresh, "field 'pullrefresh'");
    view = finder.findRequiredView(source, R.id.tv_no_data, "field 'tvNoData'");
    target.tvNoData = finder.castView(view, R.id.tv_no_data, "field 'tvNoData'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends MyOrderFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The first call sets target to null below, so a second call throws and each Unbinder can be
      // used only once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears exactly the five fields that bind filled, so the fragment holds no reference to those
     * views afterwards.
     */
    protected void unbind(T target) {
      target.topbarOrder = null;
      target.lvOrderList = null;
      target.tabSwitchView = null;
      target.pullrefresh = null;
      target.tvNoData = null;
    }
  }
}
