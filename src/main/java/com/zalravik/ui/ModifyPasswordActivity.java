/*
 * Resets the account password in two steps. The title bar's right-hand button checks the phone and
 * the two password entries, then opens SmsCodeActivity for a verification code. The returned code
 * is sent with the phone and the password's MD5 hash in the reset request. onActivityResult
 * repeats the checks on the current field values, and callBack closes the screen once the server
 * reports success.
 */
package com.zalravik.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalravik.R;
import com.zalravik.base.BaseActivity;
import com.zalravik.model.BaseNetData;
import com.zalravik.model.UserInfoUtil;
import com.zalravik.network.NetWorkAccessor;
import com.zalravik.network.ReqCallBack;
import com.zalravik.util.LoginUtil;
import com.zalravik.util.RequestCodeUtil;
import com.zalravik.util.Tools;
import com.zalravik.view.TopBar;

public class ModifyPasswordActivity extends BaseActivity {

    @BindView(R.id.topbar)
    TopBar topbar;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.et_password_again)
    EditText etPasswordAgain;
    @BindView(R.id.et_phone)
    EditText etPhone;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_modify_password);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // Fills in the phone from the stored user info when there is one, and puts the cursor
        // after its last character.
        if (!TextUtils.isEmpty(UserInfoUtil.getUserInfo().getPhone())) {
            etPhone.setText(UserInfoUtil.getUserInfo().getPhone());
            etPhone.setSelection(etPhone.getEditableText().toString().length());
        }

        topbar.setRightTxtVisible(true);
        topbar.setTitle(getString(R.string.modify_password));
        topbar.setRightText(getString(R.string.next_step));
        topbar.setClicker(new TopBar.TopbarClicker() {
            @Override
            public void ivRightClick() {

            }

            @Override
            public void tvRightClick() {

                String password = etPassword.getEditableText().toString();
                String passwordAgain = etPasswordAgain.getEditableText().toString();
                String phone = etPhone.getEditableText().toString();

                // Checks run in this order and only the first failing one is shown: empty phone,
                // phone under 11 characters, empty password, password under 6 characters, entries
                // that differ.
                if (TextUtils.isEmpty(phone)) {
                    Tools.showToast(context, "手机号为空");
                } else if (phone.length() < 11) {
                    Tools.showToast(context, "请输入正确的手机号");
                } else if (TextUtils.isEmpty(password)) {
                    Tools.showToast(context, "密码为空");
                } else if (password.length() < 6) {
                    Tools.showToast(context, "密码长度不能小于6");
                } else if (!password.equals(passwordAgain)) {
                    Tools.showToast(context, "两次密码不一致");
                } else {
                    Intent intent = new Intent();
                    intent.setClass(context, SmsCodeActivity.class);
                    intent.putExtra("param_info", phone);
                    intent.putExtra("param_info_ext", "0");
                    // This request code is matched in onActivityResult; any other code, or a
                    // result other than RESULT_OK, is ignored there.
                    startActivityForResult(intent, RequestCodeUtil.modifyPassword_sms_code);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case RequestCodeUtil.modifyPassword_sms_code:
                    String password = etPassword.getEditableText().toString();
                    String passwordAgain = etPasswordAgain.getEditableText().toString();
                    String phone = etPhone.getEditableText().toString();
                    if (TextUtils.isEmpty(phone)) {
                        Tools.showToast(context, "手机号为空");
                    } else if (phone.length() < 11) {
                        Tools.showToast(context, "请输入正确的手机号");
                    } else {

                        // A missing result intent, or one without the extra, ends up at the
                        // empty-code check below.
                        String smsCode = "";
                        if (data != null) {
                            smsCode = data.getStringExtra("param_info");
                        }

                        if (TextUtils.isEmpty(password)) {
                            Tools.showToast(context, "密码为空");
                        } else if (TextUtils.isEmpty(smsCode)) {
                            Tools.showToast(context, "验证码为空");
                        } else if (password.length() < 6) {
                            Tools.showToast(context, "密码长度不能小于6");
                        } else if (!password.equals(passwordAgain)) {
                            Tools.showToast(context, "两次密码不一致");
                        } else {
                            // Only the MD5 digest from LoginUtil is passed, not the plain
                            // password.
                            NetWorkAccessor.resetPassword(context, callBack, phone, smsCode, LoginUtil.getmd5(password));
                        }

                    }

                    break;
            }
        }
    }

    ReqCallBack<BaseNetData> callBack = new ReqCallBack<BaseNetData>() {
        @Override
        public void onReqSuccess(String origin, BaseNetData baseNetData) {
            // A success response whose body is missing or not ok shows nothing and keeps the
            // screen open.
            if (baseNetData!=null && baseNetData.isOk()){
                Tools.showToast(context, "密码修改成功");
                finish();
            }
        }

        @Override
        public void onReqFailed(String errorMsg) {
            // The failure message from the request is shown as it is.
            Tools.showToast(context, errorMsg);
        }
    };
}
