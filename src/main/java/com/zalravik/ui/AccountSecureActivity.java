/*
 * Shows the account and security screen: it binds its views, titles the top bar from a string
 * resource, and opens ModifyPasswordActivity when the change-password row is tapped.
 */
package com.zalravik.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalravik.R;
import com.zalravik.base.BaseActivity;
import com.zalravik.view.TopBar;

/**
 * 帐号与安全  页面
 */


public class AccountSecureActivity extends BaseActivity {


    @BindView(R.id.topbar)
    TopBar topbar;
    @BindView(R.id.ll_modify_password)
    LinearLayout llModifyPassword;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_secure);
        // Must come after setContentView so the bound views exist; topbar stays null until this
        // runs.
        ButterKnife.bind(this);
        topbar.setTitle(getString(R.string.account));
    }

    @OnClick(R.id.ll_modify_password)
    public void onViewClicked() {
        // Explicit intent with no extras, so the password screen receives nothing from here.
        Intent i = new Intent();
        i.setClass(context, ModifyPasswordActivity.class);
        startActivity(i);
    }
}
