/*
 * Screen for editing the user's personal description, shown under the remark title. Existing text
 * is loaded from the cached UserInfo and the cursor is moved to its end. A watcher greys out and
 * disables the finish text while the field is empty. Finish sends a UserInfo carrying only the
 * description. An OK reply replaces the cached description and closes the screen, and any other
 * reply toasts the server's msg.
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

public class SettingRemarkActivity extends BaseActivity {
    @BindView(R.id.topbar)
    TopBar topbar;
    @BindView(R.id.et_remark)
    EditText etRemark;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_setting_remark);
        ButterKnife.bind(this);
        topbar.setRightTxtVisible(true);
        topbar.setTitle(getString(R.string.user_info_remark));
        topbar.setRightText(getString(R.string.finish));
        topbar.setClicker(clicker);
        // getUserInfo is called twice here and must be non-null both times; a null or empty
        // description leaves the field as the layout defines it.
        if (!TextUtils.isEmpty(UserInfoUtil.getUserInfo().getDescription())) {
            etRemark.setText(UserInfoUtil.getUserInfo().getDescription());
        }
        try {
            // This runs whether or not text was set; with an empty field the length is 0 and the
            // cursor goes to the start.
            int length = etRemark.getEditableText().toString().length();
            etRemark.setSelection(length);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Attached after the initial text is set, so loading does not run it and the finish text
        // starts in its default state.
        etRemark.addTextChangedListener(watcher);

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
            // Whitespace-only text has non-zero length, so it passes this test and keeps finish
            // enabled.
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
            // Read again at click time; this emptiness check also covers a field that was never
            // edited, since the watcher only runs on edits.
            final String description = etRemark.getEditableText().toString();
            if (TextUtils.isEmpty(description)) {
                Tools.showToast(context, "请输入有效的个人签名");
            } else {
                UserInfo info = new UserInfo();
                info.setDescription(description);
                NetWorkAccessor.updateUserInfo(context, new ReqCallBack() {
                    @Override
                    public void onReqSuccess(String origin, BaseNetData baseNetData) {
                        // A null reply is dropped without any message.
                        if (baseNetData != null) {
                            if (baseNetData.isOk()) {
                                Tools.showToast(context, "更新成功");
                                // Only an OK reply changes the cached description; after any other
                                // reply the old value stays.
                                UserInfoUtil.getUserInfo().setDescription(description);
                                finish();
                            } else {
                                // Any non-OK reply shows the server's msg and keeps the screen
                                // open.
                                Tools.showToast(context, baseNetData.msg);
                            }

                        }
                    }

                    @Override
                    public void onReqFailed(String errorMsg) {

                    }
                }, info);

            }
        }
    };
}
