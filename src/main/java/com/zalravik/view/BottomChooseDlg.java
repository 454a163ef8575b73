/*
 * A bottom picker dialog that shows a list of strings on a wheel. The constructor inflates the
 * layout into the base view's content container, fills the wheel from the list and preselects
 * position. onClick either just dismisses, or reports the item under the wheel to the listener and
 * then dismisses. The two buttons are told apart only by their view tags.
 */
package com.zalravik.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zalravik.R;
import com.zalravik.adapter.ArrayWheelAdapter;
import com.zalravik.lib.WheelView;

import java.util.ArrayList;

public class BottomChooseDlg extends BasePickerView implements View.OnClickListener {
	private View view;
	private View btnSubmit, btnCancel;
	private TextView tvTitle;
	private ArrayList<String> list = new ArrayList<>();
	private static final String TAG_SUBMIT = "submit";
	private static final String TAG_CANCEL = "cancel";
	private OnItemSelectListener itemSelectListener;
	WheelView wheelView;
	
	public BottomChooseDlg(Context context, int position, OnItemSelectListener itemSelectListener, ArrayList<String> list) {
		super(context);
		this.list = list;
		view = LayoutInflater.from(context).inflate(R.layout.layout_painting_choose, contentContainer);
		btnSubmit = view.findViewById(R.id.btnSubmit);
		btnSubmit.setTag(TAG_SUBMIT);
		btnCancel = view.findViewById(R.id.btnCancel);
		btnCancel.setTag(TAG_CANCEL);
		btnSubmit.setOnClickListener(this);
		btnCancel.setOnClickListener(this);
		tvTitle = (TextView) view.findViewById(R.id.tvTitle);
		wheelView = (WheelView) view.findViewById(R.id.painting);
		wheelView.setAdapter(new ArrayWheelAdapter<String>(list));
		// An out-of-range position, e.g. -1 or list.size(), is ignored and the wheel keeps its
		// default item.
		if (position < list.size() && position >= 0) {
			wheelView.setCurrentItem(position);
		}
		
		this.itemSelectListener = itemSelectListener;
	}

	public void setCyclic(boolean cyclic) {
		wheelView.setCyclic(cyclic);
	}

	@Override
	public void onClick(View v) {
		// Any tag other than the cancel tag counts as submit.
		String tag = (String) v.getTag();
		if (tag.equals(TAG_CANCEL)) {
			dismiss();
		} else {
			if (itemSelectListener != null) {
				try {
					int pos = wheelView.getCurrentItem();
					// For an empty list the range check skips the callback, but the dialog still
					// closes.
					if (pos < list.size() && pos >= 0) {
						String item = list.get(wheelView.getCurrentItem());
						itemSelectListener.onItemSelect(item, pos);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			dismiss();
		}
	}

	public void setOnItemSelectListener(OnItemSelectListener itemSelectListener) {
		this.itemSelectListener = itemSelectListener;
	}

	public interface OnItemSelectListener {
		void onItemSelect(String item, int position);
	}

	public void setTitle(String title) {
		tvTitle.setText(title);
	}

}
