/*
 * Collects an acceptance rating, a remark, one inspection photo and up to eight result photos for
 * an order, then submits them through a chain of network calls. Both photo grids share the single
 * ImagePicker instance, and its select limit is reset before each pick so each grid keeps its own
 * cap. Images come back through onActivityResult into images or imagesResult and are then copied
 * into the adapters' backing lists. The submit button runs a strict order: upload the inspection
 * photo, then each result photo, and post the order comment only once the URL counts match the
 * picked counts.
 */
package com.zalravik.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.ui.ImagePreviewDelActivity;
import com.lzy.imagepicker.view.CropImageView;
import com.zalravik.R;
import com.zalravik.base.BaseActivity;
import com.zalravik.imageloader.GlideImageLoader;
import com.zalravik.imageloader.ImagePickerAdapter;
import com.zalravik.imageloader.SelectDialog;
import com.zalravik.model.BaseNetData;
import com.zalravik.model.HeadImgUploadBean;
import com.zalravik.network.NetWorkAccessor;
import com.zalravik.network.ReqCallBack;
import com.zalravik.util.Tools;
import com.zalravik.view.BaseRatingBar;
import com.zalravik.view.TopBar;

import java.util.ArrayList;
import java.util.List;

public class SubmitCheckResultActivity extends BaseActivity {

    @BindView(R.id.topbar)
    TopBar topbar;
    @BindView(R.id.brb_rating)
    BaseRatingBar rbRating;
    @BindView(R.id.et_gloable_remark)
    EditText etGloableRemark;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;

    /**
     * order_id comes from the "param_info" extra read in getData. score holds the whole-number
     * part of the rating as text and stays null until the rating first changes.
     */
    private String order_id;
    private String score;

    /**
     * Position the adapter reports for its add tile; the click listeners use it to open the
     * camera/album chooser instead of a preview.
     */
    public static final int IMAGE_ITEM_ADD = -1;
    /**
     * Codes 100 and 101 belong to the inspection grid and 102 and 104 to the result grid;
     * onActivityResult uses them to decide which list a returned image set replaces.
     */
    public final static int REQUEST_CODE_PREVIEW = 101;
    public static final int REQUEST_CODE_RESULT_PREVIEW = 104;

    private ImagePickerAdapter adapterCheck,adapterResult;
    private ArrayList<ImageItem> selImageList; //检测的图片
    private ArrayList<ImageItem> selImageResultList; //检测结果的图片
    /**
     * Also passed to the adapter as its cap, and used to work out how many more images the picker
     * may return.
     */
    private int maxImgCount = 1;//允许选择图片最大数
    private int maxImgResultCount = 8;//选择结果的最大数

    public final static int REQUEST_CODE_RESULT_SELECT = 102;
    @BindView(R.id.recyclerView_result)
    RecyclerView recyclerViewResult;

