/*
 * Registers a new account in two passes. First, the next-step click validates nickname, phone and
 * password and opens SmsCodeActivity for that phone. Second, the SMS code returned from that
 * screen starts the actual registration. An optional head image picked through the image picker is
 * kept as a local path; if one is set it is uploaded first and its returned URL goes into the
 * register request, otherwise an empty URL is sent. On a successful reply the user's id, token and
 * login time are written to UserDB, then the activity returns RESULT_OK and closes.
 */
package com.zalravik.ui;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.view.CropImageView;
import com.zalravik.R;
import com.zalravik.base.BaseActivity;
import com.zalravik.db.UserDB;
import com.zalravik.imageloader.GlideImageLoader;
import com.zalravik.imageloader.SelectDialog;
import com.zalravik.model.BaseNetData;
import com.zalravik.model.HeadImgUploadBean;
import com.zalravik.model.UserInfo;
import com.zalravik.network.NetWorkAccessor;
import com.zalravik.network.ReqCallBack;
import com.zalravik.util.LoginUtil;
import com.zalravik.util.RequestCodeUtil;
import com.zalravik.util.Tools;
import com.zalravik.view.TopBar;

import java.util.ArrayList;
import java.util.List;

public class RegisterActivity extends BaseActivity {

    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.register_topbar)
    TopBar registerTopbar;
    @BindView(R.id.ll_report_head)
    LinearLayout llReportHead;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_nike_name)
    EditText etNikeName;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.tv_net_step)
    TextView tvNetStep;

    public static final int REQUEST_CODE_SELECT = 100;    //选择头像
    public static final int REQUEST_CODE_PREVIEW = 101;   //预览头像

    /**
     * 传到短信验证界面的手机号
     */
    private String phone;
    /**
     * These fields hold the last values read from the inputs; toSms and toRegister each overwrite
     * them before validating.
     */
    private String password;
    private String nikeName;
    /**
     * Local file path of the chosen head image; it is empty until a picture is picked, and an
     * empty value makes registration skip the upload.
     */
    private String headImgPath;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register);
        ButterKnife.bind(this);
        registerTopbar.setTitle(getString(R.string.register));

        initImagePicker();
    }

    /**
     * Configures the process-wide picker instance: one image, a camera entry in the grid, cropping
     * through a 200 by 200 pixel rectangle, and saving at 300 by 300 pixels.
     */
    private void initImagePicker() {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);                      //显示拍照按钮
        imagePicker.setCrop(true);                           //允许裁剪
        imagePicker.setSaveRectangle(true);                   //是否按矩形区域保存
        imagePicker.setSelectLimit(1);              //选中数量限制
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);  //裁剪框的形状
        imagePicker.setFocusWidth(200);                       //裁剪框的宽度。单位像素
        imagePicker.setFocusHeight(200);                      //裁剪框的高度。单位像素
        imagePicker.setOutPutX(300);                         //保存文件的宽度。单位像素
        imagePicker.setOutPutY(300);                         //保存文件的高度。单位像素
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK is checked first; the picker's own result codes are only looked at when the
        // result is something else.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case RequestCodeUtil.register_sms_code:  //短信验证
                    // A missing result intent, or a missing or null extra, leaves the code empty,
                    // and toRegister then rejects it with a toast instead of sending.
                    String smsCode = "";
                    if (data != null) {
                        smsCode = data.getStringExtra("param_info");
                    }
                    uploadPic(smsCode);
                    break;
                default:
                    break;
            }
        }else if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            switch (requestCode) {
                case REQUEST_CODE_SELECT:     //选择相册
                    // The picker returns its selection under 'extra_result_items'; camera and
                    // album picks both arrive here under REQUEST_CODE_SELECT.
                    ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                    showSelectImg(images);
                    break;
                default:
                    break;
            }
        } else if (resultCode == ImagePicker.RESULT_CODE_BACK) {
            //再次预览返回
            if (data != null && requestCode == REQUEST_CODE_PREVIEW) {
                // Returning from preview carries the images under a different key,
                // 'extra_image_items'.
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_image_items");
                showSelectImg(images);
            }
        }
    }

    private void showSelectImg(ArrayList<ImageItem> images) {
        // Only a single-item result is accepted; an empty or longer list leaves the previous head
        // image and path unchanged.
        if (images != null && images.size() == 1) {
            ImageItem imageItem = images.get(0);
            if (imageItem != null) {
                headImgPath = imageItem.path;
                ImagePicker.getInstance().getImageLoader().displayImage((Activity) context, imageItem.path, ivHead, 0, 0);
            }
        }
    }

    private void uploadPic(final String smsCode) {
        // TextUtils.isEmpty also covers a null path, so if no image was chosen, registration goes
        // ahead straight away with an empty head URL.
        if (!TextUtils.isEmpty(headImgPath)) {
            NetWorkAccessor.uploadheadPic(context, new ReqCallBack<HeadImgUploadBean>() {
                @Override
                public void onReqSuccess(String origin, HeadImgUploadBean headImgUploadBean) {

                    // Registration proceeds only after an upload reply that reports success. A
                    // null reply is ignored silently, and any other failure shows the server
                    // message and stops.
                    if (headImgUploadBean != null && headImgUploadBean.isOk()) {
                        toRegister(smsCode, headImgUploadBean.getUrl());

                    } else if (headImgUploadBean != null) {
                        Tools.showToast(context, headImgUploadBean.msg);
                    }
                }

                @Override
                public void onReqFailed(String errorMsg) {
                    Tools.showToast(context, errorMsg);
                }
            }, headImgPath);
        } else {
            toRegister(smsCode, "");
        }
    }

    /**
     * Handler for the register request; on success the reply is cast to UserInfo to read the new
     * user's id and token.
     */
    private ReqCallBack callBack = new ReqCallBack() {
        @Override
        public void onReqSuccess(String origin, BaseNetData baseNetData) {
            if (baseNetData != null) {
                if (baseNetData.isOkAppendData()) {
                    Tools.showToast(context, "注册成功");
                    UserInfo info = (UserInfo) baseNetData;
                    if (info != null) {
                        UserInfo localUser = UserDB.isContain(context, info.getId());
                        long time = System.currentTimeMillis();
                        ContentValues values = new ContentValues();
                        values.put("userId", info.getId());
                        values.put("token", info.getToken());
                        values.put("lastLoginDate", time);

                        // An existing local row found for this id is updated by its dbId;
                        // otherwise a new row is inserted.
                        if (localUser != null && !TextUtils.isEmpty(localUser.getId())) {
                            UserDB.update(context, values, localUser.dbId);
                        } else {
                            UserDB.insert(context, values);
                        }

                        setResult(RESULT_OK);
                        finish();
                    }
                } else {
                    Tools.showToast(context, baseNetData.msg);
                }
            }
        }

        @Override
        public void onReqFailed(String errorMsg) {
            Tools.showToast(context, errorMsg);
        }
    };

    private void toRegister(String smsCode, String head_url) {
        // The fields are read again here, so the values sent are whatever the inputs hold at this
        // moment, not what was checked in toSms.
        phone = etPhone.getEditableText().toString();
        password = etPassword.getEditableText().toString();
        nikeName = etNikeName.getEditableText().toString();
        // The checks run in a fixed order and only the first failing one is shown. For example,
        // with nickname and phone both empty, only the nickname toast appears. The SMS code is
        // checked last.
        if (TextUtils.isEmpty(nikeName)) {
            Tools.showToast(context, "昵称为空");
        } else if (TextUtils.isEmpty(phone)) {
            Tools.showToast(context, "手机号为空");
        } else if (TextUtils.isEmpty(password)) {
            Tools.showToast(context, "密码为空");
        } else if (password.length() < 6) {
            Tools.showToast(context, "密码长度不能小于6");
        } else if (TextUtils.isEmpty(smsCode)) {
            Tools.showToast(context, "验证码为空");
        } else {
            // Only the MD5 digest from LoginUtil is passed for the password, not the typed text.
            NetWorkAccessor.register(context, callBack, phone,
                    smsCode, LoginUtil.getmd5(password), nikeName, head_url);
        }
    }

    @OnClick({R.id.iv_head, R.id.tv_net_step})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_head:
                addHeadImg();
                break;
            case R.id.tv_net_step:  //下一步
                toSms();
                break;
        }
    }

    private void addHeadImg() {

        final List<String> names = new ArrayList<>();
        names.add("拍照");
        names.add("相册");
        showDialog(new SelectDialog.SelectDialogListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                switch (position) {
                    case 0:
                        //直接调用相机
                        ImagePicker.getInstance().setSelectLimit(1);
                        // The limit is set again just before launching because the picker instance
                        // is shared. Both options use REQUEST_CODE_SELECT, so onActivityResult
                        // handles them the same way.
                        Intent intent = new Intent(context, ImageGridActivity.class);
                        intent.putExtra("TAKE", true); // 是否是直接打开相机
                        startActivityForResult(intent, REQUEST_CODE_SELECT);
                        break;
                    case 1:
                        //选择相册
                        ImagePicker.getInstance().setSelectLimit(1);
                        Intent mIntent = new Intent(context, ImageGridActivity.class);
                        startActivityForResult(mIntent, REQUEST_CODE_SELECT);
                        break;
                    default:
                        break;
                }
            }
        }, names);
    }

    private SelectDialog showDialog(SelectDialog.SelectDialogListener listener, List<String> names) {
        SelectDialog dialog = new SelectDialog(RegisterActivity.this, R.style.transparentFrameWindowStyle,
                listener, names);
        // Showing a dialog on a finishing activity raises a window error, so it is shown only
        // while the activity is alive; the instance is returned either way.
        if (!this.isFinishing()) {
            dialog.show();
        }
        return dialog;
    }

    private void toSms() {

        phone = etPhone.getEditableText().toString();
        password = etPassword.getEditableText().toString();
        nikeName = etNikeName.getEditableText().toString();

        // These are the same checks as in toRegister, minus the SMS code, so bad input is caught
        // before the user goes to fetch a code.
        if (TextUtils.isEmpty(nikeName)) {
            Tools.showToast(context, "昵称为空");
        } else if (TextUtils.isEmpty(phone)) {
            Tools.showToast(context, "手机号为空");
        } else if (TextUtils.isEmpty(password)) {
            Tools.showToast(context, "密码为空");
        } else if (password.length() < 6) {  //密码长度限制
            Tools.showToast(context, "密码长度不能小于6");
        } else {
            Intent intent = new Intent();
            intent.setClass(context, SmsCodeActivity.class);
            // The phone goes to SmsCodeActivity as 'param_info' with "1" as 'param_info_ext'; its
            // RESULT_OK reply, with the code under 'param_info', is handled in onActivityResult.
            intent.putExtra("param_info", phone);
            intent.putExtra("param_info_ext", "1");
            startActivityForResult(intent, RequestCodeUtil.register_sms_code);
        }
    }
}
