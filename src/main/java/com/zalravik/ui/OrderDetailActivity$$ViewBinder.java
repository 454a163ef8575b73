/*
 * Connects OrderDetailActivity to its layout. bind looks up each required view by id, casts it
 * into the matching field of the target, and gives the action and check-result views debounced
 * click listeners that route to onViewClicked. It returns an InnerUnbinder holding the target and
 * those two clickable views. Calling unbind once clears every bound field and detaches the
 * listeners; a second call throws. bind must run before the activity touches any bound field.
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

public class OrderDetailActivity$$ViewBinder<T extends OrderDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is made first so the two clickable views can be stored in it as they are bound.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The string names the field in the error raised when the layout lacks this id; castView
    // reports the same name if the view has the wrong type.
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
    // This view is both a field and a click source, so the error text names both.
    view = finder.findRequiredView(source, R.id.tv_order_detail_action, "field 'tvOrderDetailAction' and method 'onViewClicked'");
    target.tvOrderDetailAction = finder.castView(view, R.id.tv_order_detail_action, "field 'tvOrderDetailAction'");
    // Kept in the unbinder because unbind nulls the target's field but still needs the view to
    // remove its listener.
    unbinder.orderDetailActionView = view;
    // DebouncingOnClickListener filters rapid repeat clicks, so a double tap cannot start two
    // cancellations or open two rating screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both listeners call the same method; onViewClicked tells them apart by view id.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_order_detail_to_look_result, "field 'tvOrderDetailToLookResult' and method 'onViewClicked'");
    target.tvOrderDetailToLookResult = finder.castView(view, R.id.tv_order_detail_to_look_result, "field 'tvOrderDetailToLookResult'");
    unbinder.toLookResultView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    return unbinder;
  }

  /**
   * Protected factory, so a subclass binder can return its own unbinder that also clears fields it
   * adds.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds everything needed to undo bind. The target reference is dropped after unbinding, so the
   * activity is no longer reachable from it.
   */
  protected static class InnerUnbinder<T extends OrderDetailActivity> implements Unbinder {
    private T target;

    View orderDetailActionView;

    View toLookResultView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second call throws IllegalStateException instead of running unbind on a null target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Sets every bound field of the target to null. It is overridable so a subclass can extend the
     * cleanup.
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
      target.topbarPublishDetail = null;
      target.llLoadingprgress = null;
      target.ivHead = null;
      target.tvName = null;
      target.tvServerScore = null;
      target.ivPhone = null;
      target.llUserInfo = null;

      // Listeners are removed through the stored views before the fields are cleared.
      orderDetailActionView.setOnClickListener(null);
      target.tvOrderDetailAction = null;

      toLookResultView.setOnClickListener(null);
      target.tvOrderDetailToLookResult = null;
    }
  }
}
