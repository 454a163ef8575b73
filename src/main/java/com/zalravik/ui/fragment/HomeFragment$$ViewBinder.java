/*
 * Looks up eleven views by id in the bound source, casts each to the type of its HomeFragment
 * field and assigns it there. The same fields are cleared later through the returned unbinder.
 * Each field is set by one find-then-cast pair in bind, and InnerUnbinder nulls those same fields
 * once when unbound.
 */
package com.zalravik.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.baidu.mapapi.map.MapView;
import com.zalravik.R;
import com.zalravik.view.TabSwitchView;
import com.zalravik.view.TopBar;
import com.zalravik.view.pullrefresh.PullRefreshLayout;

public class HomeFragment$$ViewBinder<T extends HomeFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder exists before any lookup but is returned only after every field has been
    // assigned.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The quoted field name only labels this lookup and cast; the id alone selects the view, and
    // castView converts it to the field's declared type.
    view = finder.findRequiredView(source, R.id.lv_order_list, "field 'lvOrderList'");
    target.lvOrderList = finder.castView(view, R.id.lv_order_list, "field 'lvOrderList'");
    view = finder.findRequiredView(source, R.id.tabSwitchView, "field 'tabSwitchView'");
    target.tabSwitchView = finder.castView(view, R.id.tabSwitchView, "field 'tabSwitchView'");
    view = finder.findRequiredView(source, R.id.topbar, "field 'topbar'");
    target.topbar = finder.castView(view, R.id.topbar, "field 'topbar'");
    view = finder.findRequiredView(source, R.id.bmapView, "field 'bmapView'");
    target.bmapView = finder.castView(view, R.id.bmapView, "field 'bmapView'");
    view = finder.findRequiredView(source, R.id.tv_no_data, "field 'tvNoData'");
    target.tvNoData = finder.castView(view, R.id.tv_no_data, "field 'tvNoData'");
    view = finder.findRequiredView(source, R.id.iv_close, "field 'ivClose'");
    target.ivClose = finder.castView(view, R.id.iv_close, "field 'ivClose'");
    view = finder.findRequiredView(source, R.id.tv_msg, "field 'tvMsg'");
    target.tvMsg = finder.castView(view, R.id.tv_msg, "field 'tvMsg'");
    view = finder.findRequiredView(source, R.id.iv_arrow, "field 'ivArrow'");
    target.ivArrow = finder.castView(view, R.id.iv_arrow, "field 'ivArrow'");
    view = finder.findRequiredView(source, R.id.rl_msg, "field 'rlMsg'");
    target.rlMsg = finder.castView(view, R.id.rl_msg, "field 'rlMsg'");
    view = finder.findRequiredView(source, R.id.ll_close, "field 'llClose'");
    target.llClose = finder.castView(view, R.id.ll_close, "field 'llClose'");
    view = finder.findRequiredView(source, R.id.pullrefresh, "field 'pullrefresh'");
    target.pullrefresh = finder.castView(view, R.id.pullrefresh, "field 'pullrefresh'");
    return unbinder;
  }

  /**
   * Overriding this lets a subclass return its own InnerUnbinder, for example one that also clears
   * fields it adds.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends HomeFragment> implements Unbinder {
    /**
     * Non-null from construction until the first unbind; null afterwards marks the bindings as
     * cleared.
     */
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second call throws instead of silently doing nothing, so each bind must be matched by
      // exactly one unbind.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulls the same eleven fields bind assigns. A field added to bind needs a matching line here,
     * or the fragment keeps its old view after unbind.
     */
    protected void unbind(T target) {
      target.lvOrderList = null;
      target.tabSwitchView = null;
      target.topbar = null;
      target.bmapView = null;
      target.tvNoData = null;
      target.ivClose = null;
      target.tvMsg = null;
      target.ivArrow = null;
      target.rlMsg = null;
      target.llClose = null;
      target.pullrefresh = null;
    }
  }
}
