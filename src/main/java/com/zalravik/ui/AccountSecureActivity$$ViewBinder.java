/*
 * Connects AccountSecureActivity's fields to views found in source and sends taps on the password
 * row to onViewClicked. bind fills the fields and keeps the clickable view in an InnerUnbinder.
 * unbind later clears the fields and that view's listener, and it may run only once.
 */
package com.zalravik.ui;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zalravik.R;
import com.zalravik.view.TopBar;

public class AccountSecureActivity$$ViewBinder<T extends AccountSecureActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with the quoted description if the layout lacks this id, so a missing
    // view shows up at bind time, not later as a null field.
    view = finder.findRequiredView(source, R.id.topbar, "field 'topbar'");
    target.topbar = finder.castView(view, R.id.topbar, "field 'topbar'");
    view = finder.findRequiredView(source, R.id.ll_modify_password, "field 'llModifyPassword' and method 'onViewClicked'");
    target.llModifyPassword = finder.castView(view, R.id.ll_modify_password, "field 'llModifyPassword'");
    // Kept so unbind can detach the listener after the activity's field has been nulled.
    unbinder.llModifyPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends AccountSecureActivity> implements Unbinder {
    private T target;

    View llModifyPasswordView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target also serves as the bound flag: null means unbind has already run.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.topbar = null;
      llModifyPasswordView.setOnClickListener(null);
      target.llModifyPassword = null;
    }
  }
}
