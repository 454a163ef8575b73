/*
 * Adapts a list of published orders to ListView rows. The list is kept in the adapter's own items
 * field, which getCount and getItem read instead of the base ArrayAdapter's reference. getView
 * recycles convertView with a ButterKnife ViewHolder stored in its tag. It then writes the order's
 * distance, location, time span, days, worker count, type, publisher, join deadline and price into
 * the row and loads the employer's head image. Replacing or appending items does not notify the
 * list; clear does, through ArrayAdapter.
 */
package com.zalravik.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalravik.R;
import com.zalravik.model.ImageManager;
import com.zalravik.model.PublishOrderDetail;
import com.zalravik.util.Tools;

import java.util.List;

/**
 * 发布订单列表
 */
public class PublishOrderListAdapter extends ArrayAdapter<PublishOrderDetail> {

    private List<PublishOrderDetail> items;

    private int tab = 0;

    private Context context;

    public PublishOrderListAdapter(Context context, List<PublishOrderDetail> items) {
        super(context, R.layout.publish_order_list_item, items);
        this.context = context;
        this.setItems(items);
    }

    public int getTab() {
        return tab;
    }

    public void setTab(int tab) {
        this.tab = tab;
    }

    public List<PublishOrderDetail> getItems() {
        return items;
    }

    public void setItems(List<PublishOrderDetail> items) {
        // Swaps this reference only; the base ArrayAdapter keeps the list that was passed to the
        // constructor.
        this.items = items;
    }

    public void addItms(List<PublishOrderDetail> items) {
        // addAll needs a non-null items list and triggers no redraw by itself.
        this.items.addAll(items);
    }

    @Override
    public void clear() {
        // items may be null after setItems(null); the guard skips the clear then.
        if (items != null) {
            items.clear();
        }
        super.clear();
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public PublishOrderDetail getItem(int position) {
        // Positions at or past the end yield null.
        return items != null && position < items.size() ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // All rows share id 0.
        return 0;
    }

    @SuppressWarnings("deprecation")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        if (convertView == null) {
            // Inflated with a null root, so the row is not attached here; ListView adds it.
            convertView = LayoutInflater.from(context).inflate(R.layout.publish_order_list_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            // A recycled row already carries its holder in the tag.
            holder = (ViewHolder) convertView.getTag();
        }

        final PublishOrderDetail item = getItem(position);
        // A null item leaves the recycled row's old values in place.
        if (item != null) {
            holder.ivHead.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_my_head));

            // Distance is shown as the text from Tools.formatDistance followed by km, and the view
            // is made visible on every bind.
            holder.tvOrderDistanc.setText(Tools.formatDistance(item.getDistacnce()) + "km");
            holder.tvOrderDistanc.setVisibility(View.VISIBLE);

            holder.tvLocation.setText(item.getLocation());
            // End time comes from Tools.getEndTime, given the start timestamp and the estimated
            // duration.
            holder.tvExecuteTime.setText(context.getString(R.string.execute_time, Tools.getFormatData(item.getStart_timestamp()), Tools.getEndTime(item.getStart_timestamp(), item.getEstimate_time())));
            holder.tvDays.setText(context.getString(R.string.days, item.getEstimate_time()));
            holder.tvWorkerCount.setText(context.getString(R.string.need_worker_cnt, item.getWorker_count()));
            holder.tvPaintingType.setText(item.getWorker_type());
            holder.tvPublishName.setText(item.getName());
            holder.tvJoinEndDate.setText(Tools.getJoinEndTime(item.getJoin_deadline_timestamp()));
            holder.tvPriceTips.setText(context.getString(R.string.price_tips, item.getSquare_metre_price()));

            ImageManager imageManager = new ImageManager(context);
            // A fresh ImageManager on each bind loads the head image over the shape background set
            // above.
            imageManager.getImg(item.getEmployer_head_url(), holder.ivHead, true);

        }

        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.tv_location)
        TextView tvLocation;
        @BindView(R.id.tv_order_distanc)
        TextView tvOrderDistanc;
        @BindView(R.id.tv_execute_time)
        TextView tvExecuteTime;
        @BindView(R.id.tv_days)
        TextView tvDays;
        @BindView(R.id.tv_worker_count)
        TextView tvWorkerCount;
        @BindView(R.id.tv_painting_type)
        TextView tvPaintingType;
        @BindView(R.id.tv_price_tips)
        TextView tvPriceTips;
        @BindView(R.id.iv_head)
        ImageView ivHead;
        @BindView(R.id.tv_publish_name)
        TextView tvPublishName;
        @BindView(R.id.tv_join_end_date)
        TextView tvJoinEndDate;

        ViewHolder(View view) {
            // Fills the annotated fields through the matching ViewBinder, which assigns them
            // directly, so they cannot be private.
            ButterKnife.bind(this, view);
        }
    }

}
