/*
 * Binds LoginChooseActivity's two text views and routes their clicks to onViewClicked, returning
 * an Unbinder that reverses the binding. bind looks up each view, stores it on the target and in
 * the unbinder, and attaches a debouncing click listener. InnerUnbinder later clears those
 * listeners and fields.
 */
package com.zalravik.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zalravik.R;

public class LoginChooseActivity$$ViewBinder<T extends LoginChooseActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with the given description if the id is absent from the bound layout,
    // so the layout must contain both ids.
    view = finder.findRequiredView(source, R.id.tv_login, "field 'tvLogin' and method 'onViewClicked'");
    target.tvLogin = finder.castView(view, R.id.tv_login, "field 'tvLogin'");
    unbinder.tvLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_register, "field 'tvRegister' and method 'onViewClicked'");
    target.tvRegister = finder.castView(view, R.id.tv_register, "field 'tvRegister'");
    unbinder.tvRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    return unbinder;
  }

  /**
   * Protected factory, so a subclass can supply its own InnerUnbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends LoginChooseActivity> implements Unbinder {
    private T target;

    /**
     * Views kept here so unbind can detach their listeners after the target's fields are cleared.
     */
    View tvLoginView;

    View tvRegisterView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws, because target is set to null after the first call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      tvLoginView.setOnClickListener(null);
      target.tvLogin = null;

      tvRegisterView.setOnClickListener(null);
      target.tvRegister = null;
    }
  }
}
