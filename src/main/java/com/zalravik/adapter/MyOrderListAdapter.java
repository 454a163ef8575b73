/*
 * Fills a ListView row for each order from a list the adapter keeps in its own items field.
 * getCount and getItem read that field rather than the base ArrayAdapter's list. getView reuses a
 * recycled row when given one and finds its ButterKnife-bound ViewHolder in the row's tag. It then
 * sets location, time span, days, worker count, type, publisher name, join deadline and price from
 * the order and loads the employer's head image, while the distance view stays hidden in these
 * rows.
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
import com.zalravik.model.MyOrderDetail;
import com.zalravik.util.Tools;

import java.util.List;

/**
 * 订单列表
 */
public class MyOrderListAdapter extends ArrayAdapter<MyOrderDetail> {

	private List<MyOrderDetail> items;

	private int tab = 0;

	private Context context;

	public MyOrderListAdapter(Context context,List<MyOrderDetail> items) {
		super(context, R.layout.my_order_item, items);
		this.context = context;
		this.setItems(items);
	}

	public int getTab() {
		return tab;
	}

	public void setTab(int tab) {
		this.tab = tab;
	}

	public List<MyOrderDetail> getItems() {
		return items;
	}

	public void setItems(List<MyOrderDetail> items) {
		// Replaces only the reference read by getCount and getItem. No change notification is
		// sent, so the list refreshes only after notifyDataSetChanged is called.
		this.items = items;
	}

	public void addItms(List<MyOrderDetail> items) {
		// items must be non-null here, or addAll throws NullPointerException; nothing is notified.
		this.items.addAll(items);
	}

	@Override
	public void clear() {
		if (items != null) {
			items.clear();
		}
		// ArrayAdapter.clear empties the base adapter's own list and, by default, notifies
		// observers.
		super.clear();
	}

	@Override
	public int getCount() {
		return items != null ? items.size() : 0;
	}

	@Override
	public MyOrderDetail getItem(int position) {
		// Positions at or past the end give null instead of throwing.
		return items != null && position < items.size() ? items.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;

		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.my_order_item, null);
			holder = new ViewHolder(convertView);
			// The holder rides on the row's tag, so a recycled row skips the view lookups.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final MyOrderDetail item = getItem(position);
		// For a null item, the recycled row keeps its previous content.
		if (item != null) {
			holder.ivHead.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_my_head));

			holder.tvOrderDistanc.setVisibility(View.GONE);
			holder.tvLocation.setText(item.getLocation());
			// The string gets the formatted start and an end time that Tools.getEndTime derives
			// from the start timestamp and estimated duration.
			holder.tvExecuteTime.setText(context.getString(R.string.execute_time, Tools.getFormatData(item.getStart_timestamp()), Tools.getEndTime(item.getStart_timestamp(), item.getEstimate_time())));
			holder.tvDays.setText(context.getString(R.string.days, item.getEstimate_time()));
			holder.tvWorkerCount.setText(context.getString(R.string.need_worker_cnt, item.getWorker_count()));
			holder.tvPaintingType.setText(item.getWorker_type());
			holder.tvPublishName.setText(item.getName());
			holder.tvJoinEndDate.setText(Tools.getJoinEndTime(item.getJoin_deadline_timestamp()));
			holder.tvPriceTips.setText(context.getString(R.string.price_tips, item.getSquare_metre_price()));

			ImageManager imageManager = new ImageManager(context);
			// A new ImageManager is made on every row bind to load the head image over the
			// background set above.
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
			// Fills the @BindView fields from view by direct assignment, which is why none of them
			// may be private.
			ButterKnife.bind(this, view);
		}
	}

}
