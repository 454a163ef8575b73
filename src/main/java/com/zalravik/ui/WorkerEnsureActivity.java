/*
 * Shows the workers attached to an order, given as a JSON string extra, and lets the user tick
 * some of them and then confirm or cancel them. onCreate parses the extra into model, initView
 * builds the list and its adapter, and getList fetches the first batch. Scrolling to the end
 * fetches more batches through the same callBack, which appends rows and advances curPage. Ticking
 * rows calls listener, which sums the ticked workers' counts and shows the action button only
 * while that sum is positive. Tapping the button opens a dialog; its confirm sends the ticked ids
 * to select or cancel, and success closes the screen.
 */
package com.zalravik.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalravik.R;
import com.zalravik.adapter.WokerEnsureAdapter;
import com.zalravik.base.BaseActivity;
import com.zalravik.model.BaseNetData;
import com.zalravik.model.Page;
import com.zalravik.model.WorkBean;
import com.zalravik.model.WorkerEnsureModel;
import com.zalravik.network.NetWorkAccessor;
import com.zalravik.network.ReqCallBack;
import com.zalravik.util.Constants;
import com.zalravik.util.Tools;
import com.zalravik.view.CommonDialog;
import com.zalravik.view.TopBar;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class WorkerEnsureActivity extends BaseActivity {
    @BindView(R.id.topbar)
    TopBar topbar;
    @BindView(R.id.lv_waiting_ensure)
    ListView lvWaitingEnsure;
    @BindView(R.id.tv_no_count)
    TextView tvNoCount;
    @BindView(R.id.tv_ensure_worker)
    TextView tvEnsureWorker;
    /**
     * Page counter used both for the request offset (curPage * 10) and for the end-of-list checks;
     * it grows only after a successful, ok response.
     */
    private int curPage = 0;
    /**
     * Gate for scroll-triggered loading, cleared as soon as the scroll listener starts a load and
     * set again, with the footer hidden, when its answer arrives.
     */
    private Boolean scrollFlag = true;
    /**
     * True from getList until either callBack method runs.
     */
    private boolean isRequesting = false;
    private View mListFooterView;
    /**
     * Parsed from the response's total page string; stays 0 until the first response that has
     * rows.
     */
    private int totalPage;
    /**
     * Replaced in getData by the object parsed from the intent extra; per the branches below, type
     * 0 is the confirmed list and type 1 the pending list.
     */
    private WorkerEnsureModel model = new WorkerEnsureModel();
    /**
     * Sum of getCount() over the ticked rows, recomputed by listener; it is not the number of
     * ticked rows.
     */
    private int count = 0;
    private WokerEnsureAdapter adapter;
    private CommonDialog dialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_waitting);
        // getData must run before initView and getList, since both read the model's type and order
        // id.
        ButterKnife.bind(this);
        getData();
        initView();
        getList();
    }

    private void initView() {
        // With a null model nothing is set up and adapter stays null.
        if (model != null) {
            if (model.getType() == 0) {
                // 已确认
                topbar.setTitle(getString(R.string.already_ensure));
                tvNoCount.setText(R.string.no_choose_worker);
                tvEnsureWorker.setText(getString(R.string.ensure_cacel_worker,""+count));
            } else if (model.getType() == 1) {
                // 待确认
                topbar.setTitle(getString(R.string.waitting_ensure));
                tvNoCount.setText(R.string.no_join_worker);
                tvEnsureWorker.setText(getString(R.string.ensure_choose_worker,""+count));
            }
            // The action button starts hidden; listener shows it once the ticked rows add up to
            // more than zero.
            tvEnsureWorker.setVisibility(View.GONE);
            adapter = new WokerEnsureAdapter(context, listener, model.getOrder_status(), model.getOrder_id());
            // The footer holds a progress bar and stays hidden until a scroll load starts.
            mListFooterView = ((LayoutInflater) context.getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.progressbar, lvWaitingEnsure, false);
            mListFooterView.setVisibility(View.GONE);
            // Added before setAdapter and marked not selectable, so taps on the footer never reach
            // itemClickListener.
            lvWaitingEnsure.addFooterView(mListFooterView, null, false);
            lvWaitingEnsure.setAdapter(adapter);
            lvWaitingEnsure.setOnItemClickListener(itemClickListener);
            lvWaitingEnsure.setOnScrollListener(mScrollListener);
        }
    }

    private void getData() {
        String paramInfo = getIntent().getStringExtra("param_info");
        model = WorkerEnsureModel.toObject(paramInfo);
    }

    private void getList() {
        // Asks for 10 rows of the current type starting at curPage * 10; with curPage 0 the offset
        // is 0, with curPage 2 it is 20.
        NetWorkAccessor.getOrderWorkers(context, callBack, "" + model.getType(), model.getOrder_id(), curPage * Constants.pageCount, Constants.pageCount);
        isRequesting = true;
    }

    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // position is used directly as the adapter index; the footer sits after all rows and
            // is not selectable.
            WorkBean bean = adapter.getItem(position);
            if (bean != null) {
                Intent intent = new Intent();
                intent.setClass(context, WorkerInfoActivity.class);
                intent.putExtra("param_info", bean.getId());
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
                // Loading starts when the last visible position is the last row (count - 1) or the
                // footer after it (count); with 10 rows, position 9 or 10 triggers it.
                if (mLastPosition == adapterCount - 1 || mLastPosition == adapterCount) {
                    // With totalPage 3, curPage 4 makes no further request.
                    if (curPage > totalPage) {
                        return;
                    }
                    scrollFlag = false;
                    mListFooterView.setVisibility(View.VISIBLE);
                    getList();
                }
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        }

    };

    private WokerEnsureAdapter.CheckListener listener = new WokerEnsureAdapter.CheckListener() {
        @Override
        public void checkChange(WorkBean bean) {
            // Assumes getItems returns an ArrayList; any other list type fails this cast.
            ArrayList<WorkBean> list = (ArrayList<WorkBean>) adapter.getItems();
            if (list != null && list.size() > 0) {
                // count is reset only when there are rows, so with an empty list the previous sum
                // is kept.
                count = 0;
                for (int i = 0; i < list.size(); i++) {
                    WorkBean workBean = list.get(i);
                    if (workBean.isChecked()) {
                        count += workBean.getCount();
                    }
                }
            }
            String text="";
            if (model.getType() == 0) {
                text = getString(R.string.ensure_cacel_worker,""+count);
            } else if (model.getType() == 1) {
                text = getString(R.string.ensure_choose_worker,""+count);
            }
            tvEnsureWorker.setText(text);
            if (count <= 0) {
                tvEnsureWorker.setClickable(false);
                tvEnsureWorker.setVisibility(View.GONE);
            } else {
                tvEnsureWorker.setClickable(true);
                tvEnsureWorker.setVisibility(View.VISIBLE);
            }
        }
    };

    private ReqCallBack<Page<WorkBean>> callBack = new ReqCallBack<Page<WorkBean>>() {
        @Override
        public void onReqSuccess(String origin, Page<WorkBean> result) {
            isRequesting = false;
            scrollFlag = true;
            mListFooterView.setVisibility(View.GONE);
            // A null or not-ok result leaves curPage and the rows unchanged.
            if (result == null || !result.isOk()) {
                return;
            }
            result.setCurpage("" + curPage);
            if (curPage == 0) {
                adapter.clear();
            }
            // curPage advances before the end check below, so after loading page 0 of 1, curPage
            // is 1 and the footer is removed.
            curPage += 1;

            adapter.addItms(result.getResultlist());
            adapter.notifyDataSetChanged();

            // With no rows at all the empty text shows and the total page string is not read.
            if (adapter.getCount() == 0) {
                tvNoCount.setVisibility(View.VISIBLE);
            } else {
                tvNoCount.setVisibility(View.GONE);
                // Integer.valueOf throws NumberFormatException on a null or non-numeric string.
                totalPage = Integer.valueOf(result.getTotalpage());
                if (curPage >= totalPage) {
                    lvWaitingEnsure.removeFooterView(mListFooterView);
                }
            }
        }

        @Override
        public void onReqFailed(String errorMsg) {
            isRequesting = false;
            scrollFlag = true;
            mListFooterView.setVisibility(View.GONE);
            Tools.showToast(context, errorMsg);
        }
    };

    /**
     * Type 0 leads to cancelling confirmed workers, type 1 to confirming pending ones; any other
     * type does nothing.
     */
    @OnClick(R.id.tv_ensure_worker)
    public void onViewClicked() {
        if (model.getType() == 0) {
            // 已确认
            popCancelEnsureDlg();
        } else if (model.getType() == 1) {
            // 未确认
            popChooseEnsureDlg();
        }
    }

    /**
     * Builds one object holding "id" per ticked row, in list order; returns an empty list when
     * adapter is null or has no rows, and a failed put still adds the object without its id.
     */
    private ArrayList<JSONObject> getCheckedList() {
        ArrayList<JSONObject> retList = new ArrayList<>();
        if (adapter != null) {
            ArrayList<WorkBean> list = (ArrayList<WorkBean>) adapter.getItems();
            if (list != null && list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    WorkBean workBean = list.get(i);
                    if (workBean.isChecked()) {
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("id", workBean.getId());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        retList.add(jsonObject);
                    }
                }
            }
        }
        return retList;
    }

    private void toSelectWorkers() {
        // Success closes the activity; a not-ok reply shows its msg and keeps the screen open; a
        // null reply does nothing.
        NetWorkAccessor.selectWorkers(context, new ReqCallBack() {
            @Override
            public void onReqSuccess(String origin, BaseNetData baseNetData) {
                if (baseNetData != null) {
                    if (baseNetData.isOk()) {
                        Tools.showToast(context, "确认成功");
                        finish();
                    } else {
                        Tools.showToast(context, baseNetData.msg);
                    }
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                Tools.showToast(context,errorMsg);
            }
        }, model.getOrder_id(), getCheckedList());
    }

    private void toCancleWorkers() {
        // Same reply handling as toSelectWorkers.
        NetWorkAccessor.cancleWorkers(context, new ReqCallBack() {
            @Override
            public void onReqSuccess(String origin, BaseNetData baseNetData) {
                if (baseNetData != null) {
                    if (baseNetData.isOk()) {
                        Tools.showToast(context, "取消成功");
                        finish();
                    } else {
                        Tools.showToast(context, baseNetData.msg);
                    }
                }

            }

            @Override
            public void onReqFailed(String errorMsg) {
                Tools.showToast(context,errorMsg);
            }
        }, model.getOrder_id(), getCheckedList());
    }

    /**
     * The dialog's confirm calls toSelectWorkers and its cancel does nothing; the instance
     * replaces any earlier one kept in dialog.
     */
    private void popChooseEnsureDlg() {
        dialog = new CommonDialog(context);
        CommonDialog.ClickerListener mListener = new CommonDialog.ClickerListener() {
            @Override
            public void confirmClicker() {
                toSelectWorkers();
            }

            @Override
            public void cancelClicker() {

            }
        };
        dialog.bindLayout(context, mListener);
        dialog.setMessage(context.getString(R.string.choose_worker_tips));
        dialog.setTitle(context.getString(R.string.warm_tips));
    }

    /**
     * Like popChooseEnsureDlg, but confirm calls toCancleWorkers and the message is the cancel
     * tip.
     */
    private void popCancelEnsureDlg() {
        dialog = new CommonDialog(context);
        CommonDialog.ClickerListener mListener = new CommonDialog.ClickerListener() {
            @Override
            public void confirmClicker() {
                toCancleWorkers();
            }

            @Override
            public void cancelClicker() {

            }
        };
        dialog.bindLayout(context, mListener);
        dialog.setMessage(context.getString(R.string.cancel_worker_tips));
        dialog.setTitle(context.getString(R.string.warm_tips));
    }
}
