/*
 * Collects a phone number and password and signs the user in, then records the session in the
 * local user table. A tap on the login view first requests the server time. Only when that reply
 * reports success does toLogin read the fields, check them and send the login request, with the
 * password passed through LoginUtil.encrypt. On a successful login the user id, token and current
 * time are written to UserDB, inserting a row for a new user or updating the row found by id, and
 * the activity returns RESULT_OK to its caller and finishes. A second view opens
 * ModifyPasswordActivity.
 */
package com.zalravik.ui;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zalravik.R;
import com.zalravik.base.BaseActivity;
import com.zalravik.db.UserDB;
import com.zalravik.model.BaseNetData;
import com.zalravik.model.ServerTimeBean;
import com.zalravik.model.UserInfo;
import com.zalravik.network.NetWorkAccessor;
import com.zalravik.network.ReqCallBack;
import com.zalravik.util.LoginUtil;
import com.zalravik.util.Tools;
import com.zalravik.view.TopBar;

public class LoginActivity extends BaseActivity {

    private EditText etPhone;
    private EditText etPassword;
    private TextView tvLogin;
    private TopBar topBar;
    private TextView tvModifyPassword;
    /**
     * Shared by both clickable views and dispatched on view id, so a view reaches this handler
     * only if initView registers it.
     */
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_login:
                    // Login starts with the server time request rather than the login itself;
                    // callBack forwards a successful reply to toLogin.
                    NetWorkAccessor.getServerTime(context,callBack);
                    break;
                case R.id.tv_to_modify_password:
                    Intent intent = new Intent();
                    intent.setClass(context, ModifyPasswordActivity.class);
                    startActivity(intent);
                    break;
            }
        }
    };
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_view);
        initView();
    }

    /**
     * Must run after setContentView, because every lookup targets views in the login_view layout.
     */
    private void initView() {
        etPhone = (EditText) findViewById(R.id.et_phone);
        etPassword = (EditText) findViewById(R.id.et_password);
        tvLogin = (TextView) findViewById(R.id.tv_login);
        topBar = (TopBar) findViewById(R.id.login_topbar);
        tvModifyPassword = (TextView) findViewById(R.id.tv_to_modify_password);
        tvModifyPassword.setOnClickListener(listener);
        topBar.setTitle(context.getString(R.string.account_login));
        tvLogin.setOnClickListener(listener);
    }

    /**
     * Reached only through callBack with a successful bean, so this null and status check repeats
     * that test; the else branch shows a retry toast.
     */
    private void toLogin(ServerTimeBean bean) {
        if(bean!=null&&bean.isOkAppendData()){
            String phone = etPhone.getEditableText().toString();
            String pawssord = etPassword.getEditableText().toString();

            // The empty phone check comes before the empty password check, so at most one prompt
            // appears per tap, and no login request is sent until both fields hold text.
            if (TextUtils.isEmpty(phone)) {
                Tools.showToast(context, "请输入手机号");
            } else if (TextUtils.isEmpty(pawssord)) {
                Tools.showToast(context, "请输入密码");
            } else{
                NetWorkAccessor.login(context, new ReqCallBack() {
                    @Override
                    public void onReqSuccess(String origin, BaseNetData baseNetData) {
                        if (baseNetData != null) {
                            if (baseNetData.isOkAppendData()) {
                                Tools.showToast(context, "登录成功");
                                // The login reply is cast to UserInfo, so the login call must
                                // deliver that type as its BaseNetData.
                                UserInfo userInfo = (UserInfo) baseNetData;
                                if (userInfo != null) {
                                    UserInfo localUser = UserDB.isContain(context, userInfo.getId());
                                    long loginTime = System.currentTimeMillis();
                                    ContentValues values = new ContentValues();
                                    values.put("userId", userInfo.getId());
                                    values.put("token", userInfo.getToken());
                                    values.put("lastLoginDate", loginTime);
                                    // A missing row, or a row with an empty id, counts as a new
                                    // user and gets an insert; otherwise the same three values
                                    // overwrite the existing row located by its dbId.
                                    if (localUser == null || TextUtils.isEmpty(localUser.getId())) {
                                        UserDB.insert(context, values);
                                    } else {
                                        UserDB.update(context, values, localUser.dbId);
                                    }
                                    // RESULT_OK is what LoginChooseActivity checks under request
                                    // code 1003 before it closes itself.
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

                    }
                }, phone, LoginUtil.encrypt(pawssord));
            }
        }else {
            Tools.showToast(context,"登录失败，请重试");
        }
    }
    /**
     * Receives the server time reply; only a success status goes on to toLogin, otherwise nothing
     * further happens for this tap.
     */
    private ReqCallBack callBack = new ReqCallBack() {
        @Override
        public void onReqSuccess(String origin, BaseNetData baseNetData) {
            ServerTimeBean serverTimeBean = (ServerTimeBean) baseNetData;
            if(serverTimeBean!=null&&serverTimeBean.isOkAppendData()){
                toLogin(serverTimeBean);
            }
        }

        @Override
        public void onReqFailed(String errorMsg) {

        }
    };

}
