/*
 * Connects WorkerInfoActivity's annotated view fields to real views, and returns an unbinder that
 * later releases them. bind looks up each id in source with findRequiredView, casts the result to
 * the field's type, and assigns it to target. The description string names the field for the
 * finder's error messages. The unbinder keeps the target and nulls the same eleven fields when
 * unbind is called.
 */
package com.zalravik.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zalravik.R;
import com.zalravik.view.BaseRatingBar;
import com.zalravik.view.TopBar;

public class WorkerInfoActivity$$ViewBinder<T extends com.zalravik.ui.WorkerInfoActivity>
        implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created first and keeps a reference to target until unbind clears it.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = (View) finder.findRequiredView(source, R.id.topbar, "field 'topbar'");
    target.topbar = (TopBar) finder.castView(view, R.id.topbar, "field 'topbar'");
    view = (View) finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = (TextView) finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = (View) finder.findRequiredView(source, R.id.tv_location, "field 'tvLocation'");
    target.tvLocation = (TextView) finder.castView(view, R.id.tv_location, "field 'tvLocation'");
    view = (View) finder.findRequiredView(source, R.id.tv_server_count, "field 'tvServerCount'");
    target.tvServerCount = (TextView) finder.castView(view, R.id.tv_server_count, "field 'tvServerCount'");
    view = (View) finder.findRequiredView(source, R.id.tv_server_you_count, "field 'tvServerYouCount'");
    target.tvServerYouCount = (TextView) finder.castView(view, R.id.tv_server_you_count, "field 'tvServerYouCount'");
    view = (View) finder.findRequiredView(source, R.id.tv_self_remark, "field 'tvSelfDes'");
    target.tvSelfDes = (TextView) finder.castView(view, R.id.tv_self_remark, "field 'tvSelfDes'");
    view = (View) finder.findRequiredView(source, R.id.tv_score_times, "field 'tvByScoreCnt'");
    target.tvByScoreCnt = (TextView) finder.castView(view, R.id.tv_score_times, "field 'tvByScoreCnt'");
    view = (View) finder.findRequiredView(source, R.id.tv_score, "field 'tvScore'");
    target.tvScore = (TextView) finder.castView(view, R.id.tv_score, "field 'tvScore'");
    view = (View) finder.findRequiredView(source, R.id.lv_score, "field 'lvScore'");
    target.lvScore = (ListView) finder.castView(view, R.id.lv_score, "field 'lvScore'");
    view = (View) finder.findRequiredView(source, R.id.iv_head, "field 'ivHead'");
    target.ivHead = (ImageView) finder.castView(view, R.id.iv_head, "field 'ivHead'");
    view = (View) finder.findRequiredView(source, R.id.brb_rating, "field 'brbRating'");
    target.brbRating = (BaseRatingBar) finder.castView(view, R.id.brb_rating, "field 'brbRating'");
    return unbinder;
  }

  /**
   * This hook is protected so a subclass binder can return its own InnerUnbinder that releases
   * extra fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends com.zalravik.ui.WorkerInfoActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * This method is final so the null check and the clearing of target always surround the field
     * release. Because target is nulled afterward, a second call throws IllegalStateException.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulling each field stops the activity from holding on to its views. The list must match the
     * fields assigned in bind.
     */
    protected void unbind(T target) {
      target.topbar = null;
      target.tvName = null;
      target.tvLocation = null;
      target.tvServerCount = null;
      target.tvServerYouCount = null;
      target.tvSelfDes = null;
      target.tvByScoreCnt = null;
      target.tvScore = null;
      target.lvScore = null;
      target.ivHead = null;
      target.brbRating = null;
    }
  }
}
