/*
 * Fills the message list: each row shows the title, the content and the formatted time, with a red
 * dot unless the message's read flag is "1". New pages are appended through addItms into the list
 * the ArrayAdapter also holds, and the caller must notify the adapter afterwards.
 */
package com.zalravik.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.zalravik.R;
import com.zalravik.model.MsgBean;
import com.zalravik.util.Tools;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息列表: title, content and time, with a red dot while a message is unread.
 */
public class MsgAdapter extends ArrayAdapter<MsgBean> {
    private final List<MsgBean> items;

    public MsgAdapter(Context context) {
        this(context, new ArrayList<MsgBean>());
    }

    private MsgAdapter(Context context, List<MsgBean> items) {
        // The list is shared with ArrayAdapter, so items added by addItms are what getView reaches
        // through getItem.
        super(context, R.layout.item_msg, items);
        this.items = items;
    }

    /** A page past the last comes back without a list. */
    public void addItms(List<MsgBean> list) {
        if (list != null) {
            items.addAll(list);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_msg, parent, false);
        }
        MsgBean item = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_title)).setText(item.getTitle());
        ((TextView) convertView.findViewById(R.id.tv_content)).setText(item.getContent());
        ((TextView) convertView.findViewById(R.id.tv_time)).setText(Tools.getFormatDate(item.getTimestamp()));
        // Only the exact string "1" hides the dot; null, "0" or any other value shows it.
        convertView.findViewById(R.id.iv_red_dot).setVisibility("1".equals(item.getRead()) ? View.GONE : View.VISIBLE);
        return convertView;
    }
}
