/*
 * Shows the signed-in worker's own page: a header with profile, rating and menu entries above a
 * paged list of comments about the worker. onCreateView binds the views, builds the header and
 * progress footer and attaches the adapter. onResume, when the fragment is shown and the user is
 * logged in, requests the profile and the comments. Comment pages load through getWorkerComments,
 * where isRequesting blocks overlapping requests, scrollFlag blocks repeated scroll triggers, and
 * curPage and totalPage track progress. Taps on the header open profile editing, the guide,
 * settings, or an in-app browser with a cached URL.
 */
package com.zalravik.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zalravik.R;
import com.zalravik.adapter.CommentAdapter;
import com.zalravik.base.BaseFrament;
import com.zalravik.model.CommentBean;
import com.zalravik.model.ImageManager;
import com.zalravik.model.Page;
import com.zalravik.model.UserInfo;
import com.zalravik.model.UserInfoUtil;
import com.zalravik.model.WebViewModel;
import com.zalravik.network.NetWorkAccessor;
import com.zalravik.network.ReqCallBack;
import com.zalravik.ui.BrowserActiviy;
import com.zalravik.ui.ModifyUserInfoActivity;
import com.zalravik.ui.OperationGuideActivity;
import com.zalravik.ui.SettingActivity;
import com.zalravik.util.AutoLogin;
import com.zalravik.util.CacheUtils;
import com.zalravik.util.Constants;
import com.zalravik.util.Tools;
import com.zalravik.view.BaseRatingBar;
import com.zalravik.view.TopBar;


public class MyFragment extends BaseFrament {

    private static final String TAG = "MyFragment";
    private LinearLayout headView;
    private LinearLayout llUserInfo;
    private ImageView ivHead;
    private TextView tvName;
    private TextView tvOrderInfo;
    private TextView tvSelfRemark;
    private TextView tvOperateTips;
    private TextView tvPriceRule;
    private TextView tvCommonQuestion;
    private TextView tvSetting;
    private BaseRatingBar brbRatingBar;
    private TextView tvScoreTimes;
    private TextView tvScore;
    private CommentAdapter adapter;
    /**
     * Page count taken from the last reply that left the adapter non-empty; it stays 0 until then,
     * so scrolling cannot load more before a first such reply.
     */
    private int totalPage;
    /**
     * Number of pages already loaded, which is also the index of the next page to request; 0 makes
     * the next reply replace the list.
     */
    private int curPage = 0;
    /**
     * Cleared when a scroll starts a load and set again by either comment callback, so further
     * scroll stops are ignored while that page is pending.
     */
    private Boolean scrollFlag = true;
    private View mListFooterView;
    /**
     * True from sending a comment request until its callback runs.
     */
    private boolean isRequesting = false;
    /**
     * Read again from UserInfoUtil on every request, so comments always follow the currently
     * stored user.
     */
    private String woker_id = "";
    Unbinder unbinder;
    /**
     * Assigned by MyFragment$$ViewBinder when ButterKnife.bind runs in onCreateView and set back
     * to null through unbinder in onDestroyView.
     */
    @BindView(R.id.lv_worker_estimate)
    ListView lvWorkerEstimate;
    @BindView(R.id.topbar)
    TopBar topbar;

