/*
 * 个人资料: the avatar, name and signature of the logged-in user. The name and signature rows open
 * their editors, and the user is read again on return; a new avatar is uploaded and saved.
 */
package com.zalravik.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.view.CropImageView;
import com.zalravik.R;
import com.zalravik.base.BaseActivity;
import com.zalravik.imageloader.GlideImageLoader;
import com.zalravik.imageloader.SelectDialog;
import com.zalravik.model.BaseNetData;
import com.zalravik.model.HeadImgUploadBean;
import com.zalravik.model.ImageManager;
import com.zalravik.model.UserInfo;
import com.zalravik.model.UserInfoUtil;
import com.zalravik.network.NetWorkAccessor;
import com.zalravik.network.ReqCallBack;
import com.zalravik.util.Tools;
import com.zalravik.view.TopBar;

import java.util.ArrayList;
import java.util.List;

public class ModifyUserInfoActivity extends BaseActivity implements View.OnClickListener {
    public static final int REQUEST_CODE_SELECT = 100;
    private ImageView ivHead;
    private TextView tvName;
    private TextView tvRemark;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_modify_user_info);
        ((TopBar) findViewById(R.id.topbar)).setTitle(getString(R.string.modify_user_info));
        ivHead = (ImageView) findViewById(R.id.iv_head);
        tvName = (TextView) findViewById(R.id.tv_name);
        tvRemark = (TextView) findViewById(R.id.tv_remark);
        findViewById(R.id.ll_head).setOnClickListener(this);
        findViewById(R.id.ll_name).setOnClickListener(this);
        findViewById(R.id.ll_remark).setOnClickListener(this);
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());
        imagePicker.setShowCamera(true);
        imagePicker.setCrop(true);
        imagePicker.setSaveRectangle(true);
        imagePicker.setSelectLimit(1);
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);
        imagePicker.setFocusWidth(200);
        imagePicker.setFocusHeight(200);
        imagePicker.setOutPutX(300);
        imagePicker.setOutPutY(300);
    }

    @Override
    protected void onResume() {
        super.onResume();
        UserInfo user = UserInfoUtil.getUserInfo();
        tvName.setText(user.getName());
        tvRemark.setText(user.getDescription());
        new ImageManager(context).getImg(user.getHead_url(), ivHead, true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_head:
                pickHead();
                break;
            case R.id.ll_name:
                startActivity(new Intent(context, SettingNameActivity.class));
                break;
            case R.id.ll_remark:
                startActivity(new Intent(context, SettingRemarkActivity.class));
                break;
            default:
                break;
        }
    }

    private void pickHead() {
        List<String> names = new ArrayList<>();
        names.add("拍照");
        names.add("相册");
        SelectDialog dialog = new SelectDialog(this, R.style.transparentFrameWindowStyle,
                new SelectDialog.SelectDialogListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        ImagePicker.getInstance().setSelectLimit(1);
                        Intent intent = new Intent(context, ImageGridActivity.class);
                        intent.putExtra("TAKE", position == 0);
                        startActivityForResult(intent, REQUEST_CODE_SELECT);
                    }
                }, names);
        if (!isFinishing()) {
            dialog.show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS && requestCode == REQUEST_CODE_SELECT && data != null) {
            ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
            if (images != null && images.size() == 1) {
                ImagePicker.getInstance().getImageLoader().displayImage((Activity) context, images.get(0).path, ivHead, 0, 0);
                upload(images.get(0).path);
            }
        }
    }

    private void upload(String path) {
        NetWorkAccessor.uploadheadPic(context, new ReqCallBack<HeadImgUploadBean>() {
            @Override
            public void onReqSuccess(String result, HeadImgUploadBean bean) {
                if (bean != null && bean.isOkAppendData()) {
                    saveHead(bean.getUrl());
                } else if (bean != null) {
                    Tools.showToast(context, bean.msg);
                }
            }

            @Override
            public void onReqFailed(String errorString) {
                Tools.showToast(context, errorString);
            }
        }, path);
    }

    private void saveHead(final String url) {
        UserInfo info = new UserInfo();
        info.setHead_url(url);
        NetWorkAccessor.updateUserInfo(context, new ReqCallBack() {
            @Override
            public void onReqSuccess(String result, BaseNetData data) {
                if (data != null && data.isOk()) {
                    Tools.showToast(context, "更新成功");
                    UserInfoUtil.getUserInfo().setHead_url(url);
                } else if (data != null) {
                    Tools.showToast(context, data.msg);
                }
            }

            @Override
            public void onReqFailed(String errorString) {
                Tools.showToast(context, errorString);
            }
        }, info);
    }
}
