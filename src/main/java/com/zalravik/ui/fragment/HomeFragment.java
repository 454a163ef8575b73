package com.zalravik.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.zalravik.R;
import com.zalravik.adapter.PublishOrderListAdapter;
import com.zalravik.base.BaseFrament;
import com.zalravik.listener.TabOnclickListener;
import com.zalravik.model.MsgBean;
import com.zalravik.model.MsgListBean;
import com.zalravik.model.Page;
import com.zalravik.model.PublishOrderDetail;
import com.zalravik.model.TabModel;
import com.zalravik.network.NetWorkAccessor;
import com.zalravik.network.ReqCallBack;
import com.zalravik.ui.MessageActivity;
import com.zalravik.ui.PublishDetailActivity;
import com.zalravik.util.AutoLogin;
import com.zalravik.util.Constants;
import com.zalravik.util.L;
import com.zalravik.util.Tools;
import com.zalravik.view.TabSwitchView;
import com.zalravik.view.TopBar;
import com.zalravik.view.pullrefresh.PullRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Home tab fragment that lists published orders in three sort tabs, pages them on scroll and on
 * pull-to-refresh, and keys the "near" tab on the device's current location.
 */
public class HomeFragment extends BaseFrament {
    private static final String TAG = "HomeFragment";
    /**
     * Maps a tab index, as a string, to the sort value sent to the server. Every call looks up
     * "" + index, so a new tab needs an entry here or the request goes out with a null sort.
     */
    private static HashMap<String, String> sort_map = new HashMap<>();

