/*
 * Shows the user's messages in a paged list that loads more when the user scrolls to the bottom,
 * and opens an order's details when a message tied to an order is tapped. getMsgList asks for a
 * page at item offset curPage*10. callBack appends the results to the adapter, advances curPage
 * and reads the total page count. The scroll listener uses scrollFlag to allow only one further
 * request at a time, and a footer progress view shows during a load and is removed once all pages
 * are in.
 */
package com.zalravik.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalravik.R;
import com.zalravik.adapter.MsgAdapter;
import com.zalravik.base.BaseActivity;
import com.zalravik.model.MsgBean;
import com.zalravik.model.MsgListBean;
import com.zalravik.network.NetWorkAccessor;
import com.zalravik.network.ReqCallBack;
import com.zalravik.util.Constants;
import com.zalravik.view.TopBar;


public class MessageActivity extends BaseActivity {

    @BindView(R.id.topbar)
    TopBar topbar;
    @BindView(R.id.lv_message_list)
    ListView lvMessageList;


    /**
     * Index of the next page to request; it stays zero until the first successful response and
     * then goes up by one per success.
     */
    private int curPage = 0;
    private MsgAdapter adapter;
    /**
     * False while a scroll-triggered request is in flight; both callback branches set it back to
     * true, so a failed load can be retried by scrolling again.
     */
    private Boolean scrollFlag = true;
    private int totalPage;
    private View mListFooterView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_message);
        ButterKnife.bind(this);
        topbar.setTitle(getString(R.string.app_name));
        getMsgList(curPage);
        adapter = new MsgAdapter(context);
        initView();
    }

    private void initView() {
        mListFooterView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.progressbar, lvMessageList, false);
        mListFooterView.setVisibility(View.GONE);
        // Added as a non-selectable footer and kept hidden until a further page is requested.
        lvMessageList.addFooterView(mListFooterView, null, false);
        lvMessageList.setAdapter(adapter);
        lvMessageList.setOnItemClickListener(listener);
        lvMessageList.setOnScrollListener(mScrollListener);
    }


    //每点击一次消息 默认为已读
    AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The red dot is hidden at once, whether or not the item links to an order.
            ImageView ivRedDot = (ImageView) view.findViewById(R.id.iv_red_dot);
            if (ivRedDot != null)
                ivRedDot.setVisibility(View.GONE);

            MsgBean msgBean = adapter.getItem(position);
            if (msgBean != null) {
                // Marks the message read on the server with a null callback, so the outcome is not
                // handled here.
                NetWorkAccessor.redMsg(context, null, msgBean.getId());
                msgBean.setRead("1");
            }
            if (msgBean != null && !TextUtils.isEmpty(msgBean.getOrder_id())) {
                Intent intent = new Intent();
                intent.setClass(context, OrderDetailActivity.class);
                intent.putExtra("param_info", msgBean.getOrder_id());
                startActivity(intent);
            }
        }


    };

    AbsListView.OnScrollListener mScrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            int mLastPosition = view.getLastVisiblePosition();
            if (adapter != null && scrollFlag) {
                int adapterCount = adapter.getCount();

                // Either comparison counts as the end, since the last visible position may be the
                // last item or the footer after it; with 10 items the last item is position 9 and
                // the footer 10.
                if ((mLastPosition == adapterCount - 1) || mLastPosition == adapterCount) {       //最后一条记录

                    if (curPage <= totalPage) {
                        scrollFlag = false;
                        mListFooterView.setVisibility(View.VISIBLE);
                        getMsgList(curPage);
                    }
                }
            }
        }

        @Override
        public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        }
    };
    private boolean isRequesting = false;

    private void getMsgList(int startPage) {
        isRequesting = true;
        // Turns the page index into an item offset; page 2 asks from item 20.
        NetWorkAccessor.getMsgs(context, callBack, startPage * Constants.pageCount);
    }

    private ReqCallBack<MsgListBean> callBack = new ReqCallBack<MsgListBean>() {
        @Override
        public void onReqSuccess(String origin, MsgListBean result) {
            isRequesting = false;
            scrollFlag = true;
            mListFooterView.setVisibility(View.GONE);
            if (result != null && result.isOk()) {
                result.setCurpage(curPage + "");
                // Page zero is the first load, so old items are cleared before the new ones are
                // added.
                if (curPage == 0)
                    adapter.clear();
                curPage++;
                adapter.addItms(result.getResultlist());
                adapter.notifyDataSetChanged();

                if (adapter.getCount() != 0) {
                    totalPage = Integer.valueOf(result.getTotalpage());
                    // With totalpage "3", curPage reaches 3 after the third success and the footer
                    // is taken off.
                    if (curPage >= totalPage) {
                        lvMessageList.removeFooterView(mListFooterView);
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

}
