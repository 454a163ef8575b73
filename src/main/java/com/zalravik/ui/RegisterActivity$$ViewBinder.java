/*
 * Connects RegisterActivity's view fields to the views in a layout. Clicks on the next-step view
 * and the head image both go to the activity's single onViewClicked(View) handler. bind looks up
 * each required id, casts the view to its field type and assigns it. Both clickable views are also
 * kept in the unbinder so their listeners can be cleared later. The returned unbinder works only
 * once: it nulls every bound field, removes both listeners, then forgets its target, so a second
 * call throws.
 */
package com.zalravik.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zalravik.R;

public class RegisterActivity$$ViewBinder<T extends com.zalravik.ui.RegisterActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.register_topbar, "field 'registerTopbar'");
    target.registerTopbar = finder.castView(view, R.id.register_topbar, "field 'registerTopbar'");
    view = finder.findRequiredView(source, R.id.ll_report_head, "field 'llReportHead'");
    target.llReportHead = finder.castView(view, R.id.ll_report_head, "field 'llReportHead'");
    view = finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'");
    target.etPhone = finder.castView(view, R.id.et_phone, "field 'etPhone'");
    view = finder.findRequiredView(source, R.id.et_nike_name, "field 'etNikeName'");
    target.etNikeName = finder.castView(view, R.id.et_nike_name, "field 'etNikeName'");
    view = finder.findRequiredView(source, R.id.et_password, "field 'etPassword'");
    target.etPassword = finder.castView(view, R.id.et_password, "field 'etPassword'");
    view = finder.findRequiredView(source, R.id.tv_net_step, "field 'tvNetStep' and method 'onViewClicked'");
    target.tvNetStep = finder.castView(view, R.id.tv_net_step, "field 'tvNetStep'");
    unbinder.tvNetStepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through so the activity can branch on its id; the debouncing
        // listener collapses rapid repeated taps first.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_head, "field 'ivHead' and method 'onViewClicked'");
    target.ivHead = finder.castView(view, R.id.iv_head, "field 'ivHead'");
    unbinder.ivHeadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends com.zalravik.ui.RegisterActivity> implements Unbinder {
    private T target;

    /**
     * These views are kept only so unbind can remove their listeners, since the matching fields on
     * the target are nulled separately.
     */
    View tvNetStepView;

    View ivHeadView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // A null target means unbind already ran, so a repeated call fails with an exception instead
      // of silently doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    protected void unbind(T target) {
      target.registerTopbar = null;
      target.llReportHead = null;
      target.etPhone = null;
      target.etNikeName = null;
      target.etPassword = null;
      tvNetStepView.setOnClickListener(null);
      target.tvNetStep = null;
      ivHeadView.setOnClickListener(null);
      target.ivHead = null;
    }
  }
}