    @BindView(R.id.lv_order_list)
    ListView lvOrderList;
    @BindView(R.id.tabSwitchView)
    TabSwitchView tabSwitchView;
    @BindView(R.id.topbar)
    TopBar topbar;
    @BindView(R.id.bmapView)
    MapView bmapView;
    @BindView(R.id.tv_no_data)
    TextView tvNoData;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.tv_msg)
    TextView tvMsg;
    @BindView(R.id.iv_arrow)
    ImageView ivArrow;
    @BindView(R.id.rl_msg)
    RelativeLayout rlMsg;
    @BindView(R.id.ll_close)
    LinearLayout llClose;
    @BindView(R.id.pullrefresh)
    PullRefreshLayout pullrefresh;
    Unbinder unbinder;

    private View mListFooterView;//listview底部视图

    private ArrayList<TabModel> tabList = new ArrayList<>();
    private PublishOrderListAdapter adapter;

    /**
     * Selected tab. 0, 1 and 2 match the order in which initTabList adds the tabs and the keys of
     * sort_map.
     */
    private int index = 0;
    private int totalPage;
    /**
     * Number of pages loaded so far, which is also the next page to request. The request offset is
     * curPage * 10, so page 2 starts at item 20.
     */
    private int curPage = 0;
    /**
     * Guards scroll paging so one scroll-stop fires at most one load. The request callbacks reset
     * it on both success and failure.
     */
    private Boolean scrollFlag = true;
    /**
     * Set while any order request is in flight. Tab clicks and getPublishList drop new calls until
     * a callback clears it.
     */
    private boolean isRequesting = false;

    private BaiduMap mBaiduMap = null;
    LocationClient mLocClient;
    public MyLocationListenner myListener = new MyLocationListenner();
    /**
     * 0.0/0.0 means no fix yet. onResume treats that pair as "location unknown" for the near tab.
     */
    private double mCurrentLat = 0.0;
    private double mCurrentLon = 0.0;
    /**
     * The first location fix triggers the initial load of the selected tab, the near one unless
     * the user switched first. Later fixes only update the coordinates.
     */
    private boolean isFirstLocation = true;

    static {
        sort_map.put("0", "0");
        sort_map.put("1", "1");
        sort_map.put("2", "2");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedState) {
        // The adapter is built before ButterKnife.bind and initView because initView attaches it
        // to the list.
        contentView = inflater.inflate(R.layout.layout_home, null);
        adapter = new PublishOrderListAdapter(context, new ArrayList<PublishOrderDetail>());

        unbinder = ButterKnife.bind(this, contentView);
        initView();
        initMap();

        // The message banner is fetched only for a logged-in user. Otherwise it stays hidden.
        if (AutoLogin.checkLogin()) {
            NetWorkAccessor.getMsgs(context, msgCallBack, 0);
        } else {
            rlMsg.setVisibility(View.GONE);
        }
        return contentView;
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The footer has to be added before setAdapter so the ListView wraps the adapter with it.
        // It is not selectable (false) and starts hidden until a page load begins.
        mListFooterView = inflater.inflate(R.layout.progressbar, lvOrderList, false);
        mListFooterView.setVisibility(View.GONE);
        lvOrderList.addFooterView(mListFooterView, null, false);
        lvOrderList.setAdapter(adapter);
        topbar.setTitle(getString(R.string.order_list));
        lvOrderList.setOnItemClickListener(listener);
        lvOrderList.setOnScrollListener(mScrollListener);

        initTabList();
        tabSwitchView.bindView(tabList);
        tabSwitchView.tabSwitch(index);
        topbar.setLeftImgVisible(false);

        rlMsg.setOnClickListener(clicker);
        llClose.setOnClickListener(clicker);
        pullrefresh.setOnRefreshListener(pullRefreshListener);
    }

    private void initMap() {
        mBaiduMap = bmapView.getMap();
        mBaiduMap.setMyLocationEnabled(true); // 开启定位图层
        mLocClient = new LocationClient(this.context);
        mLocClient.registerLocationListener(myListener);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setCoorType("bd09ll");
        // Requests a fix every 1000 ms. Each fix overwrites the coordinates used by the next order
        // request.
        option.setScanSpan(1000);
        mLocClient.setLocOption(option);
        mLocClient.start();
    }

    //初始化tab list
    private void initTabList() {
        // The list outlives the view, so a view made again starts from no tabs.
        tabList.clear();
        TabModel model_one = new TabModel();
        model_one.setTitle(getString(R.string.publish_list_near));
        model_one.setListener(new TabOnclickListener() {
            @Override
            public void onClick(View v) {
                // A tab switch is ignored while a request is running, so a late response for the
                // old tab cannot fill the new one.
                if (!isRequesting) {
                    index = 0;
                    tabSwitchView.tabSwitch(0);
                    //清空列表
                    adapter.clear();
                    adapter.notifyDataSetChanged();
                    curPage = 0;
                    getPublishList(sort_map.get("" + index), curPage);
                }
            }
        });
        TabModel model_two = new TabModel();
        model_two.setTitle(getString(R.string.publish_list_new));
        model_two.setListener(new TabOnclickListener() {
            @Override
            public void onClick(View v) {
                if (!isRequesting) {
                    index = 1;
                    tabSwitchView.tabSwitch(1);
                    adapter.clear();
                    adapter.notifyDataSetChanged();
                    curPage = 0;
                    getPublishList(sort_map.get("" + index), curPage);
                }
            }
        });
        TabModel model_three = new TabModel();
        model_three.setTitle(getString(R.string.publish_list_to_outtime));
        model_three.setListener(new TabOnclickListener() {
            @Override
            public void onClick(View v) {
                if (!isRequesting) {
                    index = 2;
                    tabSwitchView.tabSwitch(2);
                    adapter.clear();
                    adapter.notifyDataSetChanged();
                    curPage = 0;
                    getPublishList(sort_map.get("" + index), curPage);
                }
            }
        });
        tabList.add(model_one);
        tabList.add(model_two);
        tabList.add(model_three);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skips reloading while hidden, while a request is running (its reply fills the list), or
        // on the near tab before any fix. In that case the location listener does the first load
        // instead.
        if (isHidden() || isRequesting || (index == 0 && mCurrentLat == 0.0D && mCurrentLon == 0.0D)) {
            return;
        }
        //首次定位时已在定位监听中请求数据
        curPage = 0;
        // ArrayAdapter's clear redraws the list, empty until the reply.
        adapter.clear();
        getPublishList(sort_map.get("" + index), curPage);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 100 is the request code this fragment checks for the location permission. Once it is
        // granted, location starts again.
        if (requestCode == 100) { // 请求权限 code
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Only the first result is read, so this assumes a single permission was
                // requested; an interrupted request delivers empty results.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) { // 权限被授予
                    Tools.showToast(context, "权限申请成功");
                    mLocClient.start();
                }
            }
        }
    }

    AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            // Rows without an order id do not open the detail screen. The whole order is passed on
            // as JSON under "param_info".
            PublishOrderDetail orderDeail = adapter.getItem(position);
            if (orderDeail != null && !TextUtils.isEmpty(orderDeail.getOrder_id())) {
                Intent intent = new Intent();
                intent.setClass(context, PublishDetailActivity.class);
                intent.putExtra("param_info", orderDeail.toJson());
                startActivity(intent);
            }
        }
    };

    private void getPublishList(String sort, int startPage) {
        if (!isRequesting) {
            isRequesting = true;
            // The page number is turned into an item offset at 10 per page. Longitude is sent
            // before latitude.
            NetWorkAccessor.getPublishList(context, callBack, sort, startPage * Constants.pageCount + "", mCurrentLon + "", mCurrentLat + "");
        }
    }

    ReqCallBack<Page<PublishOrderDetail>> callBack = new ReqCallBack<Page<PublishOrderDetail>>() {
        @Override
        public void onReqSuccess(String origin, Page<PublishOrderDetail> result) {
            isRequesting = false;
            scrollFlag = true;
            // A reply that comes after onDestroyView unbound the views has nothing to show.
            if (pullrefresh == null) return;
            pullrefresh.setRefreshing(false);
            mListFooterView.setVisibility(View.GONE);
            if (result != null && result.isOk()) {
                result.setCurpage(curPage + "");
                // On page 0 the old rows are dropped only when new data arrives, so a failed
                // refresh keeps the current list.
                if (curPage == 0) {
                    adapter.clear();
                    // The footer removed after a last page comes back for later paging.
                    if (lvOrderList.getFooterViewsCount() == 0) {
                        lvOrderList.addFooterView(mListFooterView, null, false);
                    }
                }
                curPage++;
                adapter.addItms(result.getResultlist());
                adapter.setTab(index);
                adapter.notifyDataSetChanged();

                // With no rows at all, the empty-state text replaces the list.
                if (adapter.getCount() == 0) {
                    tvNoData.setVisibility(View.VISIBLE);
                    pullrefresh.setVisibility(View.GONE);
                } else {
                    tvNoData.setVisibility(View.GONE);
                    pullrefresh.setVisibility(View.VISIBLE);

                    // Integer.valueOf throws if the server sends a missing or non-numeric
                    // totalpage.
                    totalPage = Integer.valueOf(result.getTotalpage());
                    // After the last page the footer is removed, until page 0 is loaded again.
                    if (curPage >= totalPage) {
                        lvOrderList.removeFooterView(mListFooterView);
                    }
                }
            } else if (result != null) {
                Tools.showToast(context, result.msg);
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
        @Override
        public void onScrollStateChanged(AbsListView absListView, int scrollState) {
            int mLastPosition = absListView.getLastVisiblePosition();
            if (adapter == null || !scrollFlag) {
                return;
            }
            int adapterCount = adapter.getCount();
            // Loads the next page when the last visible position is the last data row or the
            // footer row.
            if (mLastPosition == adapterCount - 1 || mLastPosition == adapterCount) {
                // The near tab (index 0) gets every near order in one request, so it loads no
                // more. The other tabs stop once curPage reaches totalPage, the last page loaded.
                if (index == 0 || curPage >= totalPage) return;
                scrollFlag = false;
                mListFooterView.setVisibility(View.VISIBLE);
                getPublishList(sort_map.get("" + index), curPage);
                L.e(TAG, curPage + "");
            }
        }

        @Override
        public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        }
    };

    private View.OnClickListener clicker = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.rl_msg:
                    Intent intent = new Intent();
                    intent.setClass(context, MessageActivity.class);
                    startActivity(intent);
                    break;
                case R.id.ll_close:
                    rlMsg.setVisibility(View.GONE);
                    break;
            }
        }
    };

    private PullRefreshLayout.OnRefreshListener pullRefreshListener = new PullRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // The adapter is not cleared here; onReqSuccess clears it when page 0 comes back.
            // While a request is running the refresh is dropped and its reply fills the list.
            if (!isRequesting) {
                curPage = 0;
                getPublishList(sort_map.get("" + index), curPage);
            }

            if (AutoLogin.checkLogin()) {
                NetWorkAccessor.getMsgs(context, msgCallBack, 0);
            } else {
                rlMsg.setVisibility(View.GONE);
            }
            // Stops the spinner after 3000 ms even if the refresh was dropped because a request
            // was already running, unless the view is gone by then.
            pullrefresh.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (pullrefresh != null) pullrefresh.setRefreshing(false);
                }
            }, 3000);
        }
    };

    private ReqCallBack<MsgListBean> msgCallBack = new ReqCallBack<MsgListBean>() {
        @Override
        public void onReqSuccess(String origin, MsgListBean result) {
            if (rlMsg != null && result != null && result.isOk()) {
                List<MsgBean> list = result.getResultlist();
                if (list == null || list.size() <= 0) {
                    rlMsg.setVisibility(View.GONE);
                } else {
                    // Only the first message is shown in the banner.
                    MsgBean bean = list.get(0);
                    if (bean != null) {
                        tvMsg.setText(bean.getContent());
                        rlMsg.setVisibility(View.VISIBLE);
                    } else {
                        rlMsg.setVisibility(View.GONE);
                    }
                }
            }
        }

        @Override
        public void onReqFailed(String errorMsg) {
            if (rlMsg != null) rlMsg.setVisibility(View.GONE);
        }
    };

    public class MyLocationListenner implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location != null) {
                mCurrentLat = location.getLatitude();
                mCurrentLon = location.getLongitude();
                // While a request is running the first load waits for the next fix.
                if (isFirstLocation && !isRequesting) {
                    isFirstLocation = false;
                    curPage = 0;
                    adapter.clear();//首次定位时先清空
                    // Loads the selected tab, which may no longer be near, with the fix.
                    getPublishList(sort_map.get("" + index), curPage);
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The location client and the map go with the view; onCreateView makes new ones.
        mLocClient.stop();
        mLocClient.unRegisterLocationListener(myListener);
        bmapView.onDestroy();
        // Nulls the bound views. Callbacks that arrive after this point find them null.
        unbinder.unbind();
    }
}
