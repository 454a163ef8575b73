/*
 * Shows picked photos in a RecyclerView, followed by an add tile while fewer than maxImgCount are
 * picked. The tile is a blank ImageItem placed at the end of a private copy of the data, and
 * isAdded records whether it is there. getImages strips the tile again. Clicks go to the listener
 * with the photo's position, or -1 for the tile.
 */
package com.zalravik.imageloader;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.zalravik.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The picked photos, with an "add" tile at the end while fewer than the most; the tile reports
 * position -1.
 */
public class ImagePickerAdapter extends RecyclerView.Adapter<ImagePickerAdapter.SelectedPicViewHolder> {
    private final Activity activity;
    private final int maxImgCount;
    private List<ImageItem> mData;
    /**
     * True when the last entry of mData is the add tile and not a photo.
     */
    private boolean isAdded;
    private OnRecyclerViewItemClickListener listener;

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }

    public ImagePickerAdapter(Activity activity, List<ImageItem> data, int maxImgCount) {
        this.activity = activity;
        this.maxImgCount = maxImgCount;
        setImages(data);
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.listener = listener;
    }

    public void setImages(List<ImageItem> data) {
        // Copying keeps the caller's list free of the blank tile item.
        mData = new ArrayList<>(data);
        // With a maximum of 9, for example, 3 photos give 4 items (3 + tile), while 9 photos give
        // 9 items and no tile.
        isAdded = mData.size() < maxImgCount;
        if (isAdded) {
            mData.add(new ImageItem());
        }
        notifyDataSetChanged();
    }

    public List<ImageItem> getImages() {
        // Without the tile, the internal list itself is returned, not a copy.
        return isAdded ? new ArrayList<>(mData.subList(0, mData.size() - 1)) : mData;
    }

    @Override
    public SelectedPicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SelectedPicViewHolder(LayoutInflater.from(activity).inflate(R.layout.list_item_image, parent, false));
    }

    @Override
    public void onBindViewHolder(SelectedPicViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public class SelectedPicViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final ImageView ivImg;
        private int clickPosition;

        SelectedPicViewHolder(View itemView) {
            super(itemView);
            ivImg = (ImageView) itemView.findViewById(R.id.iv_img);
        }

        void bind(int position) {
            itemView.setOnClickListener(this);
            // The last position is the tile only while isAdded is true; otherwise it holds a real
            // photo.
            if (isAdded && position == getItemCount() - 1) {
                ivImg.setImageResource(R.drawable.selector_image_add);
                clickPosition = -1;
            } else {
                ImagePicker.getInstance().getImageLoader().displayImage(activity, mData.get(position).path, ivImg, 0, 0);
                clickPosition = position;
            }
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onItemClick(v, clickPosition);
            }
        }
    }
}
