/*
 * Screen for editing the user's name. onCreate fills the field from the cached UserInfo and puts
 * the cursor at the end. It then attaches a watcher that dims and disables the top bar's finish
 * text whenever the field is empty. Pressing finish sends a UserInfo holding the new name through
 * NetWorkAccessor.updateUserInfo. Only an OK reply updates the cached UserInfo and closes the
 * screen; any other reply shows the server's message.
 */
package com.zalravik.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalravik.R;
import com.zalravik.base.BaseActivity;
import com.zalravik.model.BaseNetData;
import com.zalravik.model.UserInfo;
import com.zalravik.model.UserInfoUtil;
import com.zalravik.network.NetWorkAccessor;
import com.zalravik.network.ReqCallBack;
import com.zalravik.util.Tools;
import com.zalravik.view.TopBar;

public class SettingNameActivity extends BaseActivity {
    @BindView(R.id.topbar)
    TopBar topbar;
    @BindView(R.id.et_name)
    EditText etName;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_setting_name);
        ButterKnife.bind(this);
        topbar.setRightTxtVisible(true);
        topbar.setTitle(getString(R.string.setting_name));
        topbar.setRightText(getString(R.string.finish));
        topbar.setClicker(clicker);
        // This chain throws if UserInfoUtil holds no user, so the screen expects a logged-in user;
        // a null or empty name leaves the field blank.
        String name = UserInfoUtil.getUserInfo().getName();
        try {
            if (!TextUtils.isEmpty(name)) {
                etName.setText(name);
                int length = etName.getEditableText().toString().length();
                // The selection index equals the text length, e.g. 4 for a four-character name,
                // which places the cursor after the last character.
                etName.setSelection(length);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Added after setText, so loading the initial name does not run the watcher, and the
        // finish text keeps its default state until the first edit.
        etName.addTextChangedListener(watcher);

    }

    private TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // TextUtils.isEmpty only tests for zero length, so even a single space counts as valid
            // and re-enables the finish text at full opacity.
            if (TextUtils.isEmpty(editable.toString())) {
                topbar.setRightTextAlpha(0.3f);
                topbar.setRightTextClickable(false);
            } else {
                topbar.setRightTextAlpha(1f);
                topbar.setRightTextClickable(true);
            }
        }
    };

    TopBar.TopbarClicker clicker = new TopBar.TopbarClicker() {
        @Override
        public void ivRightClick() {
        }

        @Override
        public void tvRightClick() {
            final String name = etName.getEditableText().toString();
            // Checked again at click time because finish is not disabled before the first edit,
            // e.g. when the screen opens with no stored name.
            if (TextUtils.isEmpty(name)) {
                Tools.showToast(context, "请输入有效的名字");
            } else {
                // A fresh UserInfo is filled with nothing but the name before it is handed to the
                // request.
                UserInfo info = new UserInfo();
                info.setName(name);
                NetWorkAccessor.updateUserInfo(context, new ReqCallBack() {
                    @Override
                    public void onReqSuccess(String origin, BaseNetData baseNetData) {
                        // A null reply is dropped without any message, and the screen stays open.
                        if (baseNetData != null) {
                            if (baseNetData.isOk()) {
                                Tools.showToast(context, "更新成功");
                                // The cached name changes only after the server accepts it, so a
                                // rejected update leaves the old value in place.
                                UserInfoUtil.getUserInfo().setName(name);
                                finish();
                            } else {
                                // A non-OK reply shows the server's msg and keeps the screen open
                                // for another attempt.
                                Tools.showToast(context, baseNetData.msg);
                            }

                        }
                    }

                    @Override
                    public void onReqFailed(String errorMsg) {
                        Tools.showToast(context, errorMsg);
                    }
                }, info);

            }
        }
    };
}
