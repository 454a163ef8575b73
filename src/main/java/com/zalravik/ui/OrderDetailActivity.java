/*
 * Shows one order to the worker who joined it. onCreate reads the order id from the launching
 * intent. Then each onResume with a valid login fetches the order; callBack passes it to
 * refreshView, which fills the fields, picks the title and action button from the order status,
 * and starts a second request whose employerCallBack fills the employer card. The action button
 * and the top-bar menu either open a cancel confirmation that leads to toCancel, or open the
 * rating screen. The fields detail and employerInfo hold the latest server answers, and the click
 * handlers read them, so every action depends on those requests having succeeded.
 */
package com.zalravik.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalravik.R;
import com.zalravik.base.BaseActivity;
import com.zalravik.model.BaseNetData;
import com.zalravik.model.ImageManager;
import com.zalravik.model.MyOrderDetail;
import com.zalravik.model.RatingModel;
import com.zalravik.model.TopItemModel;
import com.zalravik.model.UserInfo;
import com.zalravik.network.NetWorkAccessor;
import com.zalravik.network.ReqCallBack;
import com.zalravik.util.AutoLogin;
import com.zalravik.util.RequestCodeUtil;
import com.zalravik.util.Tools;
import com.zalravik.view.CommonDialog;
import com.zalravik.view.TopBar;
import com.zalravik.view.TopPopView;

import java.util.ArrayList;

/**
 * 类描述：订单详情
 */

public class OrderDetailActivity extends BaseActivity {
    /**
     * The views below are filled by OrderDetailActivity$$ViewBinder when ButterKnife.bind runs in
     * onCreate, so they are null before that call and again after unbinding.
     */
    @BindView(R.id.tv_order_location)
    TextView tvOrderLocation;
    @BindView(R.id.tv_order_contact)
    TextView tvOrderContact;
    @BindView(R.id.tv_order_state)
    TextView tvOrderState;
    @BindView(R.id.tv_join_end_date)
    TextView tvJoinEndDate;
    @BindView(R.id.tv_order_execute_date)
    TextView tvOrderExecuteDate;
    @BindView(R.id.tv_painting_type)
    TextView tvPaintingType;
    @BindView(R.id.tv_order_square_meter)
    TextView tvOrderSquareMeter;
    @BindView(R.id.tv_order_square_meter_price)
    TextView tvPrice;
    @BindView(R.id.tv_order_work_count)
    TextView tvOrderWorkCount;
    @BindView(R.id.tv_order_ext_des)
    TextView tvOrderExtDes;
    @BindView(R.id.tv_days)
    TextView tvDays;
    @BindView(R.id.sv_content)
    ScrollView svContent;

