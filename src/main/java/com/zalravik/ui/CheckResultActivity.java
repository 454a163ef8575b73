/*
 * Displays an acceptance result: a read-only star rating, the overall comment, and a grid of
 * acceptance photos, all taken from a MyOrderDetail parsed from the param_info extra. onCreate
 * configures ImagePicker and a four-column grid. getData then installs an ImgNetAdapter for the
 * photo URLs, replacing the picker adapter set earlier. When that adapter reports its images
 * loaded, their cached paths are collected into imageItems and item clicks are enabled. A click
 * opens ImagePreviewDelActivity at the tapped position.
 */
package com.zalravik.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImagePreviewDelActivity;
import com.lzy.imagepicker.view.CropImageView;
import com.zalravik.R;
import com.zalravik.adapter.ImgNetAdapter;
import com.zalravik.base.BaseActivity;
import com.zalravik.imageloader.GlideImageLoader;
import com.zalravik.imageloader.ImagePickerAdapter;
import com.zalravik.model.ImageBean;
import com.zalravik.model.ImageManager;
import com.zalravik.model.MyOrderDetail;
import com.zalravik.util.Tools;
import com.zalravik.view.BaseRatingBar;
import com.zalravik.view.TopBar;

import java.util.ArrayList;

public class CheckResultActivity extends BaseActivity {

    @BindView(R.id.topbar)
    TopBar topbar;
    @BindView(R.id.brb_rating)
    BaseRatingBar rbRating;
    @BindView(R.id.tv_gloable_remark)
    TextView tvGloableRemark;

    public static final int REQUEST_CODE_SELECT = 100;
    public static final int REQUEST_CODE_PREVIEW = 101;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    ImageManager imageManager;
    private BitmapFactory.Options bitmapOptions;
    private int maxImgCount = 8; //允许选择图片最大数
    public static final int IMAGE_ITEM_ADD = -1;
    private ImagePickerAdapter adapter;

    private ArrayList<ImageItem> imageItems = new ArrayList<>();
    private ImgNetAdapter netAdapter;
    private int size = 0;
    private MyOrderDetail bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wxdemo);
        ButterKnife.bind(this);
        imageManager = new ImageManager(context);
        bitmapOptions = new BitmapFactory.Options();
        // RGB_565 stores two bytes per pixel, half of what ARGB_8888 needs.
        bitmapOptions.inPreferredConfig = Bitmap.Config.RGB_565;
        bitmapOptions.inInputShareable = true;
        bitmapOptions.inPurgeable = true;
        topbar.setTitle("验收结果");
        // Whole-star steps and no touch input make the rating display-only.
        rbRating.setStepSize(1.0f);
        rbRating.setTouchable(false);

        initImagePicker();
        initWidget();
        getData();
    }

    private void getData() {
         String data = getIntent().getStringExtra("param_info");
        bean = MyOrderDetail.toCheckResultObject(data);
        if(bean != null) {
            try {
                // score arrives as text; a value that does not parse leaves the bar at its default
                // and only logs the error.
                rbRating.setRating(Float.parseFloat(bean.getScore()));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            tvGloableRemark.setText(bean.getComment());
        }
        // With no bean, imgList stays null and the grid gets an empty list instead of failing.
        String accept = bean != null ? bean.getAcceptance_images_url() : null;
        ArrayList<String> imgList = bean != null ? Tools.str2List(accept) : null;
        ArrayList<ImageBean> imageBeanArrayList = new ArrayList<>();
        if (imgList != null && imgList.size() > 0) {
            // size records how many URLs were found; the loop wraps each URL in an ImageBean that
            // carries only that URL.
            size = imgList.size();
            for (int i = 0; i < imgList.size(); i++) {
                ImageBean imageBean = new ImageBean();
                imageBean.setImgUrl(imgList.get(i));
                imageBeanArrayList.add(imageBean);
            }

        }
        // Runs after initWidget, so this network adapter is the one the grid shows.
        netAdapter = new ImgNetAdapter(context, imageBeanArrayList, 0,
                new netLoadFinesh());
        recyclerView.setAdapter(netAdapter);
    }

    /**
     * 初始化图片选择器
     */
    private void initImagePicker() {
        // Sets up the picker for up to maxImgCount images, with an 800x800 rectangular crop frame
        // saved as 1000x1000 output.
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);  //显示拍照按钮
        imagePicker.setCrop(true);        //允许裁剪（单选才有效）
        imagePicker.setSaveRectangle(true); //是否按矩形区域保存
        imagePicker.setSelectLimit(maxImgCount);    //选中数量限制
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);  //裁剪框的形状
        imagePicker.setFocusWidth(800);   //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
        imagePicker.setFocusHeight(800);  //裁剪框的高度。单位像素（圆形自动取宽高最小值）
        imagePicker.setOutPutX(1000);//保存文件的宽度。单位像素
        imagePicker.setOutPutY(1000);//保存文件的高度。单位像素
    }


    private void initWidget() {
        selImageList = new ArrayList<>();
        adapter = new ImagePickerAdapter(this, selImageList, maxImgCount);
        // This four-column layout manager stays in place when getData later swaps in the network
        // adapter.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        if(images != null) {
            selImageList.addAll(images);
            adapter.setImages(selImageList);
        }

    }

    /**
     * Called by ImgNetAdapter once its images are loaded; it turns their cache paths into preview
     * items.
     */
    private class netLoadFinesh implements ImgNetAdapter.LoadFinish {

        @Override
        public void loadFinish(ArrayList<ImageBean> imageBeans) {
            // The click listener is attached only here, after at least one image has loaded.
            if (imageBeans != null && imageBeans.size() >= 1) {
                for (int i = 0; i < imageBeans.size(); i++) {
                    ImageItem item = new ImageItem();
                    item.path = imageBeans.get(i).getImgCachePath();
                    // Items are appended in the adapter's order, so a grid position indexes the
                    // same image in imageItems.
                    imageItems.add(item);
                }
                netAdapter.setOnItemClickListener(itemClickListener);
            }
        }

    }

    private ImgNetAdapter.OnRecyclerViewItemClickListener itemClickListener =
            new ImgNetAdapter.OnRecyclerViewItemClickListener() {

                @Override
                public void onItemClick(View view, int position) {
                    Intent intent = new Intent();
                    intent.setClass(context, ImagePreviewDelActivity.class);
                    // The preview receives the whole cached list and starts at the tapped index;
                    // extra_from_items is passed as true.
                    intent.putExtra("extra_image_items", imageItems);
                    intent.putExtra("selected_image_position", position);
                    intent.putExtra("extra_from_items", true);
                    startActivity(intent);
                }
            };

    private ArrayList<ImageItem> selImageList; //当前选择的所有图片
    ArrayList<ImageItem> images = null;
}
