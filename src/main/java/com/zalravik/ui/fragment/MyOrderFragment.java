/*
 * Shows orders in a paged list split into four status tabs, with pull-to-refresh and next-page
 * loading when the list is scrolled to its end. Every load goes through getOrderList, which sends
 * the tab's status code and an offset of curPage times Constants.pageCount, and sets isRequesting.
 * The shared callBack clears that flag, replaces the rows when curPage is 0 or appends them
 * otherwise, then advances curPage. Tabs, pull, onResume and onFragmentShow reset curPage to 0
 * before loading, while the scroll listener loads curPage as it stands. The footer spinner shows
 * during a page load and is removed from the list once totalPage is reached.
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
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zalravik.R;
import com.zalravik.adapter.MyOrderListAdapter;
import com.zalravik.base.BaseFrament;
import com.zalravik.listener.TabOnclickListener;
import com.zalravik.model.MyOrderDetail;
import com.zalravik.model.Page;
import com.zalravik.model.TabModel;
import com.zalravik.model.UserInfoUtil;
import com.zalravik.network.NetWorkAccessor;
import com.zalravik.network.ReqCallBack;
import com.zalravik.ui.OrderDetailActivity;
import com.zalravik.util.Constants;
import com.zalravik.util.Tools;
import com.zalravik.view.TabSwitchView;
import com.zalravik.view.TopBar;
import com.zalravik.view.pullrefresh.PullRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;

public class MyOrderFragment extends BaseFrament {
    Unbinder unbinder;
    @BindView(R.id.topbar_order)
    TopBar topbarOrder;
    @BindView(R.id.lv_order_list)
    ListView lvOrderList;
    @BindView(R.id.tabSwitchView)
    TabSwitchView tabSwitchView;
    @BindView(R.id.pullrefresh)
    PullRefreshLayout pullrefresh;
    @BindView(R.id.tv_no_data)
    TextView tvNoData;
    /**
     * Rebuilt by initTabList on each onCreateView. Its order matches the index values 0 to 3.
     */
    private ArrayList<TabModel> tabList = new ArrayList<>();
    /**
     * The selected tab, 0 to 3. It survives view recreation and becomes the status_map key "" +
     * index for each request, so index 2 looks up key "2".
     */
    private int index = 0;
    private MyOrderListAdapter adapter;
    /**
     * Counts the pages already in the adapter and doubles as the next page to request. After two
     * loads it is 2, so the next offset is 2 * pageCount.
     */
    private int curPage = 0;
    /**
     * False only while a scroll-triggered load is outstanding. Both reply paths set it back to
     * true.
     */
    private Boolean scrollFlag = true;
    /**
     * Page count from the last successful reply that had rows. It starts at 0, so curPage <
     * totalPage blocks any scroll load until such a reply arrives.
     */
    private int totalPage;
    private View mListFooterView;
    /**
     * Keeps requests from overlapping. getOrderList sets it, and both callback paths clear it.
     */
    private boolean isRequesting = false;
    /**
     * Id of the user whose orders were last loaded. onFragmentShow compares it with the current
     * id.
     */
    private String lastUid = "";
    // tab index -> order status filter sent to the server
    private static HashMap<String, String> status_map;

    static {
        // Keys are strings, so every lookup builds its key with "" + index.
        status_map = new HashMap<>();
        status_map.put("0", "-1");
        status_map.put("1", "0");
        status_map.put("2", "1");
        status_map.put("3", "2");

    }

    private PullRefreshLayout.OnRefreshListener pullRefreshListener = new PullRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // Resetting to page 0 makes the reply clear the adapter before adding, so a refresh
            // replaces the list instead of appending. While a request is running the refresh is
            // dropped and its reply fills the list.
            if (!isRequesting) {
                curPage = 0;
                getOrderList(status_map.get("" + index), curPage);
            }
            // The spinner is stopped after 3 seconds even if no reply has come, unless the view is
            // gone by then; the callback also stops it earlier.
            pullrefresh.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (pullrefresh != null) pullrefresh.setRefreshing(false);
                }
            }, 3000);
        }
    };

    /**
     * Opens OrderDetailActivity with only the order id under "param_info". A row with no item or
     * an empty id does nothing, and the footer was added as not selectable, so taps on it never
     * get here.
     */
    AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            MyOrderDetail orderDeail = adapter.getItem(position);
            if (orderDeail != null && !TextUtils.isEmpty(orderDeail.getOrder_id())){
                Intent intent=new Intent();
                intent.setClass(context, OrderDetailActivity.class);
                intent.putExtra("param_info",orderDeail.getOrder_id());
                startActivity(intent);
            }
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
        contentView = inflater.inflate(R.layout.layout_order_list, null);
        // Recorded here so that onFragmentShow can notice a different user later.
        lastUid = UserInfoUtil.getUserInfo().getId();
        adapter = new MyOrderListAdapter(context, new ArrayList<MyOrderDetail>());
        // Binding must follow inflation and come before any bound field is used below. The
        // Unbinder is kept for onDestroyView.
        unbinder = ButterKnife.bind(this, contentView);
        // Inflated against the list for its layout parameters but not attached (false).
        // addFooterView attaches it below.
        mListFooterView = ((LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.progressbar, lvOrderList,
                false);
        mListFooterView.setVisibility(View.GONE);
        // Added before setAdapter, which older Android versions require, and as not selectable so
        // it takes no item clicks.
        lvOrderList.addFooterView(mListFooterView, null, false);
        lvOrderList.setAdapter(adapter);
        topbarOrder.setTitle(getString(R.string.order_list_manager));
        lvOrderList.setOnItemClickListener(listener);
        lvOrderList.setOnScrollListener(mScrollListener);
        // Tabs are built and bound before tabSwitch is given the kept index, so a view made again
        // opens on the last tab. No load starts here; onResume starts the first one.
        initTabList();
        tabSwitchView.bindView(tabList);
        tabSwitchView.tabSwitch(index);
        topbarOrder.setLeftImgVisible(false);
        pullrefresh.setOnRefreshListener(pullRefreshListener);
        return contentView;
    }

    /**
     * Builds four tabs whose listeners differ only in the index they set. Unless a request is
     * running, each listener switches the tab, empties the list and loads page 0 for that tab's
     * status. While a request is running, a tap is ignored completely.
     */
    private void initTabList() {
        // The list outlives the view, so a view made again starts from no tabs.
        tabList.clear();
        TabModel model_one = new TabModel();
        model_one.setTitle(getString(R.string.all));
        model_one.setListener(new TabOnclickListener() {
            @Override
            public void onClick(View view) {
                if (!isRequesting) {
                    index = 0;
                    tabSwitchView.tabSwitch(0);
                    // Emptied at once, so the old tab's rows are not shown while the new tab
                    // loads.
                    adapter.clear();
                    adapter.notifyDataSetChanged();
                    curPage = 0;
                    getOrderList(status_map.get("" + index), curPage);
                }
            }
        });

        TabModel model_two = new TabModel();
        model_two.setTitle(getString(R.string.join));
        model_two.setListener(new TabOnclickListener() {
            @Override
            public void onClick(View view) {
                if (!isRequesting) {
                    index = 1;
                    tabSwitchView.tabSwitch(1);
                    adapter.clear();
                    adapter.notifyDataSetChanged();
                    curPage = 0;
                    getOrderList(status_map.get("" + index), curPage);
                }
            }
        });

        TabModel model_three = new TabModel();
        model_three.setTitle(getString(R.string.serving));
        model_three.setListener(new TabOnclickListener() {
            @Override
            public void onClick(View view) {
                if (!isRequesting) {
                    index = 2;
                    tabSwitchView.tabSwitch(2);
                    adapter.clear();
                    adapter.notifyDataSetChanged();
                    curPage = 0;
                    getOrderList(status_map.get("" + index), curPage);
                }
            }
        });

        TabModel model_four = new TabModel();
        model_four.setTitle(getString(R.string.end));
        model_four.setListener(new TabOnclickListener() {
            @Override
            public void onClick(View view) {
                if (!isRequesting) {
                    index = 3;
                    tabSwitchView.tabSwitch(3);
                    adapter.clear();
                    adapter.notifyDataSetChanged();
                    curPage = 0;
                    getOrderList(status_map.get("" + index), curPage);
                }
            }
        });

        tabList.add(model_one);
        tabList.add(model_two);
        tabList.add(model_three);
        tabList.add(model_four);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skipped while hidden, where onFragmentShow covers loading when the fragment is shown
        // again, and while a request is running, whose reply fills the list.
        if (!isHidden() && !isRequesting) {
            curPage = 0;
            // Empties the list before page 0 arrives. The reply clears it again, because curPage
            // is 0.
            adapter.clear();
            getOrderList(status_map.get("" + index), curPage);
        }
    }

    @Override
    protected void onFragmentShow() {
        super.onFragmentShow();
        String curUid = UserInfoUtil.getUserInfo().getId();
        // Reloads page 0 when no id was recorded or the id has changed. With lastUid "a" and a
        // current id "b", lastUid becomes "b" and the list is cleared and fetched again. With
        // equal ids, nothing happens.
        if (TextUtils.isEmpty(lastUid) || (!TextUtils.isEmpty(lastUid) && !lastUid.equals(curUid))) {
            lastUid = curUid;
            curPage = 0;
            adapter.clear();
            getOrderList(status_map.get("" + index), curPage);
        }
    }

    /**
     * Does nothing while a request is running. Otherwise it marks one as running and asks for rows
     * starting at startPage * Constants.pageCount; for example, startPage 2 with a pageCount of 10
     * sends "20".
     */
    private void getOrderList(String status, int startPage) {
        if (!isRequesting) {
            isRequesting = true;
            NetWorkAccessor.getMyOrderList(context, callBack, status, "" + startPage * Constants.pageCount);
        }
    }

    /**
     * Handles every load. Both paths clear isRequesting and scrollFlag before the view check, so a
     * later load can still start after the view is gone.
     */
    ReqCallBack<Page<MyOrderDetail>> callBack = new ReqCallBack<Page<MyOrderDetail>>() {
        @Override
        public void onReqSuccess(String origin, Page<MyOrderDetail> result) {
            isRequesting = false;
            scrollFlag = true;
            // A reply that comes after onDestroyView unbound the views has nothing to show.
            if (pullrefresh == null) return;
            pullrefresh.setRefreshing(false);
            mListFooterView.setVisibility(View.GONE);
            if (result != null && result.isOk()) {
                // Tags the reply with the page index it fills, before curPage moves on.
                result.setCurpage(curPage + "");
                if (curPage == 0) {
                    adapter.clear();
                    // The footer removed after a last page comes back for later paging.
                    if (lvOrderList.getFooterViewsCount() == 0) {
                        lvOrderList.addFooterView(mListFooterView, null, false);
                    }
                }
                // After the first reply curPage is 1, which is the page the scroll listener asks
                // for next.
                curPage++;
                adapter.addItms(result.getResultlist());
                adapter.notifyDataSetChanged();
                // When the list is still empty after adding, the pull-refresh layout is hidden and
                // only the no-data text shows.
                if (adapter.getCount() == 0) {
                    tvNoData.setVisibility(View.VISIBLE);
                    pullrefresh.setVisibility(View.GONE);
                } else {
                    tvNoData.setVisibility(View.GONE);
                    pullrefresh.setVisibility(View.VISIBLE);
                    // Taken only from replies that have rows, so an empty reply leaves the old
                    // value.
                    totalPage = Integer.valueOf(result.getTotalpage());
                    // Once all pages are loaded the footer is removed from the list, until page 0
                    // is loaded again.
                    if (curPage >= totalPage) {
                        lvOrderList.removeFooterView(mListFooterView);
                    }
                }
            }else{
                // A null result changes nothing beyond the flags, spinner and footer already reset
                // above.
                if (result != null)
                    Tools.showToast(context,result.msg);
            }
        }

        @Override
        public void onReqFailed(String errorMsg) {
            isRequesting = false;
            scrollFlag = true;
            if (pullrefresh == null) return;
            pullrefresh.setRefreshing(false);
            mListFooterView.setVisibility(View.GONE);
            Tools.showToast(context, errorMsg);
        }
    };

    private AbsListView.OnScrollListener mScrollListener = new AbsListView.OnScrollListener() {

        // Loads when the last visible position is the last row (count - 1) or the footer (count).
        // With 20 rows, position 19 or 20 loads page curPage, which appends because curPage is not
        // 0.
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
                        getOrderList(status_map.get("" + index), curPage);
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
