/*
 * Shows a list of image beans in a RecyclerView and, while fewer than maxImgCount are given,
 * appends an empty bean as a trailing add slot. Each real row starts a fetch through
 * ImageManager.fecthImg. Its Handler callback copies the returned cache path into the row's bean
 * and records the bean in the loaded set. Once every real row has reported, LoadFinish receives
 * the backing list. Clicks go to the item listener with the row position, or -1 for the add slot,
 * and setImages rebuilds the list and resets the loaded count.
 */
package com.zalravik.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zalravik.R;
import com.zalravik.model.ImageBean;
import com.zalravik.model.ImageManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 图片的适配器
 */
public class ImgNetAdapter extends RecyclerView.Adapter<ImgNetAdapter.SelectedPicViewHolder> {
    private LayoutInflater mInflater;
    private ArrayList<ImageBean> mData;
    /**
     * Cap on real images; setImages appends the add slot only while the given count is below it.
     */
    private int maxImgCount;
    private Context mContext;
    /**
     * True while the last element of mData is the add-slot placeholder.
     */
    private boolean isAdded;
    private OnRecyclerViewItemClickListener listener;
    private LoadFinish loadFinish;
    /**
     * Beans whose fetch callback has fired since the last setImages.
     */
    private Set<ImageBean> loaded = new HashSet<>();

    public interface LoadFinish
    {
        void loadFinish(ArrayList<ImageBean> imageBeens);
    }
    public ImgNetAdapter(Context context, List<ImageBean> datas, int maxImgCount, LoadFinish loadFinish) {
        mContext = context;
        this.maxImgCount = maxImgCount;
        mInflater = LayoutInflater.from(context);
        this.loadFinish=loadFinish;
        // maxImgCount must already be assigned here, since setImages compares against it.
        setImages(datas);
    }
    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.listener = listener;
    }

    public void setImages(List<ImageBean> datas) {
        // Copies the caller's list, so later changes to that list do not reach the adapter.
        mData = new ArrayList<>(datas);
        loaded.clear();
        // At this point getItemCount() is just the given size. With maxImgCount 9, three images
        // become four rows, the fourth being the add slot, while nine images get no slot.
        if (getItemCount() < maxImgCount) {
            mData.add(new ImageBean());
            isAdded = true;
        } else {
            isAdded = false;
        }
        notifyDataSetChanged();
    }

    public List<ImageBean> getImages() {
        // With the slot present, the copy drops the last element, so 4 rows give 3 beans. Without
        // it, the backing list itself is returned, not a copy.
        return isAdded ? new ArrayList<>(mData.subList(0, mData.size() - 1)) : mData;
    }

    @Override
    public SelectedPicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false, so the parent's layout params apply while RecyclerView does the
        // attaching itself.
        return new SelectedPicViewHolder(mInflater.inflate(R.layout.list_item_image, parent, false));
    }

    @Override
    public void onBindViewHolder(final SelectedPicViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public class SelectedPicViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView iv_img;
        private int clickPosition;

        public SelectedPicViewHolder(View itemView) {
            super(itemView);
            iv_img = (ImageView) itemView.findViewById(R.id.iv_img);
        }

        public void bind(int position) {
            itemView.setOnClickListener(this);
            final ImageBean item = mData.get(position);
            // 如果是添加按钮(当添加按钮存在并且position为最后一个item的position时,则认为这是添加按钮)
            if (isAdded && position == getItemCount() - 1) {
                iv_img.setImageResource(R.drawable.selector_image_add);
                // -1 tells the click listener that this row is the add slot.
                clickPosition = -1;
            } else {
                // 图片
                ImageManager imageManager = new ImageManager(mContext);
                // new Handler() binds to the Looper of the thread calling bind, so handleMessage
                // runs on the thread that binds rows.
                imageManager.fecthImg(item.getImgUrl(),iv_img,false, new Handler(){
                    @Override
                    public void handleMessage(Message msg) {
                        // Each image's first finished fetch is counted in loaded, however often its
                        // row is bound again; setImages starts the count afresh.
                        boolean first = loaded.add(item);
                        ImageBean imageBean = (ImageBean) msg.obj;
                        if (imageBean != null)
                        {
                            // A null result leaves the bean's cache path unchanged, but the bean
                            // has already been counted above.
                            item.setImgCachePath(imageBean.getImgCachePath());
                        }
                        // The add slot never starts a fetch, so it is left out of the count.
                        if (first && loaded.size() == (isAdded ? getItemCount() - 1 : getItemCount()))
                        {
                            // Example: three images plus the add slot give getItemCount() 4, so
                            // this runs when the third bean reports. The list passed still ends
                            // with the placeholder.
                            loadFinish.loadFinish(mData);
                        }

                    }
                });
                // Kept for onClick; it changes only when the holder is bound again.
                clickPosition = position;
            }
        }

        @Override
        public void onClick(View v) {
            // Clicks are dropped while no listener is set.
            if (listener != null) {
                listener.onItemClick(v, clickPosition);
            }
        }
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }

}