    /**
     * Inflates the header without a parent, collects its views, and configures the rating bar as
     * five whole stars. It routes the five clickable views to listener and then fills the header
     * from stored user info, which is why the lookups must come before refreshView.
     */
    private void initHeadView() {
        headView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.layout_my_head, null);
        llUserInfo = (LinearLayout) headView.findViewById(R.id.ll_user_info);
        ivHead = (ImageView) headView.findViewById(R.id.iv_head);
        tvName = (TextView) headView.findViewById(R.id.tv_name);
        tvOrderInfo = (TextView) headView.findViewById(R.id.tv_order_info);
        tvSelfRemark = (TextView) headView.findViewById(R.id.tv_self_remark);
        tvOperateTips = (TextView) headView.findViewById(R.id.tv_operator_tips);
        // Held as tvPriceRule but looked up by R.id.tv_service_phone, so its taps reach the
        // tv_service_phone case in listener.
        tvPriceRule = (TextView) headView.findViewById(R.id.tv_service_phone);
        tvCommonQuestion = (TextView) headView.findViewById(R.id.tv_common_question);
        tvSetting = (TextView) headView.findViewById(R.id.tv_setting);
        brbRatingBar = (BaseRatingBar) headView.findViewById(R.id.brb_rating);
        brbRatingBar.setStepSize(1f);
        brbRatingBar.setNumStars(5);
        brbRatingBar.setStarPadding(20);
        tvScoreTimes = (TextView) headView.findViewById(R.id.tv_score_times);
        tvScore = (TextView) headView.findViewById(R.id.tv_score);
        tvOperateTips.setOnClickListener(listener);
        tvCommonQuestion.setOnClickListener(listener);
        tvPriceRule.setOnClickListener(listener);
        tvSetting.setOnClickListener(listener);
        llUserInfo.setOnClickListener(listener);
        refreshView();
    }

    /**
     * Reads the locally stored UserInfo rather than any network reply; initHeadView, onResume and
     * userInfoCallBack all call it to redraw the header.
     */
    private void refreshView() {
        UserInfo userInfo = UserInfoUtil.getUserInfo();
        ImageManager imageManager = new ImageManager(context);
        imageManager.getImg(userInfo.getHead_url(),
                ivHead, true);
        tvName.setText(userInfo.getName());
        // Falls back to "0", so an empty order count still renders service_times as zero services.
        String orderCnt = "0";
        if (!TextUtils.isEmpty(userInfo.getOrder_cnt())) {
            orderCnt = userInfo.getOrder_cnt();
        }
        tvOrderInfo.setText(context.getString(R.string.service_times,
                orderCnt));
        // An empty description leaves whatever text the view already had.
        if (!TextUtils.isEmpty(userInfo.getDescription())) {
            tvSelfRemark.setText(userInfo.getDescription());
        }
        tvScore.setText(userInfo.getScore());
        brbRatingBar.setTouchable(false);
        // The score string feeds the stars only when non-empty; for example "4" fills four of the
        // five stars.
        if (!TextUtils.isEmpty(userInfo.getScore())) {
            brbRatingBar.setRating(Float.parseFloat(userInfo.getScore()));
        }
    }

    /**
     * Redraws the header only when isOkAppendData is true, and otherwise shows the server's msg as
     * a toast. The redraw reads UserInfoUtil, not the userInfo argument. A failed request is
     * ignored, so the header keeps its current content.
     */
    ReqCallBack<UserInfo> userInfoCallBack = new ReqCallBack<UserInfo>() {
        @Override
        public void onReqSuccess(String origin, UserInfo userInfo) {
            if (null != userInfo) {
                if (userInfo.isOkAppendData()) {
                    refreshView();
                } else {
                    Tools.showToast(context, userInfo.msg);
                }
            }
        }

        @Override
        public void onReqFailed(String errorMsg) {
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.layout_my, null);
        // Binding must come first, because topbar and lvWorkerEstimate are null until it runs.
        unbinder = ButterKnife.bind(this, contentView);
        // The adapter must exist before initView, which sets it on the list.
        adapter = new CommentAdapter(context);
        topbar.setTitle(getString(R.string.my));
        topbar.setLeftImgVisible(false);
        initView();
        // headView is created inside initView, so the header can only be added after it.
        lvWorkerEstimate.addHeaderView(headView);
        return contentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads nothing while the fragment is hidden or the user is not logged in.
        if (!isHidden()) {
            if (AutoLogin.checkLogin()) {
                // Resetting to page 0 makes the comment callback clear the old list rather than
                // append to it; while a request is running, its reply fills the list instead.
                if (!isRequesting) {
                    curPage = 0;
                }
                // Both requests start at once, and the header is redrawn right away from stored
                // data; the profile reply redraws it again when it arrives.
                NetWorkAccessor.getUserInfo(context, userInfoCallBack);
                getWorkerComments();
                refreshView();
            }
        }
    }

    private void initView() {
        initHeadView();
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated against the list for its layout params but not attached. It stays GONE until a
        // scroll load starts and is added as a non-selectable footer.
        mListFooterView = inflater.inflate(R.layout.progressbar,
                lvWorkerEstimate, false);
        mListFooterView.setVisibility(View.GONE);
        lvWorkerEstimate.addFooterView(mListFooterView, null, false);
        lvWorkerEstimate.setAdapter(adapter);
        lvWorkerEstimate.setOnScrollListener(mScrollListener);
    }

    AbsListView.OnScrollListener mScrollListener = new AbsListView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // Runs on every scroll-state change, including when scrolling stops.
            int mLastPosition = view.getLastVisiblePosition();
            if (adapter == null
                    || !scrollFlag) {
                return;
            }

            // Counts only comments, not the header or footer. With 10 comments loaded, a load
            // fires when the last visible position is 9 or 10.
            int adapterCount = adapter.getCount();

            // Load the next page once the end of the list is reached, until curPage reaches
            // totalPage with the last page loaded
            if ((mLastPosition == adapterCount - 1 || mLastPosition == adapterCount)
                    && curPage < totalPage) {
                // Until a callback resets scrollFlag, further scroll stops return early; the
                // footer acts as the loading indicator.
                scrollFlag = false;
                mListFooterView.setVisibility(View.VISIBLE);
                getWorkerComments();
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem,
                             int visibleItemCount, int totalItemCount) {
        }
    };

    private void getWorkerComments() {
        // A call made while a request is pending is dropped, not queued.
        if (!isRequesting) {
            isRequesting = true;
            woker_id = UserInfoUtil.getUserInfo().getId();
            // Offset of the first comment, 10 comments per page
            NetWorkAccessor.getWorkerComments(context, commentCallBack, woker_id,
                    "" + curPage * Constants.pageCount);
        }
    }


    private ReqCallBack<Page<CommentBean>> commentCallBack = new ReqCallBack<Page<CommentBean>>() {
        @Override
        public void onReqSuccess(String origin, Page<CommentBean> result) {
            // Both flags are reset before the view check, so a reply arriving after the view is
            // destroyed still leaves paging unlocked for a new view.
            isRequesting = false;
            scrollFlag = true;
            // A reply that comes after onDestroyView unbound the views has nothing to show.
            if (lvWorkerEstimate == null) return;
            mListFooterView.setVisibility(View.GONE);
            if (result != null && result.isOk()) {
                // Records which page index this reply answers, before curPage advances.
                result.setCurpage(curPage + "");
                // Shows the reply's result count in the header through the score_times string.
                tvScoreTimes.setText(getString(R.string.score_times, result.getResultcount()));
                if (curPage == 0) {
                    adapter.clear();
                    // The footer removed after a last page comes back for later paging.
                    if (lvWorkerEstimate.getFooterViewsCount() == 0) {
                        lvWorkerEstimate.addFooterView(mListFooterView, null, false);
                    }
                }
                // curPage advances after every OK reply, even one with an empty list.
                curPage++;
                adapter.addItms(result.getResultlist());
                adapter.notifyDataSetChanged();
                // totalPage changes only while the adapter holds items, so an empty first page
                // leaves it at 0 and scroll loading stays off. With totalpage "3", the third reply
                // brings curPage to 3 and removes the footer.
                if (adapter.getCount() != 0) {
                    totalPage = Integer.valueOf(result.getTotalpage());
                    if (curPage >= totalPage) {
                        // All pages loaded: the footer is removed until page 0 is loaded again.
                        lvWorkerEstimate.removeFooterView(mListFooterView);
                    }
                }
            }
        }

        @Override
        public void onReqFailed(String errorMsg) {
            // curPage is left unchanged, so the next trigger requests the same offset again.
            isRequesting = false;
            scrollFlag = true;
            mListFooterView.setVisibility(View.GONE);
        }
    };

    View.OnClickListener listener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Dispatches on the id of the five header views registered in initHeadView; each case
            // starts one activity.
            switch (v.getId()) {
                case R.id.ll_user_info:
                    Intent userInfoIntent = new Intent();
                    userInfoIntent.setClass(context, ModifyUserInfoActivity.class);
                    startActivity(userInfoIntent);
                    break;
                case R.id.tv_operator_tips:
                    Intent operationIntent = new Intent();
                    operationIntent.setClass(context, OperationGuideActivity.class);
                    startActivity(operationIntent);
                    break;
                case R.id.tv_service_phone:
                    // Key "3" selects a cached URL shown in the in-app browser; "2" below is the
                    // same for the worker's common questions.
                    String phoneUrl = CacheUtils.getCache(context, "3");
                    Intent browserIntent = new Intent();
                    browserIntent.setClass(context, BrowserActiviy.class);
                    WebViewModel webViewModel = new WebViewModel();
                    webViewModel.setUrl(phoneUrl);
                    webViewModel.setTitle(getString(R.string.service_phone));
                    // The browser receives the URL and title as WebViewModel JSON under the
                    // "param_info" extra.
                    browserIntent.putExtra("param_info", webViewModel.toJson());
                    startActivity(browserIntent);
                    break;
                case R.id.tv_common_question:
                    String commonQuestionUrl = CacheUtils.getCache(context, "2");
                    Intent questionIntent = new Intent();
                    questionIntent.setClass(context, BrowserActiviy.class);
                    WebViewModel questionModel = new WebViewModel();
                    questionModel.setUrl(commonQuestionUrl);
                    questionModel.setTitle(getString(R.string.common_question));
                    questionIntent.putExtra("param_info", questionModel.toJson());
                    startActivity(questionIntent);
                    break;
                // Opens settings with an empty intent that carries no extras.
                case R.id.tv_setting:
                    Intent intent = new Intent();
                    intent.setClass(context, SettingActivity.class);
                    startActivity(intent);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Resets topbar and lvWorkerEstimate to null. onCreateView binds again and replaces
        // unbinder, header and adapter, so each unbinder is used once.
        unbinder.unbind();
    }
}
