/*
 * Wires SettingActivity's annotated fields and click handlers to the views of its layout and
 * returns an Unbinder that reverses the wiring. bind looks up each view by id and casts it into
 * the matching field. For the four clickable rows it also stores the view in the InnerUnbinder and
 * attaches a listener that forwards to the activity. The returned Unbinder may be used once: it
 * clears listeners and fields, then drops its target.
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

public class SettingActivity$$ViewBinder<T extends SettingActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails if the id is absent from the layout; the description string names the
    // field for that error message.
    view = finder.findRequiredView(source, R.id.topbar, "field 'topbar'");
    target.topbar = finder.castView(view, R.id.topbar, "field 'topbar'");
    view = finder.findRequiredView(source, R.id.ll_account, "field 'llAccount' and method 'onViewClicked'");
    target.llAccount = finder.castView(view, R.id.ll_account, "field 'llAccount'");
    // The raw view is kept so unbind can later remove this listener without looking the view up
    // again.
    unbinder.accountView = view;
    // The debouncing listener drops clicks that arrive right after a previous one, so a double tap
    // does not start the same screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_about, "field 'llAbout' and method 'onViewClicked'");
    target.llAbout = finder.castView(view, R.id.ll_about, "field 'llAbout'");
    unbinder.aboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_loginout, "field 'llLoginout' and method 'onViewClicked'");
    target.llLoginout = finder.castView(view, R.id.ll_loginout, "field 'llLoginout'");
    unbinder.loginoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_user_aggrement, "field 'llUserAggrement' and method 'onViewClicked'");
    target.llUserAggrement = finder.castView(view, R.id.ll_user_aggrement, "field 'llUserAggrement'");
    unbinder.userAggrementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Unlike the other three rows, this one calls the no-argument onViewClicked, which opens
        // the user agreement page.
        target.onViewClicked();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends SettingActivity> implements Unbinder {
    private T target;

    View accountView;

    View aboutView;

    View loginoutView;

    View userAggrementView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second call throws, because the first one ends by setting target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    protected void unbind(T target) {
      target.topbar = null;

      // Each anonymous listener captures the target activity; clearing it removes that reference
      // along with the field.
      accountView.setOnClickListener(null);
      target.llAccount = null;

      aboutView.setOnClickListener(null);
      target.llAbout = null;

      loginoutView.setOnClickListener(null);
      target.llLoginout = null;

      userAggrementView.setOnClickListener(null);
      target.llUserAggrement = null;
    }
  }
}
