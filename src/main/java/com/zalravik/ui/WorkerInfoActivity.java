/*
 * Shows one worker's profile and a paged list of comments about that worker. onCreate reads the
 * worker id from the "param_info" extra, prepares the list and rating bar, and requests the
 * profile. When the profile arrives, showInfo fills the header and asks for the first comment
 * page. Later pages are requested when the list is scrolled to its end. curPage, totalPage and
 * isRequesting are shared by the scroll listener, getWorkerComments and commentCallBack, and
 * isRequesting keeps at most one comment request outstanding.
 */
package com.zalravik.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalravik.R;
import com.zalravik.adapter.CommentAdapter;
import com.zalravik.base.BaseActivity;
import com.zalravik.model.CommentBean;
import com.zalravik.model.ImageManager;
import com.zalravik.model.Page;
import com.zalravik.model.WorkBean;
import com.zalravik.network.NetWorkAccessor;
import com.zalravik.network.ReqCallBack;
import com.zalravik.util.Constants;
import com.zalravik.view.BaseRatingBar;
import com.zalravik.view.TopBar;


public class WorkerInfoActivity extends BaseActivity {
    @BindView(R.id.topbar)
    TopBar topbar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.tv_server_count)
    TextView tvServerCount;
    @BindView(R.id.tv_server_you_count)
    TextView tvServerYouCount;
    @BindView(R.id.tv_self_remark)
    TextView tvSelfDes;
    @BindView(R.id.tv_score_times)
    TextView tvByScoreCnt;
    @BindView(R.id.tv_score)
    TextView tvScore;
    @BindView(R.id.lv_score)
    ListView lvScore;
    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.brb_rating)
    BaseRatingBar brbRating;
    private String worker_id;
    private CommentAdapter adapter;
    private View mListFooterView;
    private int curPage = 0;
    private int totalPage;
    private Boolean scrollFlag = true;
    private boolean isRequesting = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_employer_head);
        // Binding must run before initView, because initView uses lvScore and brbRating, which
        // stay null until this fills them.
        ButterKnife.bind(this);
        adapter = new CommentAdapter(context);
        worker_id = getIntent().getStringExtra("param_info");
        initView();
        NetWorkAccessor.getOrderWorkerInfo(context, callBack, worker_id);

    }

    private void initView() {
        mListFooterView = ((LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.progressbar, lvScore, false);
        mListFooterView.setVisibility(View.GONE);
        // The footer is not selectable and is added before setAdapter, which older ListView
        // versions require. It stays hidden until a page load starts.
        lvScore.addFooterView(mListFooterView, null, false);
        lvScore.setAdapter(adapter);
        lvScore.setOnScrollListener(mScrollListener);

        //评价
        brbRating.setStepSize(1f);//每次步进距离(例如0-1-2-3-4-5和0-2-4-6-8-10)
        brbRating.setNumStars(5);
        brbRating.setStarPadding(20);
        brbRating.setTouchable(false);
    }

    AbsListView.OnScrollListener mScrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {

            int mLastPosition = view.getLastVisiblePosition();
            if (adapter != null && scrollFlag) {
                int adapterCount = adapter.getCount();

                // The footer sits at position adapterCount, so seeing either the last comment or
                // the footer counts as reaching the end. Before the first page loads, curPage and
                // totalPage are both 0, so the test still passes.
                if ((mLastPosition == adapterCount - 1 || mLastPosition == adapterCount)
                        && curPage <= totalPage) {
                    scrollFlag = false;
                    mListFooterView.setVisibility(View.VISIBLE);
                    getWorkerComments();
                }
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                             int totalItemCount) {
        }
    };
    /**
     * Profile result handler: the header is filled only when the bean reports isOkAppendData, and
     * failures are ignored.
     */
    private ReqCallBack<WorkBean> callBack = new ReqCallBack<WorkBean>() {
        @Override
        public void onReqSuccess(String origin, WorkBean workBean) {
            if (workBean != null && workBean.isOkAppendData()) {
                showInfo(workBean);
            }
        }

        @Override
        public void onReqFailed(String errorMsg) {

        }
    };
    /**
     * Comment page handler: it clears isRequesting, sets scrollFlag again and hides the footer on
     * both success and failure, so later scroll events can request again.
     */
    private ReqCallBack<Page<CommentBean>> commentCallBack = new ReqCallBack<Page<CommentBean>>() {
        @Override
        public void onReqSuccess(String origin, Page<CommentBean> result) {
            isRequesting = false;
            scrollFlag = true;
            mListFooterView.setVisibility(View.GONE);
            if (result != null && result.isOk()) {
                result.setCurpage("" + curPage);

                // A page-0 response replaces whatever the adapter holds instead of appending to
                // it.
                if (curPage == 0) {
                    adapter.clear();
                }
                // The counter is advanced before the items are added, so it counts pages already
                // loaded.
                curPage++;
                adapter.addItms(result.getResultlist());
                adapter.notifyDataSetChanged();
                // totalpage is parsed as an integer string. For example, with "3", the third page
                // makes curPage 3, and the footer is removed so no further spinner shows.
                if (adapter.getCount() != 0) {
                    totalPage = Integer.valueOf(result.getTotalpage());
                    if (curPage >= totalPage) {
                        lvScore.removeFooterView(mListFooterView);
                    }
                }
            }
        }

        @Override
        public void onReqFailed(String errorMsg) {
            isRequesting = false;
            scrollFlag = true;
            mListFooterView.setVisibility(View.GONE);
        }
    };

    private void getWorkerComments() {
        if (!isRequesting) {
            isRequesting = true;
            // The offset is curPage times 10, so pages are assumed to hold ten comments. With
            // curPage 2, the offset sent is "20".
            NetWorkAccessor.getWorkerComments(context, commentCallBack, worker_id,
                    "" + curPage * Constants.pageCount);
        }
    }

    private void showInfo(WorkBean bean) {
        if (bean != null) {
            tvName.setText(bean.getName());
            if (!TextUtils.isEmpty(bean.getLocation())) {
                tvLocation.setText(bean.getLocation());
                tvLocation.setVisibility(View.VISIBLE);
            } else {
                tvLocation.setVisibility(View.GONE);
            }
            tvScore.setText(bean.getScore() + "分");
            tvByScoreCnt.setText(getString(R.string.score_times, "" + bean.getScore_cnt()));
            tvServerCount.setText("共服务" + bean.getSucc_order_cnt() + "次");
            tvServerYouCount.setText("已为你服务" + bean.getRelate_order_cnt() + "次");
            tvSelfDes.setText(bean.getRemark());
            // The bar is set only when the score string is non-empty, and that string is parsed as
            // a float.
            if (!TextUtils.isEmpty(bean.getScore())) {
                brbRating.setRating(Float.parseFloat(bean.getScore()));
            }
            // The first comment page is requested only after the profile loads successfully, not
            // in onCreate.
            getWorkerComments();

            //显示头像
            ImageManager manager = new ImageManager(context);
            manager.getImg(bean.getHead_url(), ivHead, true);
        }
    }
}
