/*
 * Shows one published job order to a worker and lets them join it, cancel their application or
 * rate the employer, depending on the order's state. onCreate binds the views and calls getData.
 * getData parses the order passed as JSON in the "param_info" extra and requests the employer's
 * profile. When logged in, it also requests the full order, which callBack renders through
 * refreshView; the guest and failure paths render the intent copy through initView. Actions start
 * other screens with request codes 1011 to 1015, and onActivityResult resumes the interrupted
 * request for each code.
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
import com.zalravik.model.PublishOrderDetail;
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

public class PublishDetailActivity extends BaseActivity {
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
    @BindView(R.id.tv_order_detail_join)
    TextView tvOrderDetailJoin;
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

    /**
     * Menu popup from showDlg; kept so that a second tap on the top-bar icon while it is showing
     * does not open another one.
     */
    private PopupWindow popWindow;
    private TopPopView topPopView;
    /**
     * Order as passed in the intent; getData replaces it with the parsed value, which may be null.
     * Its order id is used for joining and for most refetches, so those paths rely on getData
     * having parsed it.
     */
    private PublishOrderDetail orderDeail=new PublishOrderDetail();
    /**
     * Employer profile, replaced only when employerCallBack gets an ok response, and read by
     * toComment for the rating target's name and id. Until then it holds an empty UserInfo, not
     * null.
     */
    private UserInfo employerInfo=new UserInfo();
    /**
     * Top-bar handler: the right image opens the cancel menu; the right text does nothing.
     */
    private TopBar.TopbarClicker topbarListener=new TopBar.TopbarClicker() {
        @Override
        public void ivRightClick() {
            showDlg();
        }

        @Override
        public void tvRightClick() {

        }
    };
    /**
     * Created in onCreate; it loads the employer's head image in employerCallBack.
     */
    private ImageManager imageManager;
    @BindView(R.id.tv_order_detail_action)
    TextView tvOrderDetailAction;
    @BindView(R.id.tv_order_detail_to_look_result)
    TextView tvOrderDetailToLookResult;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_publish_detail);
        // Must run before any view field is touched; the top-bar setup and getData below depend on
        // the bound views.
        ButterKnife.bind(this);
        imageManager=new ImageManager(context);
        topbarPublishDetail.setTitle(getString(R.string.order_title));
        // The menu icon is visible only until the first render, since initView and refreshView
        // both hide it again.
        topbarPublishDetail.setRightImgVisible(true);
        topbarPublishDetail.setClicker(topbarListener);

        getData();
    }
    /**
     * Builds a fresh one-item menu whose only entry opens the cancel confirmation, and drops it
     * below the top bar's right area. If the previous popup is still showing, the new TopPopView
     * is built but not shown, so repeated taps don't stack popups.
     */
    private void showDlg(){
        ArrayList<TopItemModel> orderDetailItemModel=new ArrayList<>();
        TopItemModel itemModel=new TopItemModel();
        itemModel.setText(getString(R.string.order_detail_cancel));
        itemModel.setClickListener(new TopPopView.ChildItemOfMoreListener() {
            @Override
            public void onClick(View v) {
                popCancelDlg();
            }
        });
        orderDetailItemModel.add(itemModel);
        topPopView=new TopPopView(context,orderDetailItemModel);
        if (popWindow==null || !popWindow.isShowing()) {
            popWindow = topPopView.getPopuPWindow();
            popWindow.showAsDropDown(topbarPublishDetail.llRight, 0, 0);
        }
    }


    /**
     * Starts the screen's data flow. A null parse result stops here with a toast, leaving the
     * screen unrendered and sending no requests. The employer request is sent whether or not the
     * user is logged in; the order request is sent only with a login, with the progress view shown
     * and the content hidden until callBack answers.
     */
    private void getData() {
        String param = getIntent().getStringExtra("param_info");
        orderDeail = PublishOrderDetail.toObject(param);
        if (orderDeail==null){
            Tools.showToast(context,"数据异常");
            return;
        }
        //获取用户信息
        NetWorkAccessor.getEmployerInfo(context,employerCallBack,orderDeail.getEmployer_id());
        if(AutoLogin.checkLogin()){
            llLoadingprgress.setVisibility(View.VISIBLE);
            svContent.setVisibility(View.GONE);
            NetWorkAccessor.getOrderInfo(context, callBack,orderDeail.getOrder_id());
        }else{
            // Without a login the intent copy is all there is, so it is rendered directly, with
            // the join button.
            initView(orderDeail);
        }

    }
    /**
     * Fills the employer row. Only an ok response replaces employerInfo and reveals llUserInfo; an
     * error response shows its msg and leaves the row hidden.
     */
    ReqCallBack<UserInfo> employerCallBack=new ReqCallBack<UserInfo>() {
        @Override
        public void onReqSuccess(String origin, UserInfo data) {
            if (data!=null) {
                if (data.isOk()) {
                    employerInfo = data;
                    imageManager.getImg(data.getHead_url(), ivHead, true);
                    tvName.setText(data.getName());
                    tvServerScore.setText(getString(R.string.server_score_tips, data.getOrder_cnt(), data.getScore()));
                    ivPhone.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Checked at click time against the phone in this response; an empty
                            // value stops with a toast instead of dialing a bare tel: URI.
                            if (TextUtils.isEmpty(data.getPhone())) {
                                Tools.showToast(context,"手机号为空");
                                return;
                            }
                            // ACTION_DIAL opens the dialer with the number filled in but does not
                            // place the call.
                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" +data.getPhone()));
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }
                    });
                    llUserInfo.setVisibility(View.VISIBLE);
                }else{
                    Tools.showToast(context,data.msg);
                }
            }
        }

        @Override
        public void onReqFailed(String errorMsg) {
            Tools.showToast(context, errorMsg);
        }
    };
    private MyOrderDetail detail;
    /**
     * Receives the full-order fetch started from getData, from onActivityResult for 1012 and 1015,
     * and from the join and cancel success paths.
     */
    ReqCallBack callBack=new ReqCallBack() {
        @Override
        public void onReqSuccess(String msg, BaseNetData data) {
            // The loading state is cleared before the data is checked, so even a null response
            // leaves the content visible; with null data nothing else changes.
            llLoadingprgress.setVisibility(View.GONE);
            svContent.setVisibility(View.VISIBLE);
            if (data!=null){
                if (data.isOk()) {
                    // An ok response is cast to MyOrderDetail, so getOrderInfo must deliver that
                    // type; detail is what toAction, toComment and toLookCheckResult read
                    // later.
                    detail= (MyOrderDetail) data;
                    refreshView(detail);
                } else if ("2000".equals(data.retCode)||"2001".equals(data.retCode)) {
                    Tools.showToast(context, "登录态失效，请重新登录");
                    Intent in = new Intent();
                    in.setClass(context, LoginActivity.class);
                    startActivityForResult(in, RequestCodeUtil.publish_detail_to_login_look_detail);
                }else{
                    // Any other error code falls back to the intent copy, which also shows the
                    // join button.
                    initView(orderDeail);
                }
            }
        }

        @Override
        public void onReqFailed(String msg) {
            llLoadingprgress.setVisibility(View.GONE);
            svContent.setVisibility(View.VISIBLE);
            // A transport failure also falls back to the intent copy, then shows the message.
            initView(orderDeail);
            Tools.showToast(context, msg);
        }
    };


    /**
     * Renders the intent copy, for a guest or after a failed fetch. It ends by hiding the top-bar
     * menu icon and showing the join button; the parameter shadows the field of the same name.
     */
    private void initView(PublishOrderDetail orderDeail) {
        if (orderDeail!=null){
            svContent.setVisibility(View.VISIBLE);
            tvOrderLocation.setText(orderDeail.getLocation());
            tvOrderContact.setText(orderDeail.getName()+"    "+orderDeail.getPhone());
            // The end time is the start timestamp plus the estimate in whole days, counted in
            // seconds: start "1500000000" with estimate "3" gives 1500000000 + 3*86400 =
            // 1500259200. If either string is not an integer, both stay 0, so the end is formatted
            // from 0 and the days label reads "0天".
            long start_time=0;
            long days=0;
            if (Tools.checkIsInteger(orderDeail.getStart_timestamp())&& Tools.checkIsInteger(orderDeail.getEstimate_time())) {
                 start_time = Long.parseLong(orderDeail.getStart_timestamp());
                 days = Long.parseLong(orderDeail.getEstimate_time());
                start_time += days * 24 * 60 * 60;
            }
            // The start is formatted from the raw string and the end from the computed long,
            // through two different Tools formatters.
            tvOrderExecuteDate.setText(getString(R.string.execute_time,
                    Tools.get_FormatDate(orderDeail.getStart_timestamp()), Tools.getFormatData(start_time)));
            tvJoinEndDate.setText(Tools.getFormatDate(orderDeail.getJoin_deadline_timestamp()));

            tvPaintingType.setText(orderDeail.getWorker_type());
            tvOrderSquareMeter.setText(orderDeail.getSquare_metre()+"㎡");
            tvPrice.setText(orderDeail.getSquare_metre_price() +"元/㎡");
            tvOrderWorkCount.setText(orderDeail.getWorker_count()+"人");
            tvOrderState.setText(orderDeail.getWorker_type());
            tvOrderExtDes.setText(orderDeail.getRemark());
            tvDays.setText(days+"天");
            topbarPublishDetail.setRightImgVisible(false);
            tvOrderDetailJoin.setVisibility(View.VISIBLE);
        }

    }
    /**
     * Renders the server's order. It fills the same fields as initView, but hides the join button
     * and sets the action button, top-bar title and result link from the order status and the
     * confirm flag.
     */
    private void refreshView(MyOrderDetail orderDetail){
        if (orderDetail!=null){
            svContent.setVisibility(View.VISIBLE);
            tvOrderLocation.setText(orderDetail.getLocation());
            tvOrderContact.setText(orderDetail.getName()+"    "+orderDetail.getPhone());
            long start_time=0;
            long days=0;
            if (Tools.checkIsInteger(orderDetail.getStart_timestamp())&& Tools.checkIsInteger(orderDetail.getEstimate_time())) {
                start_time = Long.parseLong(orderDetail.getStart_timestamp());
                days = Long.parseLong(orderDetail.getEstimate_time());
                start_time += days * 24 * 60 * 60;
            }
            tvOrderExecuteDate.setText(getString(R.string.execute_time,
                    Tools.get_FormatDate(orderDetail.getStart_timestamp()), Tools.getFormatData(start_time)));
            tvJoinEndDate.setText(Tools.getFormatDate(orderDetail.getJoin_deadline_timestamp()));
            tvPaintingType.setText(orderDetail.getWorker_type());
            tvOrderSquareMeter.setText(orderDetail.getSquare_metre()+"㎡");
            tvPrice.setText(orderDetail.getSquare_metre_price() +"元/㎡");
            tvOrderWorkCount.setText(orderDetail.getWorker_count()+"人");
            tvOrderState.setText(orderDetail.getWorker_type());
            tvOrderExtDes.setText(orderDetail.getRemark());
            tvDays.setText(days+"天");
            topbarPublishDetail.setRightImgVisible(false);
            tvOrderDetailJoin.setVisibility(View.GONE);

            // Status 0, or status 1 not yet confirmed, offers cancellation; toAction tests the
            // same condition, so the two must change together. This is a separate if, so the chain
            // below matches none of these cases.
            if("0".equals(orderDetail.getOrder_status())|| ("1".equals(orderDetail.getOrder_status())&&!orderDetail.isOrder_confirm())){
                topbarPublishDetail.setTitle("报名中");
                tvOrderDetailAction.setText(getString(R.string.cancel));
                tvOrderDetailAction.setBackgroundColor(context.getResources().getColor(R.color.gray));
                tvOrderDetailAction.setVisibility(View.VISIBLE);
            }
            // Each remaining state sets its own title. States 2, 3, 4 and 10 hide the action
            // button, 1-confirmed and 5 show it disabled, and 6 enables it for rating. A status
            // outside these values keeps whatever title and button state was there before.
            if ("1".equals(orderDetail.getOrder_status())&&orderDetail.isOrder_confirm()){
                topbarPublishDetail.setTitle("已确认，未开始");
                tvOrderDetailAction.setText(getString(R.string.waiting_do));
                tvOrderDetailAction.setBackgroundColor(context.getResources().getColor(R.color.gray));
                tvOrderDetailAction.setVisibility(View.VISIBLE);
                tvOrderDetailAction.setEnabled(false);
            }else if("2".equals(orderDetail.getOrder_status())){
                topbarPublishDetail.setTitle("已取消订单");
                tvOrderDetailAction.setVisibility(View.GONE);
            }else if("3".equals(orderDetail.getOrder_status())){
                topbarPublishDetail.setTitle("商家未选择你");
                tvOrderDetailAction.setVisibility(View.GONE);
            }else if("4".equals(orderDetail.getOrder_status())){
                topbarPublishDetail.setTitle("商家已取消订单");
                tvOrderDetailAction.setVisibility(View.GONE);
            }else if("5".equals(orderDetail.getOrder_status())){
                topbarPublishDetail.setTitle("施工中");
                tvOrderDetailAction.setText("正在施工");
                tvOrderDetailAction.setBackgroundColor(context.getResources().getColor(R.color.gray));
                tvOrderDetailAction.setVisibility(View.VISIBLE);
                tvOrderDetailAction.setEnabled(false);
            }else if("6".equals(orderDetail.getOrder_status())){
                topbarPublishDetail.setTitle("已结束（未评价）");
                tvOrderDetailAction.setText(getString(R.string.order_detail_to_score));
                tvOrderDetailAction.setBackgroundColor(context.getResources().getColor(R.color.message_txt));
                tvOrderDetailAction.setVisibility(View.VISIBLE);
                tvOrderDetailAction.setEnabled(true);
            }else if("10".equals(orderDetail.getOrder_status())){
                topbarPublishDetail.setTitle("已结束（已评价）");
                tvOrderDetailAction.setVisibility(View.GONE);
            }

            // For finished states the result link appears only when the score parses to a positive
            // number. "4.5" shows it; "0", an empty value or an unparseable string (which leaves
            // score at 0) leave its visibility unchanged.
            if ("6".equals(orderDetail.getOrder_status())||"10".equals(orderDetail.getOrder_status())){
                String strScore=orderDetail.getScore();
                if (!TextUtils.isEmpty(strScore)){
                    float score=0f;
                    try {
                        score=Float.parseFloat(strScore);
                    }catch (NumberFormatException e){
                        e.printStackTrace();
                    }
                    if (score>0){
                        tvOrderDetailToLookResult.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }
    /**
     * ButterKnife routes clicks on these three views here, and the view id picks the handler.
     */
    @OnClick({R.id.tv_order_detail_join, R.id.tv_order_detail_action, R.id.tv_order_detail_to_look_result})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_order_detail_action:
                toAction();
                break;
            case R.id.tv_order_detail_to_look_result:
                toLookCheckResult();
                break;
            case R.id.tv_order_detail_join:
                toJoin();
                break;
        }
    }

    /**
     * Mirrors the conditions in refreshView: the cancel-offering states open the confirmation,
     * status 6 opens rating, and other states do nothing. It reads detail, which only callBack
     * sets.
     */
    private void toAction() {
        if ("0".equals(detail.getOrder_status())|| ("1".equals(detail.getOrder_status())&&!detail.isOrder_confirm())) {
            popCancelDlg();
        }else if ("6".equals(detail.getOrder_status())){
            toComment();
        }
    }

    /**
     * Needs both the fetched order and the employer profile. The rating screen gets the order id
     * plus the employer's name and id as JSON, and its RESULT_OK under 1015 triggers a refetch.
     */
    private void toComment() {
        if (detail!=null && employerInfo!=null) {
            Intent toRatingInent = new Intent();
            toRatingInent.setClass(context, RatingActivity.class);
            RatingModel ratingModel=new RatingModel();
            ratingModel.setOrder_id(detail.getOrder_id());
            ratingModel.setName(employerInfo.getName());
            ratingModel.setId(employerInfo.getId());
            toRatingInent.putExtra("param_info",ratingModel.toJson());
            startActivityForResult(toRatingInent,RequestCodeUtil.publish_detail_to_ratting);
        }
    }

    /**
     * Opens the result screen with the fetched order's check result, as OrderDetailActivity does.
     */
    private void toLookCheckResult() {
        if (detail!=null){
            Intent toCheckResultIntent=new Intent();
            toCheckResultIntent.setClass(context, CheckResultActivity.class);
            toCheckResultIntent.putExtra("param_info",detail.toCheckResultStr());
            startActivity(toCheckResultIntent);
        }
    }

    /**
     * The join form's RESULT_OK under 1011 returns a count and a remark, which onActivityResult
     * submits.
     */
    private void toJoin() {
        Intent intent=new Intent();
        intent.setClass(context, JoinInfoActivity.class);
        startActivityForResult(intent,RequestCodeUtil.publish_detail_to_join_info);
    }
    /**
     * The count and remark from the join form are kept so that a join interrupted by an expired
     * login can be resent with the same values under 1013.
     */
    private String cnt;
    private String remark;
    /**
     * Handles joinOrder. On success it refetches the order by the intent copy's id, so the screen
     * switches to the server's state, and then shows the tips dialog. An expired login goes to
     * LoginActivity under 1013.
     */
    ReqCallBack<BaseNetData> reqCallBack=new ReqCallBack() {
        @Override
        public void onReqSuccess(String msg, BaseNetData data) {
            if (data != null) {
                if (data.isOk()) {
                    if (orderDeail!=null&&!TextUtils.isEmpty(orderDeail.getOrder_id())) {
                        NetWorkAccessor.getOrderInfo(context,callBack,orderDeail.getOrder_id());
                    }
                    popJoinSucessTipsDlg();
                }else if ("2000".equals(data.retCode)||"2001".equals(data.retCode)) {
                    Tools.showToast(context, "登录态失效，请重新登录");
                    Intent in = new Intent();
                    in.setClass(context, LoginActivity.class);
                    startActivityForResult(in, RequestCodeUtil.publish_detail_to_login_join);
                }else {
                    Tools.showToast(context, data.msg);
                }
            }
        }

        @Override
        public void onReqFailed(String msg) {
            Tools.showToast(context, msg);
        }
    };
    /**
     * Builds a CommonDialog with only the confirm button and the join-success message; both of its
     * handlers are empty.
     */
    private void popJoinSucessTipsDlg() {
        CommonDialog dialog = new CommonDialog(context);
        CommonDialog.ClickerListener mListener = new CommonDialog.ClickerListener() {
            @Override
            public void confirmClicker() {

            }

            @Override
            public void cancelClicker() {

            }
        };
        dialog.bindLayout(context, mListener);
        dialog.setCancelButtonGone();
        dialog.setMessage(context.getString(R.string.join_sucess_tips));
        dialog.setTitle(context.getString(R.string.warm_tips));
    }
    /**
     * Only RESULT_OK is handled: 1011 sends the join, 1012 and 1015 refetch the order, 1013
     * resends the join with the saved cnt and remark, and 1014 retries the cancel. Every branch
     * relies on getData having parsed orderDeail.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode==RESULT_OK){
            switch (requestCode) {
                case RequestCodeUtil.publish_detail_to_join_info:
                    // The form returns the count under "param_info" and the remark under
                    // "param_info_ext".
                    cnt = data.getStringExtra("param_info");
                    remark = data.getStringExtra("param_info_ext");
                    NetWorkAccessor.joinOrder(context, reqCallBack, orderDeail.getOrder_id(), cnt, remark);
                    break;
                case RequestCodeUtil.publish_detail_to_login_look_detail:
                case RequestCodeUtil.publish_detail_to_ratting:
                    NetWorkAccessor.getOrderInfo(context, callBack, orderDeail.getOrder_id());
                    break;
                case RequestCodeUtil.publish_detail_to_login_join:
                    NetWorkAccessor.joinOrder(context, reqCallBack, orderDeail.getOrder_id(), cnt, remark);
                    break;
                case RequestCodeUtil.publish_detail_to_login_cancel:
                    toCancel();
                    break;
            }
        }
    }
    /**
     * Sends the cancel for the intent copy's order id, which is also the fetched order's, since the
     * top-bar menu can cancel before the fetch has answered. On success it toasts and refetches so
     * that refreshView shows the new state. An expired login goes to LoginActivity under 1014, and
     * the cancel is retried on return. A transport failure shows its message.
     */
    private void  toCancel () {
        NetWorkAccessor.cancleOrder(context, new ReqCallBack() {
            @Override
            public void onReqSuccess(String msg, BaseNetData data) {
                if (data != null) {
                    if (data.isOk()) {
                        Tools.showToast(context, "订单取消成功");
                        if (orderDeail!=null&&!TextUtils.isEmpty(orderDeail.getOrder_id())) {
                            NetWorkAccessor.getOrderInfo(context,callBack,orderDeail.getOrder_id());
                        }
                    }else if ("2000".equals(data.retCode)||"2001".equals(data.retCode)) {
                        Tools.showToast(context, "登录态失效，请重新登录");
                        Intent in = new Intent();
                        in.setClass(context, LoginActivity.class);
                        startActivityForResult(in, RequestCodeUtil.publish_detail_to_login_cancel);
                    }else{
                        Tools.showToast(context, data.msg);
                    }
                }

            }

            @Override
            public void onReqFailed(String msg) {
                Tools.showToast(context, msg);
            }
        },orderDeail.getOrder_id());
    }
    /**
     * Asks for confirmation; only the confirm button calls toCancel. It is reached from the
     * top-bar menu and from the action button.
     */
    private void popCancelDlg(){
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
