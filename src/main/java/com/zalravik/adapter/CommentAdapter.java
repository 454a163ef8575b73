/*
 * Fills the comment list: each row shows the commenter's name, the comment, its formatted time,
 * read-only stars and a head image. The ArrayAdapter and the items field share one list, so a page
 * appended by addItms is what getView reads. addItms does not notify, so the caller must call
 * notifyDataSetChanged afterwards for the rows to refresh.
 */
package com.zalravik.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalravik.R;
import com.zalravik.model.CommentBean;
import com.zalravik.model.ImageManager;
import com.zalravik.util.Tools;
import com.zalravik.view.BaseRatingBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 评价列表: who commented, the stars, the comment and its date.
 */
public class CommentAdapter extends ArrayAdapter<CommentBean> {
    private final List<CommentBean> items;

    public CommentAdapter(Context context) {
        this(context, new ArrayList<CommentBean>());
    }

    private CommentAdapter(Context context, List<CommentBean> items) {
        super(context, R.layout.item_comment, items);
        this.items = items;
    }

    /** A page past the last comes back without a list. */
    public void addItms(List<CommentBean> list) {
        if (list != null) {
            items.addAll(list);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Star setup runs only when a row is first inflated; a recycled row keeps its
        // non-touchable stars and 2dp padding.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_comment, parent, false);
            BaseRatingBar rating = (BaseRatingBar) convertView.findViewById(R.id.brb_rating);
            rating.setTouchable(false);
            rating.setStarPadding(Tools.dip2px(getContext(), 2));
        }
        CommentBean item = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(item.getEmployer_name());
        ((TextView) convertView.findViewById(R.id.tv_comment)).setText(item.getComment());
        ((TextView) convertView.findViewById(R.id.tv_time)).setText(Tools.getFormatData(item.getComment_req_timestamp()));
        // A score that is null or not a number leaves 0: "4.5" gives four and a half stars, while
        // "" or null gives none.
        float score = 0;
        try {
            score = Float.parseFloat(item.getScore());
        } catch (NumberFormatException | NullPointerException e) {
            // no score shows no stars
        }
        ((BaseRatingBar) convertView.findViewById(R.id.brb_rating)).setRating(score);
        new ImageManager(getContext()).getImg(item.getEmployer_head_url(),
                (ImageView) convertView.findViewById(R.id.iv_head), true);
        return convertView;
    }
}