    @BindView(R.id.topbar_order_detail)
    TopBar topbarPublishDetail;
    @BindView(R.id.ll_loadingprgress)
    LinearLayout llLoadingprgress;
    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_server_score)
    TextView tvServerScore;
    @BindView(R.id.iv_phone)
    ImageView ivPhone;
    @BindView(R.id.ll_user_info)
    LinearLayout llUserInfo;
    @BindView(R.id.tv_order_detail_action)
    TextView tvOrderDetailAction;
    /**
     * Only refreshView makes this visible, and only for a finished order (status 6 or 10) that
     * carries a positive score; otherwise it keeps its layout visibility.
     */
    @BindView(R.id.tv_order_detail_to_look_result)
    TextView tvOrderDetailToLookResult;
    /**
     * 图片管理类
     */
    private ImageManager imageManager;
    /**
     * Rebuilt on every showDlg call. popWindow keeps the window it produced, so a tap while that
     * window is showing does not open another.
     */
    private TopPopView topPopView;
    private PopupWindow popWindow;

    /**
     * Starts as an empty UserInfo rather than null, so toComment's null check always passes; until
     * the employer request succeeds, the rating model gets this empty object's name and id.
     */
    private UserInfo employerInfo = new UserInfo();

    /**
     * The last order returned by the server. It is null until the first successful load and is
     * read by toAction, toComment, toLookCheckResult and toCancel.
     */
    private MyOrderDetail detail;

    /**
     * Set from the "param_info" extra in getData and sent with every order request made in
     * onResume.
     */
    private String orderId = "";

    /**
     * Only the right image reacts: it opens the one-entry cancel menu built by showDlg.
     */
    private TopBar.TopbarClicker topbarListener = new TopBar.TopbarClicker() {
        @Override
        public void ivRightClick() {
            showDlg();
        }

        @Override
        public void tvRightClick() {

        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_order_result);
        ButterKnife.bind(this);
        // Must exist before employerCallBack runs, because that callback loads the head image
        // through it.
        imageManager = new ImageManager(context);
        topbarPublishDetail.setTitle(getString(R.string.order_title));
        topbarPublishDetail.setRightImgVisible(false);
        topbarPublishDetail.setClicker(topbarListener);
        // Only reads the id here; the request waits for onResume, which runs right after onCreate.
        getData();
    }

    /**
     * Builds a one-entry menu whose item opens the same cancel confirmation as the action button,
     * anchored under the top bar's right area.
     */
    private void showDlg() {
        ArrayList<TopItemModel> list = new ArrayList<>();
        TopItemModel itemModel = new TopItemModel();
        itemModel.setText(getString(R.string.order_detail_cancel));
        itemModel.setClickListener(new TopPopView.ChildItemOfMoreListener() {
            @Override
            public void onClick(View v) {
                popCancelDlg();
            }
        });
        list.add(itemModel);
        topPopView = new TopPopView(context, list);
        // A new window is shown only when none exists or the previous one was dismissed, so
        // repeated taps don't stack popups.
        if (popWindow == null || !popWindow.isShowing()) {
            popWindow = topPopView.getPopuPWindow();
            popWindow.showAsDropDown(topbarPublishDetail.llRight, 0, 0);
        }
    }

    private void getData() {
        orderId = getIntent().getStringExtra("param_info");
        // An empty id only raises a toast; the activity stays open and onResume still sends the
        // request with that value.
        if (TextUtils.isEmpty(orderId)) {
            Tools.showToast(context, "数据异常");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, not just the first, so returning from the rating, check-result
        // or login screen shows the current status. The spinner replaces the content until
        // callBack hides it again.
        if (AutoLogin.checkLogin()) {
            llLoadingprgress.setVisibility(View.VISIBLE);
            svContent.setVisibility(View.GONE);
            NetWorkAccessor.getOrderInfo(context, callBack, orderId);
        }
    }

    /**
     * Fills every field from the order, then chooses the title and action button from the status
     * string; a null order leaves the screen as it is.
     */
    private void refreshView(MyOrderDetail myOrderDetail) {
        if (myOrderDetail != null) {
            svContent.setVisibility(View.VISIBLE);

            // The employer card is filled later by employerCallBack; without an employer id the
            // card keeps its layout visibility.
            if (!TextUtils.isEmpty(myOrderDetail.getEmployer_id())) {
                NetWorkAccessor.getEmployerInfo(context, employerCallBack, myOrderDetail.getEmployer_id());
            }

            tvOrderLocation.setText(myOrderDetail.getLocation());
            tvOrderContact.setText(myOrderDetail.getName() + "    " + myOrderDetail.getPhone());

            // Both stay 0 unless both strings are integers, so a bad value shows 0 days and
            // formats 0 as the end date.
            long endTimeStamp = 0, delay = 0;
            if (Tools.checkIsInteger(myOrderDetail.getStart_timestamp()) && Tools.checkIsInteger(myOrderDetail.getEstimate_time())) {
                long startTimeSTamp = Long.parseLong(myOrderDetail.getStart_timestamp());
                delay = Long.parseLong(myOrderDetail.getEstimate_time());
                // The estimate counts days and is scaled by 86400, so the start is treated as
                // seconds: a start of 1600000 with an estimate of 3 gives 1600000 + 259200 =
                // 1859200.
                endTimeStamp = startTimeSTamp + delay * 24 * 60 * 60;
            }
            tvOrderExecuteDate.setText(getString(R.string.execute_time, Tools.get_FormatDate(myOrderDetail.getStart_timestamp()),
                            Tools.getFormatData(endTimeStamp)));

            tvJoinEndDate.setText(Tools.getFormatDate(myOrderDetail.getJoin_deadline_timestamp()));
            tvPaintingType.setText(myOrderDetail.getWorker_type());
            tvOrderSquareMeter.setText(myOrderDetail.getSquare_metre() + "㎡");
            tvPrice.setText(myOrderDetail.getSquare_metre_price() + "元/㎡");
            tvOrderWorkCount.setText(myOrderDetail.getWorker_count() + "人");
            tvOrderState.setText(myOrderDetail.getWorker_type());
            tvOrderExtDes.setText(myOrderDetail.getRemark());
            // Units are appended to the raw strings; tvDays uses the parsed estimate, so it reads
            // 0 days whenever parsing above failed.
            tvDays.setText(delay + "天");

            // The first status test is separate from the chain below, and status 0 or an
            // unconfirmed 1 matches nothing in the chain, so at most one block runs; statuses not
            // listed leave title and button as they were.
            topbarPublishDetail.setRightImgVisible(false);
            if ("0".equals(myOrderDetail.getOrder_status())
                    || ("1".equals(myOrderDetail.getOrder_status()) && !myOrderDetail.isOrder_confirm())) {
                topbarPublishDetail.setTitle("报名中");
                tvOrderDetailAction.setText(getString(R.string.cancel));
                tvOrderDetailAction.setBackgroundColor(context.getResources().getColor(R.color.gray));
                tvOrderDetailAction.setVisibility(View.VISIBLE);
            }

            // A confirmed sign-up only shows a disabled waiting label.
            if ("1".equals(myOrderDetail.getOrder_status()) && myOrderDetail.isOrder_confirm()) {
                topbarPublishDetail.setTitle("已确认，未开始");
                tvOrderDetailAction.setText(getString(R.string.waiting_do));
                tvOrderDetailAction.setBackgroundColor(context.getResources().getColor(R.color.gray));
                tvOrderDetailAction.setVisibility(View.VISIBLE);
                tvOrderDetailAction.setEnabled(false);
            } else if ("2".equals(myOrderDetail.getOrder_status())) {
                topbarPublishDetail.setTitle("已取消订单");
                tvOrderDetailAction.setVisibility(View.GONE);
            } else if ("3".equals(myOrderDetail.getOrder_status())) {
                topbarPublishDetail.setTitle("商家未选择你");
                tvOrderDetailAction.setVisibility(View.GONE);
            } else if ("4".equals(myOrderDetail.getOrder_status())) {
                topbarPublishDetail.setTitle("商家已取消订单");
                tvOrderDetailAction.setVisibility(View.GONE);
            } else if ("5".equals(myOrderDetail.getOrder_status())) {
                topbarPublishDetail.setTitle("施工中");
                tvOrderDetailAction.setText("正在施工");
                tvOrderDetailAction.setBackgroundColor(context.getResources().getColor(R.color.gray));
                tvOrderDetailAction.setVisibility(View.VISIBLE);
                tvOrderDetailAction.setEnabled(false);
            } else if ("6".equals(myOrderDetail.getOrder_status())) {
                // Finished but not rated: the only highlighted, enabled state, and toAction sends
                // it to toComment.
                topbarPublishDetail.setTitle("已结束（未评价）");
                tvOrderDetailAction.setText(getString(R.string.order_detail_to_score));
                tvOrderDetailAction.setBackgroundColor(context.getResources().getColor(R.color.message_txt));
                tvOrderDetailAction.setVisibility(View.VISIBLE);
                tvOrderDetailAction.setEnabled(true);
            } else if ("10".equals(myOrderDetail.getOrder_status())) {
                topbarPublishDetail.setTitle("已结束（已评价）");
                tvOrderDetailAction.setVisibility(View.GONE);
            }

            // An unparsable score is logged and counts as 0. So "4.5" shows the result link, while
            // "0" or "abc" leaves it hidden.
            if ("6".equals(myOrderDetail.getOrder_status())||"10".equals(myOrderDetail.getOrder_status())) {
                String orderScoreStr = myOrderDetail.getScore();
                if (!TextUtils.isEmpty(orderScoreStr)) {
                    float orderScore = 0.0F;
                    try {
                        orderScore = Float.parseFloat(orderScoreStr);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    if (orderScore > 0) {// 已经有评价
                        tvOrderDetailToLookResult.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    /**
     * Stores the employer for toComment, loads avatar, name and the order-count/score line, wires
     * the phone icon, then reveals the card. A non-ok answer shows its msg and leaves the card as
     * it was.
     */
    ReqCallBack<UserInfo> employerCallBack = new ReqCallBack<UserInfo>() {
        @Override
        public void onReqSuccess(String origin, UserInfo userInfo) {
            if (userInfo != null) {
                if (userInfo.isOk()) {
                    employerInfo = userInfo;
                    imageManager.getImg(userInfo.getHead_url(), ivHead, true);
                    tvName.setText(userInfo.getName());
                    tvServerScore.setText(getString(R.string.server_score_tips, userInfo.getOrder_cnt(), userInfo.getScore()));
                    ivPhone.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Reads the userInfo captured from this response, not the field, so it
                            // dials the number from this answer.
                            if (TextUtils.isEmpty(userInfo.getPhone())) {
                                Tools.showToast(context, "手机号为空");
                            } else {
                                // ACTION_DIAL opens the dialer with the number filled in but does
                                // not place the call.
                                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + userInfo.getPhone()));
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            }
                        }
                    });
                    llUserInfo.setVisibility(View.VISIBLE);
                } else {
                    Tools.showToast(context, userInfo.msg);
                }
            }
        }

        @Override
        public void onReqFailed(String errorMsg) {
            Tools.showToast(context, errorMsg);
        }
    };

    /**
     * Shared by onResume and the reload after a cancellation. Both outcomes remove the spinner and
     * show the content, so the screen never stays in the loading state. The cast expects
     * getOrderInfo to deliver a MyOrderDetail on an ok answer.
     */
    ReqCallBack callBack = new ReqCallBack() {
        @Override
        public void onReqSuccess(String origin, BaseNetData baseNetData) {
            llLoadingprgress.setVisibility(View.GONE);
            svContent.setVisibility(View.VISIBLE);
            if (baseNetData != null) {
                if (baseNetData.isOk()) {
                    detail = (MyOrderDetail) baseNetData;
                    refreshView(detail);
                } else {
                    Tools.showToast(context, baseNetData.msg);
                }
            }
        }

        @Override
        public void onReqFailed(String errorMsg) {
            llLoadingprgress.setVisibility(View.GONE);
            svContent.setVisibility(View.VISIBLE);
            Tools.showToast(context, errorMsg);
        }
    };

    @OnClick({R.id.tv_order_detail_action, R.id.tv_order_detail_to_look_result})
    public void onViewClicked(View view) {
        // Both views are bound to this method with debounced listeners, and the id decides which
        // handler runs.
        switch (view.getId()) {
            case R.id.tv_order_detail_action:
                toAction();
               break;
            case R.id.tv_order_detail_to_look_result:
                toLookCheckResult();
                break;
            default:
                break;
        }
    }

    /**
     * Repeats refreshView's status tests: statuses that show the cancel label open the
     * confirmation, and status 6 opens rating. Any other status does nothing here, because its
     * button is hidden or disabled.
     */
    private void toAction() {
        if ("0".equals(detail.getOrder_status())
                || ("1".equals(detail.getOrder_status()) && !detail.isOrder_confirm())) {//取消订单
            popCancelDlg();
        } else if ("6".equals(detail.getOrder_status())) {// 去点评
            toComment();
        }
    }

    /**
     * 去点评
     */
    private void toComment() {
        if (detail != null && employerInfo != null) {
            Intent intent = new Intent();
            intent.setClass(context, RatingActivity.class);
            RatingModel model = new RatingModel();
            model.setOrder_id(detail.getOrder_id());
            model.setName(employerInfo.getName());
            model.setId(employerInfo.getId());
            intent.putExtra("param_info", model.toJson());
            // onActivityResult acts only on 1016, so nothing runs on return from rating; the
            // onResume reload then shows the new status.
            startActivityForResult(intent, RequestCodeUtil.order_detail_to_ratting);
        }
    }

    /**
     * 跳到查看检查结果页
     */
    private void toLookCheckResult() {
        if(detail!=null){
            Intent intent=new Intent();
            intent.setClass(context,CheckResultActivity.class);
            // The check-result screen gets the order as the string from toCheckResultStr, in the
            // same "param_info" extra used to open this screen.
            intent.putExtra("param_info",detail.toCheckResultStr());
            startActivity(intent);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only 1016 is handled. It is the login screen opened by toCancel, so a successful login
        // repeats the cancellation.
        if (resultCode == RESULT_OK) {
            /**
             * {@link Activity#RESULT_OK}=-1
             */
            switch (requestCode) {
                case RequestCodeUtil.order_detail_to_login_cancel:
                    toCancel();
                break;
            }
        }
    }

    /**
     * Sends the cancellation for detail's order id and, on success, reloads the order. The local
     * callBack shadows the field, which is why the reload names OrderDetailActivity.this.callBack.
     */
    private void toCancel() {
        ReqCallBack callBack = new ReqCallBack() {
            @Override
            public void onReqSuccess(String origin, BaseNetData baseNetData) {
                if (baseNetData != null) {
                    if (baseNetData.isOk()) {
                        Tools.showToast(context, "订单取消成功");
                        if (detail != null && !TextUtils.isEmpty(detail.getOrder_id())) {
                            NetWorkAccessor.getOrderInfo(context, OrderDetailActivity.this.callBack, detail.getOrder_id());
                        }
                    } else {
                        // Return codes 2000 and 2001 are treated as an expired login. The login
                        // screen is opened with request 1016 so that onActivityResult can call
                        // toCancel again once login succeeds.
                        if ("2000".equals(baseNetData.retCode) || "2001".equals(baseNetData.retCode)) {
                            Tools.showToast(context, "登录态失效，请重新登录");
                            Intent intent = new Intent();
                            intent.setClass(context, LoginActivity.class);
                            startActivityForResult(intent, RequestCodeUtil.order_detail_to_login_cancel);
                        } else {
                            Tools.showToast(context, baseNetData.msg);
                        }
                    }
                }
            }

            // A transport failure gives no feedback and leaves the screen unchanged.
            @Override
            public void onReqFailed(String errorMsg) {

            }
        };
        NetWorkAccessor.cancleOrder(context, callBack, detail.getOrder_id());
    }

    /**
     * Confirming runs toCancel directly; the cancel button leaves the order untouched. Message and
     * title come from string resources.
     */
    private void popCancelDlg() {
        CommonDialog dialog = new CommonDialog(context);
        CommonDialog.ClickerListener mListener = new CommonDialog.ClickerListener() {
            @Override
            public void confirmClicker() {
                toCancel();
            }

            @Override
            public void cancelClicker() {

            }
        };
        dialog.bindLayout(context, mListener);
        dialog.setMessage(context.getString(R.string.order_detail_cancel_tips));
        dialog.setTitle(context.getString(R.string.warm_tips));
    }
}
