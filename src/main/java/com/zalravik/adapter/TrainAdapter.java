/*
 * Shows a list of TrainModel entries, each row with an image, title, formatted date and study
 * count. The adapter reads its own items list for count and lookup, so whatever that list holds is
 * what is shown. getView inflates a row only when no recycled one is given, keeps a ViewHolder in
 * the row's tag and fills it from the item at that position. The single ImageManager made in the
 * constructor loads the image for every row.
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
import com.zalravik.model.TrainModel;
import com.zalravik.util.Tools;

import java.util.List;

public class TrainAdapter extends ArrayAdapter<TrainModel> {
    private List<TrainModel> items;
    private Context context;
    private ImageManager imageManager;
    public TrainAdapter(Context context, List<TrainModel> list) {
        super(context, R.layout.layout_train_item, list);
        this.context = context;
        setItems(list);
        imageManager = new ImageManager(context);
    }

    public List<TrainModel> getItems() {
        return items;
    }

    public void setItems(List<TrainModel> items) {
        this.items = items;
    }

    public void addItms(List<TrainModel> items) {
        this.items.addAll(items);
    }

    /**
     * Clears the local list first, then lets ArrayAdapter clear its own list and notify observers
     * of the change.
     */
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
    public TrainModel getItem(int position) {
        // Positions at or past the end give null, and getView then leaves that row's views as they
        // were.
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
            view = LayoutInflater.from(context).inflate(R.layout.layout_train_item, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        }else {
            holder = (ViewHolder) view.getTag();
        }
        TrainModel model = getItem(position);
        if(model != null) {
            // The false flag is passed straight to ImageManager.getImg, whereas WokerEnsureAdapter
            // passes true for head images.
            imageManager.getImg(model.getImage_url(), holder.ivTrainImg, false);
            holder.tvTrainRemark.setText(model.getTitle());
            holder.tvTrainDate.setText(Tools.getFormatData(model.getTimestamp()));
            holder.tvTrainStudy.setText(context.getString(R.string.train_study, model.getStudy_count()));
        }
        return view;
    }

    static class ViewHolder {
        @BindView(R.id.iv_train_img)
        ImageView ivTrainImg;
        @BindView(R.id.tv_train_remark)
        TextView tvTrainRemark;
        @BindView(R.id.tv_train_date)
        TextView tvTrainDate;
        @BindView(R.id.tv_train_study)
        TextView tvTrainStudy;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
