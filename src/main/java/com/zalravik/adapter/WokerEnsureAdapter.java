/*
 * Lists WorkBean workers with head image, name, score and order counts, and each row acts
 * according to the order's status string. Items live in the adapter's own list, not in
 * ArrayAdapter's, which is built empty, so count and lookup come only from items. In status "0" a
 * row click toggles the item's checked flag, redraws the check image and tells the CheckListener.
 * In status "3" it opens RatingActivity for that worker and this order, and any other status hides
 * both controls and ignores clicks.
 */
package com.zalravik.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalravik.R;
import com.zalravik.model.ImageManager;
import com.zalravik.model.RatingModel;
import com.zalravik.model.WorkBean;
import com.zalravik.ui.RatingActivity;
import com.zalravik.util.Tools;

import java.util.ArrayList;
import java.util.List;

public class WokerEnsureAdapter extends ArrayAdapter<WorkBean> {
    private List<WorkBean> items;
    private Context context;
    private CheckListener listener;
    private String order_status;
    private String order_id;

    /**
     * The superclass gets no list, so ArrayAdapter calls such as add or remove do not reach items.
     * Data changes go through setItems or addItms.
     */
    public WokerEnsureAdapter(@NonNull Context context, CheckListener listener, String order_status,String order_id) {
        super(context, R.layout.work_list_item);
        this.context = context;
        this.listener = listener;
        this.order_status = order_status;
        this.order_id = order_id;
        items = new ArrayList<>();
    }


    public List<WorkBean> getItems() {
        return items;
    }

    /**
     * Like addItms, this only changes the list and does not call notifyDataSetChanged, so the
     * caller must do that for the list to redraw.
     */
    public void setItems(List<WorkBean> items) {
        this.items = items;
    }

    public void addItms(List<WorkBean> items) {
        this.items.addAll(items);
    }

    public String getOrder_status() {
        return order_status;
    }

    /**
     * The click handler reads this field when a row is clicked, not when it is bound, so a new
     * status changes what a click does even before rows are redrawn.
     */
    public void setOrder_status(String order_status) {
        this.order_status = order_status;
    }

    @Override
    public void clear() {
        if(items!=null) items.clear();
        super.clear();
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public WorkBean getItem(int position) {
        return items != null && position < items.size() ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if(view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.work_list_item, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        }else {
            holder = (ViewHolder) view.getTag();
        }
        final WorkBean item = getItem(position);
        if(item != null) {
            // A new ImageManager is built for each bound row, and the true flag is passed straight
            // to getImg for the head image.
            ImageManager imageManager = new ImageManager(context);
            imageManager.getImg(item.getHead_url(), holder.ivHead, true);
            holder.tvName.setText(item.getName());
            holder.tvScore.setText(context.getString(R.string.score, "" + item.getScore()));
            holder.tvSupportCount.setText(context.getString(R.string.can_support_count, "" + item.getCount()));
            holder.tvServerCount.setText(context.getString(R.string.server_times, "" + item.getSucc_order_cnt()));
            holder.tvServerYouCount.setText(context.getString(R.string.server_you_times, "" + item.getRelate_order_cnt()));

            if("0".equals(order_status)) {
                // The check image follows the item, so a recycled row shows this item's state.
                holder.ivWorkerCheck.setVisibility(View.VISIBLE);
                holder.ivWorkerCheck.setBackgroundDrawable(context.getResources().getDrawable(item.isChecked() ? R.mipmap.worker_check : R.mipmap.worker_normal));
                holder.tvToScore.setVisibility(View.GONE);
            }else if("3".equals(order_status)) {
                holder.ivWorkerCheck.setVisibility(View.GONE);
                holder.tvToScore.setVisibility(View.VISIBLE);
                String score = item.getWorker_score();
                // The rating prompt stays visible unless Tools.checkIsInteger accepts the score
                // string and it parses above zero. An accepted "5" gives 5 and hides the prompt,
                // while an accepted "0" keeps it.
                if(Tools.checkIsInteger(score)) {
                    int worker_score = Integer.parseInt(score);
                    if(worker_score > 0) holder.tvToScore.setVisibility(View.GONE);
                }
            }else {
                holder.ivWorkerCheck.setVisibility(View.GONE);
                holder.tvToScore.setVisibility(View.GONE);
            }
            // item and the holder are captured as finals, and the listener is replaced on every
            // bind, so a click on a recycled row acts on the item now shown.
            final ViewHolder finalHolder = holder;
            holder.llChoose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if("0".equals(order_status)) {
                        if(item.isChecked()) {
                            item.setChecked(false);
                            finalHolder.ivWorkerCheck.setBackgroundDrawable(context.getResources().getDrawable(R.mipmap.worker_normal));
                        }else {
                            item.setChecked(true);
                            finalHolder.ivWorkerCheck.setBackgroundDrawable(context.getResources().getDrawable(R.mipmap.worker_check));
                        }
                        // The listener hears each toggle in both directions and receives the item
                        // with its new checked state.
                        listener.checkChange(item);
                    }else if("3".equals(order_status)) {
                        Intent intent = new Intent();
                        intent.setClass(context, RatingActivity.class);
                        RatingModel model = new RatingModel();
                        model.setId(item.getId());
                        model.setName(item.getName());
                        model.setOrder_id(order_id);
                        // RatingActivity receives the worker id, the name and this adapter's order
                        // id as JSON under the key "param_info".
                        intent.putExtra("param_info", model.toJson());
                        context.startActivity(intent);
                    }
                }
            });
        }

        return view;
    }

    class ViewHolder {
        @BindView(R.id.iv_head)
        ImageView ivHead;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_support_count)
        TextView tvSupportCount;
        @BindView(R.id.tv_score)
        TextView tvScore;
        @BindView(R.id.tv_server_count)
        TextView tvServerCount;
        @BindView(R.id.tv_server_you_count)
        TextView tvServerYouCount;
        @BindView(R.id.iv_worker_check)
        ImageView ivWorkerCheck;
        @BindView(R.id.tv_to_score)
        TextView tvToScore;
        @BindView(R.id.ll_choose)
        LinearLayout llChoose;
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * The adapter calls this each time a worker's checked state is toggled in status "0".
     */
    public interface CheckListener {
        void checkChange(WorkBean item);
    }
}
