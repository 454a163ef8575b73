/*
 * Looks up the ten views that PublishOrderListAdapter.ViewHolder needs in a row and assigns them
 * to its fields by id. Each lookup is required: findRequiredView fails with the quoted field
 * description if the id is absent, and castView converts the view to the field's type. bind
 * returns an InnerUnbinder tied to the holder. Its unbind nulls every one of those fields and then
 * forgets the holder, so it may run only once.
 */
package com.zalravik.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zalravik.R;

public class PublishOrderListAdapter$ViewHolder$$ViewBinder<T extends PublishOrderListAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Created up front; it is handed back only if every lookup below succeeds.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_location, "field 'tvLocation'");
    target.tvLocation = finder.castView(view, R.id.tv_location, "field 'tvLocation'");
    view = finder.findRequiredView(source, R.id.tv_order_distanc, "field 'tvOrderDistanc'");
    target.tvOrderDistanc = finder.castView(view, R.id.tv_order_distanc, "field 'tvOrderDistanc'");
    view = finder.findRequiredView(source, R.id.tv_execute_time, "field 'tvExecuteTime'");
    target.tvExecuteTime = finder.castView(view, R.id.tv_execute_time, "field 'tvExecuteTime'");
    view = finder.findRequiredView(source, R.id.tv_days, "field 'tvDays'");
    target.tvDays = finder.castView(view, R.id.tv_days, "field 'tvDays'");
    view = finder.findRequiredView(source, R.id.tv_worker_count, "field 'tvWorkerCount'");
    target.tvWorkerCount = finder.castView(view, R.id.tv_worker_count, "field 'tvWorkerCount'");
    view = finder.findRequiredView(source, R.id.tv_painting_type, "field 'tvPaintingType'");
    target.tvPaintingType = finder.castView(view, R.id.tv_painting_type, "field 'tvPaintingType'");
    view = finder.findRequiredView(source, R.id.tv_price_tips, "field 'tvPriceTips'");
    target.tvPriceTips = finder.castView(view, R.id.tv_price_tips, "field 'tvPriceTips'");
    view = finder.findRequiredView(source, R.id.iv_head, "field 'ivHead'");
    target.ivHead = finder.castView(view, R.id.iv_head, "field 'ivHead'");
    view = finder.findRequiredView(source, R.id.tv_publish_name, "field 'tvPublishName'");
    target.tvPublishName = finder.castView(view, R.id.tv_publish_name, "field 'tvPublishName'");
    view = finder.findRequiredView(source, R.id.tv_join_end_date, "field 'tvJoinEndDate'");
    target.tvJoinEndDate = finder.castView(view, R.id.tv_join_end_date, "field 'tvJoinEndDate'");
    return unbinder;
  }

  /**
   * Subclasses can override this to return a different unbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends PublishOrderListAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target becomes null after the first unbind, so a repeat is reported as an error.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears each field set in bind, so the holder stops referring to the row's views.
     */
    protected void unbind(T target) {
      target.tvLocation = null;
      target.tvOrderDistanc = null;
      target.tvExecuteTime = null;
      target.tvDays = null;
      target.tvWorkerCount = null;
      target.tvPaintingType = null;
      target.tvPriceTips = null;
      target.ivHead = null;
      target.tvPublishName = null;
      target.tvJoinEndDate = null;
    }
  }
}
