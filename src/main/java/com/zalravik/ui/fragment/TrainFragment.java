/*
 * Shows a paged list of training items with pull-to-refresh and next-page loading on scroll.
 * Tapping an item reports its course id and opens its video URL in BrowserActiviy. getList sends
 * an offset of curPage times Constants.pageCount and sets isRequesting. The shared callBack clears
 * that flag, replaces the rows when curPage is 0 or appends them otherwise, advances curPage, and
 * removes the footer once totalPage is reached. onCreateView starts the first load, and
 * onFragmentShow reloads from page 0 whenever no load is running.
 */
package com.zalravik.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zalravik.R;
import com.zalravik.adapter.TrainAdapter;
import com.zalravik.base.BaseFrament;
import com.zalravik.model.Page;
import com.zalravik.model.TrainModel;
import com.zalravik.model.WebViewModel;
import com.zalravik.network.NetWorkAccessor;
import com.zalravik.network.ReqCallBack;
import com.zalravik.ui.BrowserActiviy;
import com.zalravik.util.Constants;
import com.zalravik.util.Tools;
import com.zalravik.view.TopBar;
import com.zalravik.view.pullrefresh.PullRefreshLayout;

import java.util.ArrayList;

public class TrainFragment extends BaseFrament {
    Unbinder unbinder;
    @BindView(R.id.topbar)
    TopBar topbarHome;
    @BindView(R.id.lv_train)
    ListView lvTrain;
    @BindView(R.id.tv_no_data)
    TextView tvNoData;
    @BindView(R.id.pullrefresh)
    PullRefreshLayout pullrefresh;
    /**
     * Counts the pages loaded so far and gives the next page to request.
     */
    private int curPage = 0;
    private TrainAdapter adapter;
    /**
     * Cleared by a scroll-triggered load and set again by either reply path, so a second scroll
     * load cannot start in between.
     */
    private Boolean scrollFlag = true;
    private View mListFooterView;
    /**
     * Zero until a reply with rows arrives, which blocks scroll loads before then.
     */
    private int totalPage;
    /**
     * Found in initView. getList shows it for each request, and both reply paths hide it.
     */
    private LinearLayout llLoadingprgress;
    /**
     * Set by getList and cleared by the reply; getList, the pull and onFragmentShow do nothing
     * while it is true, so a page reply is never taken for another page.
     */
    private boolean isRequesting = false;
    private PullRefreshLayout.OnRefreshListener pullRefreshListener = new PullRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            if (!isRequesting) {
                curPage = 0;
                getList();
            }
            // The spinner is stopped after 3 seconds even if no reply has come, unless the view is
            // gone by then.
            pullrefresh.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (pullrefresh != null) pullrefresh.setRefreshing(false);
                }
            }, 3000);
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout parameters from the XML are not applied.
        contentView = inflater.inflate(R.layout.layout_train, null);
        unbinder = ButterKnife.bind(this, contentView);
        topbarHome.setTitle(getString(R.string.train));
        topbarHome.setLeftImgVisible(false);
        // initView needs the bound views, so it runs after bind. getList needs llLoadingprgress
        // from initView, so it runs after that.
        initView();
        getList();
        pullrefresh.setOnRefreshListener(pullRefreshListener);
        return contentView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onFragmentShow() {
        super.onFragmentShow();
        // curPage is reset only when a load can start, so a running next-page load still appends
        // its rows.
        if (!isRequesting) {
            curPage = 0;
            getList();
        }
    }

    private void initView() {
        // Looked up directly rather than bound, so the unbinder does not clear it.
        llLoadingprgress = (LinearLayout) contentView.findViewById(R.id.loading);
        adapter = new TrainAdapter(context, new ArrayList<TrainModel>());
        mListFooterView = ((LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.progressbar, lvTrain,
                false);
        mListFooterView.setVisibility(View.GONE);
        // Not selectable, so taps on the footer never reach itemClickListener. It is added before
        // setAdapter, which older Android versions require.
        lvTrain.addFooterView(mListFooterView, null, false);
        lvTrain.setAdapter(adapter);
        lvTrain.setOnScrollListener(mScrollListener);
        lvTrain.setOnItemClickListener(itemClickListener);

    }

    private void getList() {
        if (isRequesting) return;
        llLoadingprgress.setVisibility(View.VISIBLE);
        tvNoData.setVisibility(View.GONE);
        // The offset comes from curPage; for example, curPage 3 with a pageCount of 10 sends "30".
        NetWorkAccessor.getTrainList(context, callBack,curPage*Constants.pageCount+"");
        isRequesting = true;
    }

    private ReqCallBack<Page<TrainModel>> callBack = new ReqCallBack<Page<TrainModel>>() {
        @Override
        public void onReqSuccess(String origin, Page<TrainModel> result) {
            llLoadingprgress.setVisibility(View.GONE);
            isRequesting = false;
            scrollFlag = true;
            // A reply that comes after onDestroyView unbound the views has nothing to show.
            if (pullrefresh == null) return;
            pullrefresh.setRefreshing(false);
            mListFooterView.setVisibility(View.GONE);
            if (result != null) {
                if (result.isOk()) {
                    // curPage is still the page this reply answers; it advances just below.
                    result.setCurpage(curPage+"");
                    if (curPage == 0) {
                        adapter.clear();
                        // The footer removed after a last page comes back for later paging.
                        if (lvTrain.getFooterViewsCount() == 0) {
                            lvTrain.addFooterView(mListFooterView, null, false);
                        }
                    }
                    // After the first reply curPage is 1, the page the next scroll load asks for.
                    curPage ++;
                    adapter.addItms(result.getResultlist());
                    adapter.notifyDataSetChanged();
                    if (adapter.getCount() == 0) {
                        tvNoData.setVisibility(View.VISIBLE);
                        pullrefresh.setVisibility(View.GONE);
                    } else {
                        tvNoData.setVisibility(View.GONE);
                        pullrefresh.setVisibility(View.VISIBLE);
                        // Updated only by replies that have rows, so an empty reply keeps the old
                        // value.
                        totalPage = Integer.valueOf(result.getTotalpage());
                        // The footer is removed once all pages are in, until page 0 is loaded
                        // again.
                        if (curPage >= totalPage) {
                            lvTrain.removeFooterView(mListFooterView);
                        }
                    }
                }else{
                    // A reply with a failing status shows the server's message. A null result
                    // shows nothing.
                    Tools.showToast(context,result.msg);
                }
            }
        }

        @Override
        public void onReqFailed(String errorMsg) {
            llLoadingprgress.setVisibility(View.GONE);
            isRequesting = false;
            scrollFlag = true;
            // A reply that comes after onDestroyView unbound the views has nothing to show.
            if (pullrefresh == null) return;
            pullrefresh.setRefreshing(false);
            mListFooterView.setVisibility(View.GONE);
            Tools.showToast(context, errorMsg);
        }
    };

    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position,
                                long id) {
            TrainModel bean = adapter.getItem(position);
            if (bean != null) {
                //上报点击量
                NetWorkAccessor.reportTrain(context,null,bean.getCourse_id());
                // The item's video URL and a fixed title go to BrowserActiviy as one JSON string
                // under "param_info".
                WebViewModel model = new WebViewModel();
                model.setTitle("培训视频");
                model.setUrl(bean.getVideo_url());
                Intent intent = new Intent();
                intent.setClass(context, BrowserActiviy.class);
                intent.putExtra("param_info", model.toJson());
                startActivity(intent);
            }
        }
    };

    AbsListView.OnScrollListener mScrollListener = new AbsListView.OnScrollListener() {

        // Loads when the last visible position is the last row (count - 1) or the footer (count).
        // With 15 rows, position 14 or 15 starts a load of page curPage.
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            int mLastPosition = view.getLastVisiblePosition();
            if (adapter != null && scrollFlag) {
                int count = adapter.getCount();
                if (mLastPosition == count - 1 || mLastPosition == count) {
                    // curPage equals totalPage once the last page is loaded.
                    if (curPage < totalPage) {
                        // The reply sets scrollFlag back, so one scroll-stop starts one load.
                        scrollFlag = false;
                        mListFooterView.setVisibility(View.VISIBLE);
                        getList();
                    }
                }
            }

        }

        public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        }
    };

    /**
     * Bound fields are null after this, which is why both reply paths test pullrefresh first.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }


}
