/*
 * Wires PublishDetailActivity's annotated view fields and its click handler for ButterKnife. bind
 * looks up each view by id in source through the Finder, casts it to the field's type and assigns
 * it to target. The three clickable views also get a debouncing listener that forwards to
 * onViewClicked, and they are remembered in an InnerUnbinder. bind returns that unbinder; its
 * unbind detaches those listeners and clears every field, so it must be called once, after bind.
 */
package com.zalravik.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zalravik.R;
import com.zalravik.view.TopBar;

public class PublishDetailActivity$$ViewBinder<T extends PublishDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Created first so that each clickable view can be stored in it as soon as it is found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_order_location, "field 'tvOrderLocation'");
    target.tvOrderLocation = finder.castView(view, R.id.tv_order_location, "field 'tvOrderLocation'");
    view = finder.findRequiredView(source, R.id.tv_order_contact, "field 'tvOrderContact'");
    target.tvOrderContact = finder.castView(view, R.id.tv_order_contact, "field 'tvOrderContact'");
    view = finder.findRequiredView(source, R.id.tv_order_state, "field 'tvOrderState'");
    target.tvOrderState = finder.castView(view, R.id.tv_order_state, "field 'tvOrderState'");
    view = finder.findRequiredView(source, R.id.tv_join_end_date, "field 'tvJoinEndDate'");
    target.tvJoinEndDate = finder.castView(view, R.id.tv_join_end_date, "field 'tvJoinEndDate'");
    view = finder.findRequiredView(source, R.id.tv_order_execute_date, "field 'tvOrderExecuteDate'");
    target.tvOrderExecuteDate = finder.castView(view, R.id.tv_order_execute_date, "field 'tvOrderExecuteDate'");
    view = finder.findRequiredView(source, R.id.tv_painting_type, "field 'tvPaintingType'");
    target.tvPaintingType = finder.castView(view, R.id.tv_painting_type, "field 'tvPaintingType'");
    view = finder.findRequiredView(source, R.id.tv_order_square_meter, "field 'tvOrderSquareMeter'");
    target.tvOrderSquareMeter = finder.castView(view, R.id.tv_order_square_meter, "field 'tvOrderSquareMeter'");
    view = finder.findRequiredView(source, R.id.tv_order_square_meter_price, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.tv_order_square_meter_price, "field 'tvPrice'");
    view = finder.findRequiredView(source, R.id.tv_order_work_count, "field 'tvOrderWorkCount'");
    target.tvOrderWorkCount = finder.castView(view, R.id.tv_order_work_count, "field 'tvOrderWorkCount'");
    view = finder.findRequiredView(source, R.id.tv_order_ext_des, "field 'tvOrderExtDes'");
    target.tvOrderExtDes = finder.castView(view, R.id.tv_order_ext_des, "field 'tvOrderExtDes'");
    view = finder.findRequiredView(source, R.id.tv_days, "field 'tvDays'");
    target.tvDays = finder.castView(view, R.id.tv_days, "field 'tvDays'");
    view = finder.findRequiredView(source, R.id.sv_content, "field 'svContent'");
    target.svContent = finder.castView(view, R.id.sv_content, "field 'svContent'");
    view = finder.findRequiredView(source, R.id.tv_order_detail_join, "field 'tvOrderDetailJoin' and method 'onViewClicked'");
    target.tvOrderDetailJoin = finder.castView(view, R.id.tv_order_detail_join, "field 'tvOrderDetailJoin'");
    // Kept in the unbinder rather than read back from target, because unbind clears the target
    // field but still needs the view to remove its listener.
    unbinder.viewOrderDetailJoin = view;
    // DebouncingOnClickListener drops a click that arrives while a previous click is still being
    // debounced, so a double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.topbar_order_detail, "field 'topbarPublishDetail'");
    target.topbarPublishDetail = finder.castView(view, R.id.topbar_order_detail, "field 'topbarPublishDetail'");
    view = finder.findRequiredView(source, R.id.ll_loadingprgress, "field 'llLoadingprgress'");
    target.llLoadingprgress = finder.castView(view, R.id.ll_loadingprgress, "field 'llLoadingprgress'");
    view = finder.findRequiredView(source, R.id.iv_head, "field 'ivHead'");
    target.ivHead = finder.castView(view, R.id.iv_head, "field 'ivHead'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_server_score, "field 'tvServerScore'");
    target.tvServerScore = finder.castView(view, R.id.tv_server_score, "field 'tvServerScore'");
    view = finder.findRequiredView(source, R.id.iv_phone, "field 'ivPhone'");
    target.ivPhone = finder.castView(view, R.id.iv_phone, "field 'ivPhone'");
    view = finder.findRequiredView(source, R.id.ll_user_info, "field 'llUserInfo'");
    target.llUserInfo = finder.castView(view, R.id.ll_user_info, "field 'llUserInfo'");
    view = finder.findRequiredView(source, R.id.tv_order_detail_action, "field 'tvOrderDetailAction' and method 'onViewClicked'");
    target.tvOrderDetailAction = finder.castView(view, R.id.tv_order_detail_action, "field 'tvOrderDetailAction'");
    unbinder.viewOrderDetailAction = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_order_detail_to_look_result, "field 'tvOrderDetailToLookResult' and method 'onViewClicked'");
    target.tvOrderDetailToLookResult = finder.castView(view, R.id.tv_order_detail_to_look_result, "field 'tvOrderDetailToLookResult'");
    unbinder.viewOrderDetailToLookResult = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    return unbinder;
  }

  /** Creates the unbinder for the target. */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  /**
   * Holds the target until unbind, plus the three views whose click listeners must be detached.
   */
  protected static class InnerUnbinder<T extends PublishDetailActivity> implements Unbinder {
    private T target;

    View viewOrderDetailJoin;

    View viewOrderDetailAction;

    View viewOrderDetailToLookResult;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second call fails here because target is nulled after the first, so callers must unbind
      // exactly once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears every bound field so the views are no longer reachable through the activity. It also
     * removes the three click listeners, so a late click cannot reach onViewClicked on an unbound
     * activity.
     */
    protected void unbind(T target) {
      target.tvOrderLocation = null;
      target.tvOrderContact = null;
      target.tvOrderState = null;
      target.tvJoinEndDate = null;
      target.tvOrderExecuteDate = null;
      target.tvPaintingType = null;
      target.tvOrderSquareMeter = null;
      target.tvPrice = null;
      target.tvOrderWorkCount = null;
      target.tvOrderExtDes = null;
      target.tvDays = null;
      target.svContent = null;
      viewOrderDetailJoin.setOnClickListener(null);
      target.tvOrderDetailJoin = null;
      target.topbarPublishDetail = null;
      target.llLoadingprgress = null;
      target.ivHead = null;
      target.tvName = null;
      target.tvServerScore = null;
      target.ivPhone = null;
      target.llUserInfo = null;
      viewOrderDetailAction.setOnClickListener(null);
      target.tvOrderDetailAction = null;
      viewOrderDetailToLookResult.setOnClickListener(null);
      target.tvOrderDetailToLookResult = null;
    }
  }
}
