/*
 * Wires SmsCodeActivity's fields and clicks to its layout and undoes that wiring. bind looks up
 * each view by id with findRequiredView, which fails on a missing view. It casts each view into
 * the matching target field. For tv_submit and get_sms_code it also attaches a
 * DebouncingOnClickListener that forwards to onViewClicked and records the view on the returned
 * InnerUnbinder. unbind detaches those listeners and nulls the fields; a second call throws.
 */
package com.zalravik.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zalravik.R;
import com.zalravik.view.TopBar;

public class SmsCodeActivity$$ViewBinder<T extends SmsCodeActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so clickable views can be recorded on it while they are bound.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.topbar, "field 'topbar'");
    target.topbar = finder.castView(view, R.id.topbar, "field 'topbar'");
    view = finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'");
    target.etPhone = finder.castView(view, R.id.et_phone, "field 'etPhone'");
    view = finder.findRequiredView(source, R.id.et_sms_code, "field 'etSmsCode'");
    target.etSmsCode = finder.castView(view, R.id.et_sms_code, "field 'etSmsCode'");
    view = finder.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
    target.tvSubmit = finder.castView(view, R.id.tv_submit, "field 'tvSubmit'");
    // Keeping the view here lets unbind detach its listener after the target's field has been
    // nulled.
    unbinder.tvSubmitView = view;
    // Both clickable views share onViewClicked, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.get_sms_code, "field 'getSmsCode' and method 'onViewClicked'");
    target.getSmsCode = finder.castView(view, R.id.get_sms_code, "field 'getSmsCode'");
    unbinder.getSmsCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    return unbinder;
  }

  /**
   * An overridable factory, so a subclass can supply its own unbinder type.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends SmsCodeActivity> implements Unbinder {
    private T target;

    View tvSubmitView;

    View getSmsCodeView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first unbind, so any later call lands here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.topbar = null;
      target.etPhone = null;
      target.etSmsCode = null;
      // Listeners are removed through the stored views rather than the target's fields, which this
      // method is nulling.
      tvSubmitView.setOnClickListener(null);
      target.tvSubmit = null;
      getSmsCodeView.setOnClickListener(null);
      target.getSmsCode = null;
    }
  }
}
