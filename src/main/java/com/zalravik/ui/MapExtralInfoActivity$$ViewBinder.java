/*
 * Wires MapExtralInfoActivity's annotated fields to views found by id, routes clicks on the
 * confirm view to onViewClicked, and returns an unbinder that later clears those fields. bind
 * looks each view up with findRequiredView, casts it to the field's type and stores it on the
 * target. The InnerUnbinder keeps the target and the clickable view so that unbind can also remove
 * the listener.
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

public class MapExtralInfoActivity$$ViewBinder<T extends MapExtralInfoActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.topbar, "field 'topbar'");
    target.topbar = finder.castView(view, R.id.topbar, "field 'topbar'");
    view = finder.findRequiredView(source, R.id.location_base, "field 'locationBase'");
    target.locationBase = finder.castView(view, R.id.location_base, "field 'locationBase'");
    view = finder.findRequiredView(source, R.id.et_location_detail, "field 'etLocationDetail'");
    target.etLocationDetail = finder.castView(view, R.id.et_location_detail, "field 'etLocationDetail'");
    view = finder.findRequiredView(source, R.id.et_contact_name, "field 'etContactName'");
    target.etContactName = finder.castView(view, R.id.et_contact_name, "field 'etContactName'");
    view = finder.findRequiredView(source, R.id.et_contact_phone, "field 'etContactPhone'");
    target.etContactPhone = finder.castView(view, R.id.et_contact_phone, "field 'etContactPhone'");
    // The description names both the field and the method because this one view serves both, so a
    // failed lookup reports both.
    view = finder.findRequiredView(source, R.id.tv_ensure, "field 'tvEnsure' and method 'onViewClicked'");
    target.tvEnsure = finder.castView(view, R.id.tv_ensure, "field 'tvEnsure'");
    // Kept on the unbinder so the listener can be removed from this exact view on unbind, even
    // though the target's field is set to null.
    unbinder.tvEnsureView = view;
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

  protected static class InnerUnbinder<T extends MapExtralInfoActivity> implements Unbinder {
    private T target;

    View tvEnsureView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The first call sets target to null, so unbinding twice throws here instead of touching a
      // released activity.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.topbar = null;
      target.locationBase = null;
      target.etLocationDetail = null;
      target.etContactName = null;
      target.etContactPhone = null;
      tvEnsureView.setOnClickListener(null);
      target.tvEnsure = null;
    }
  }
}