    /**
     * Hold the server URLs from finished uploads; checkAndComment compares their sizes with images
     * and imagesResult to tell when every upload has reported success.
     */
    private ArrayList<String> checkUrlList = new ArrayList<>();
    private ArrayList<String> resultUrlList = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_submit_result);
        ButterKnife.bind(this);
        getData();
        topbar.setTitle("提交验收结果");
        initImagePicker();
        initWidget();
        // A step of 1 keeps ratings whole, so the float's text always ends in ".0", which the
        // listener strips off.
        rbRating.setStepSize(1f);
        rbRating.setClearRatingEnabled(false);
        rbRating.setOnRatingChangeListener(new BaseRatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(BaseRatingBar ratingBar, float rating) {
                try {
                    String rat = String.valueOf(ratingBar.getRating());
                    // For example, a rating of 4.0 gives "4.0", and cutting at the dot leaves "4".
                    // Any exception here leaves score at its previous value.
                    score = rat.substring(0, rat.indexOf("."));
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    private void getData(){
        order_id = getIntent().getStringExtra("param_info");
    }

    /**
     * Sends order_id, score, the remark and the result photo URLs, comma-joined. On success it
     * shows a toast and closes the screen, and a server error or a failed request shows its
     * message. A null response leaves the screen as it is.
     */
    private void commentOrder(){
        String comment = etGloableRemark.getEditableText().toString();
        NetWorkAccessor.commentOrder(context, new ReqCallBack() {
            @Override
            public void onReqSuccess(String origin, BaseNetData baseNetData) {
                if(baseNetData !=null){
                    if(baseNetData.isOk()){
                        Tools.showToast(context,"提交验收结果成功");
                        SubmitCheckResultActivity.this.finish();
                    }else  {
                        Tools.showToast(context, baseNetData.msg);
                    }
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                Tools.showToast(context, errorMsg);
            }
        }, order_id, score, comment, TextUtils.join(",", resultUrlList));
    }

    /**
     * Runs after each successful result upload. The comment goes out only on the call where both
     * URL lists match the picked counts. With 1 inspection image and 3 result images, only the
     * third successful result upload triggers it.
     */
    private void checkAndComment(){
        if(checkUrlList.size()==images.size() && resultUrlList.size() == imagesResult.size())
            commentOrder();
    }

    /**
     * Start of the submit chain. It needs exactly one picked inspection image with a path;
     * otherwise nothing is uploaded and nothing is submitted.
     */
    private void uploadCheckPic(){
        if(images==null || images.size()!=1)
            return;
        ImageItem imageItem = images.get(0);
        if(imageItem==null || TextUtils.isEmpty(imageItem.path))
            return;
        // Cleared so URLs from an earlier submit tap do not count toward the size check.
        checkUrlList.clear();
        NetWorkAccessor.uploadheadPic(context, new ReqCallBack<HeadImgUploadBean>() {
            @Override
            public void onReqSuccess(String origin, HeadImgUploadBean baseNetData) {
                if(baseNetData !=null){
                    if(baseNetData.isOk()){
                        checkUrlList.add(baseNetData.getUrl());
                        // The result uploads start only after the inspection URL is stored, so
                        // checkUrlList already holds its single entry whenever checkAndComment
                        // runs.
                        uploadResultPic();
                    }else {
                        Tools.showToast(context, baseNetData.msg);
                    }
                }

            }

            @Override
            public void onReqFailed(String errorMsg) {
                Tools.showToast(context, errorMsg);
            }
        }, imageItem.path);
    }

    /**
     * Issues one upload per result image. With no result images it returns at once, so the comment
     * is never posted without at least one result photo.
     */
    private void uploadResultPic(){
        if(imagesResult==null || imagesResult.size()<1)
            return;
        // Cleared for the same reason as checkUrlList: only URLs from this submit should reach the
        // count checked in checkAndComment.
        resultUrlList.clear();
        for(int i=0;i<imagesResult.size();i++){
            ImageItem imageItem = imagesResult.get(i);
            if(imageItem==null || TextUtils.isEmpty(imageItem.path))
                return;


            NetWorkAccessor.uploadheadPic(context, new ReqCallBack<HeadImgUploadBean>() {
                @Override
                public void onReqSuccess(String origin, HeadImgUploadBean baseNetData) {
                    if(baseNetData !=null){
                        if(baseNetData.isOk()){
                            // URLs are appended in the order their callbacks arrive, not in the
                            // order of imagesResult.
                            resultUrlList.add(baseNetData.getUrl());
                            checkAndComment();
                        }else {
                            Tools.showToast(context, baseNetData.msg);
                        }
                    }
                }

                @Override
                public void onReqFailed(String errorMsg) {
                    Tools.showToast(context, errorMsg);
                }
            }, imageItem.path);
        }
    }

    /**
     * The picker is a singleton, so these settings apply to both grids. The select limit set here
     * is overwritten before every pick in the chooser dialogs.
     */
    private void initImagePicker() {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);                      //显示拍照按钮
        imagePicker.setCrop(true);                            //允许裁剪
        imagePicker.setSaveRectangle(true);                   //是否按矩形区域保存
        imagePicker.setSelectLimit(maxImgCount);              //选中数量限制
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);  //裁剪框的形状
        imagePicker.setFocusWidth(800);                       //裁剪框的宽度。单位像素
        imagePicker.setFocusHeight(800);                      //裁剪框的高度。单位像素
        imagePicker.setOutPutX(1000);                         //保存文件的宽度。单位像素
        imagePicker.setOutPutY(1000);                         //保存文件的高度。单位像素
    }

    /**
     * Each adapter gets its own backing list and cap. updateCheckImgs and updateResultImgs later
     * refill these same list objects.
     */
    private void initWidget() {
        selImageList = new ArrayList<>();
        adapterCheck = new ImagePickerAdapter(this, selImageList, maxImgCount);
        adapterCheck.setOnItemClickListener(checkItemListener);


        selImageResultList = new ArrayList<>();
        adapterResult = new ImagePickerAdapter(this, selImageResultList, maxImgResultCount);
        adapterResult.setOnItemClickListener(resultItemListener);

        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapterCheck);
        recyclerViewResult.setLayoutManager(new GridLayoutManager(this, 4));
        recyclerViewResult.setHasFixedSize(true);
        recyclerViewResult.setAdapter(adapterResult);

    }
    public final static int REQUEST_CODE_SELECT = 100;
    /**
     * Taps on the inspection grid: a real image opens the preview, which can delete, over the
     * adapter's current list, and the add tile opens the camera/album chooser.
     */
    ImagePickerAdapter.OnRecyclerViewItemClickListener checkItemListener = new ImagePickerAdapter.OnRecyclerViewItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            switch (position) {
                default:
                    //打开预览
                    Intent intentPreview = new Intent(context, ImagePreviewDelActivity.class);
                    intentPreview.putExtra("extra_image_items", (ArrayList<ImageItem>) adapterCheck.getImages());
                    intentPreview.putExtra("selected_image_position", position);
                    intentPreview.putExtra("extra_from_items", true);
                    startActivityForResult(intentPreview, REQUEST_CODE_PREVIEW);
                    break;
                case IMAGE_ITEM_ADD:
                    List<String> names = new ArrayList<>();
                    names.add("拍照");
                    names.add("相册");
                    showDialog(new SelectDialog.SelectDialogListener() {

                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            switch (position) {
                                case 0: // 直接调起相机
                                    //打开选择,本次允许选择的数量
                                    ImagePicker.getInstance().setSelectLimit(maxImgCount - selImageList.size());
                                    Intent intent = new Intent(context, ImageGridActivity.class);
                                    intent.putExtra("TAKE", true); // 是否是直接打开相机
                                    startActivityForResult(intent, REQUEST_CODE_SELECT);
                                    break;
                                case 1:
                                    //打开选择,本次允许选择的数量
                                    ImagePicker.getInstance().setSelectLimit(maxImgCount - selImageList.size());
                                    Intent intent1 = new Intent(context, ImageGridActivity.class);
                                    startActivityForResult(intent1, REQUEST_CODE_SELECT);
                                default:
                                    break;
                            }
                        }
                    }, names);
                    break;
            }
        }
    };

    /**
     * Works like checkItemListener but for the result grid, with the result request codes and the
     * cap of 8. For example, with 3 result images already shown the picker allows 5 more.
     */
    ImagePickerAdapter.OnRecyclerViewItemClickListener resultItemListener = new ImagePickerAdapter.OnRecyclerViewItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            switch (position) {
                default:
                    //打开预览
                    Intent intentPreview = new Intent(context, ImagePreviewDelActivity.class);
                    intentPreview.putExtra("extra_image_items", (ArrayList<ImageItem>) adapterResult.getImages());
                    intentPreview.putExtra("selected_image_position", position);
                    intentPreview.putExtra("extra_from_items", true);
                    startActivityForResult(intentPreview, REQUEST_CODE_RESULT_PREVIEW);
                    break;
                case IMAGE_ITEM_ADD:
                    List<String> names = new ArrayList<>();
                    names.add("拍照");
                    names.add("相册");
                    showDialog(new SelectDialog.SelectDialogListener() {

                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            switch (position) {
                                case 0: // 直接调起相机
                                    //打开选择,本次允许选择的数量
                                    ImagePicker.getInstance().setSelectLimit(maxImgResultCount - selImageResultList.size());
                                    Intent intent = new Intent(context, ImageGridActivity.class);
                                    intent.putExtra("TAKE", true); // 是否是直接打开相机
                                    startActivityForResult(intent, REQUEST_CODE_RESULT_SELECT);
                                    break;
                                case 1:
                                    //打开选择,本次允许选择的数量
                                    ImagePicker.getInstance().setSelectLimit(maxImgResultCount - selImageResultList.size());
                                    Intent intent1 = new Intent(context, ImageGridActivity.class);
                                    startActivityForResult(intent1, REQUEST_CODE_RESULT_SELECT);
                                // Case 1 has no break and falls into this default, which only
                                // breaks.
                                default:
                                    break;
                            }
                        }
                    }, names);
                    break;
            }
        }
    };

    /**
     * The dialog is shown only while the activity is not finishing. It is returned either way,
     * though the callers here ignore it.
     */
    private SelectDialog showDialog(SelectDialog.SelectDialogListener listener, List<String> names) {
        SelectDialog dialog = new SelectDialog(this, R.style.transparentFrameWindowStyle,
                listener, names);
        if (!this.isFinishing()) {
            dialog.show();
        }
        return dialog;
    }

    /**
     * Latest lists delivered by the picker or the preview. They stay null until the first return,
     * and they, not the adapter lists, are what the upload methods read.
     */
    ArrayList<ImageItem> images = null;
    ArrayList<ImageItem> imagesResult = null;
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The two result codes separate a return from picking and a return from preview, and each
        // reads its list from a different extra key. Any other result code, or a null intent,
        // changes nothing.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            //添加图片返回
            if (data != null) {
                switch (requestCode) {
                    case REQUEST_CODE_SELECT:
                        images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                        updateCheckImgs();
                        break;
                    case REQUEST_CODE_RESULT_SELECT:
                        // The picker was limited to the slots left, so its images join those shown.
                        imagesResult = new ArrayList<>(selImageResultList);
                        imagesResult.addAll((ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items"));
                        updateResultImgs();
                        break;
                }
            }
        } else if (resultCode == ImagePicker.RESULT_CODE_BACK) {
            //预览图片返回
            if (data != null) {
                switch (requestCode) {
                    case REQUEST_CODE_PREVIEW:
                        images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_image_items");
                        updateCheckImgs();
                        break;
                    case REQUEST_CODE_RESULT_PREVIEW:
                        imagesResult = (ArrayList<ImageItem>) data.getSerializableExtra("extra_image_items");
                        updateResultImgs();
                        break;
                }
            }
        }
    }

    /**
     * Copies into the list the adapter was built with, so the new set fully replaces the old one.
     * A null images leaves the grid unchanged.
     */
    private void updateCheckImgs(){
        if (images != null) {
            selImageList.clear();
            selImageList.addAll(images);
            adapterCheck.setImages(selImageList);
        }
    }

    /**
     * Same copy for the result grid; after a pick imagesResult already holds the images shown
     * before it.
     */
    private void updateResultImgs(){
        if (imagesResult != null) {
            selImageResultList.clear();
            selImageResultList.addAll(imagesResult);
            adapterResult.setImages(selImageResultList);
        }
    }

    /**
     * Clicks on the two grids are bound as well but match no case, so only the submit button
     * starts the upload chain.
     */
    @OnClick({R.id.recyclerView, R.id.recyclerView_result, R.id.tv_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_submit:// 上传检测图片-》上传结果图片-》提交验收结果
                uploadCheckPic();
                break;
        }
    }
}
