/*
 * Binds JoinInfoActivity's top bar, two input fields and confirm button from source, and sends
 * confirm clicks to onViewClicked. bind stores the button view in the InnerUnbinder so that unbind
 * can remove its listener before nulling the fields. unbind works only once; later calls throw.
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

public class JoinInfoActivity$$ViewBinder<T extends JoinInfoActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.topbar, "field 'topbar'");
    target.topbar = finder.castView(view, R.id.topbar, "field 'topbar'");
    view = finder.findRequiredView(source, R.id.et_worker_cnt, "field 'etWorkerCnt'");
    target.etWorkerCnt = finder.castView(view, R.id.et_worker_cnt, "field 'etWorkerCnt'");
    view = finder.findRequiredView(source, R.id.et_remark, "field 'etRemark'");
    target.etRemark = finder.castView(view, R.id.et_remark, "field 'etRemark'");
    view = finder.findRequiredView(source, R.id.tv_ensure, "field 'tvEnsure' and method 'onViewClicked'");
    target.tvEnsure = finder.castView(view, R.id.tv_ensure, "field 'tvEnsure'");
    unbinder.tvEnsureView = view;
    // ButterKnife's debouncing listener ignores a quick repeat click, which guards against
    // submitting the form twice.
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

  protected static class InnerUnbinder<T extends JoinInfoActivity> implements Unbinder {
    private T target;

    View tvEnsureView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.topbar = null;
      target.etWorkerCnt = null;
      target.etRemark = null;
      // The listener holds the activity, so it is removed through the stored view.
      tvEnsureView.setOnClickListener(null);
      target.tvEnsure = null;
    }
  }
}
