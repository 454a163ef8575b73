/*
 * Settings screen with four rows: account security, an about page, a user agreement page and
 * logging out. The about and agreement rows both read a URL from CacheUtils and wrap it with a
 * title in a WebViewModel. They pass its JSON to BrowserActiviy under the "param_info" extra, so
 * that screen must read the same key. Logging out goes through a confirmation dialog whose confirm
 * callback clears stored and in-memory user data before closing this screen. The view fields are
 * only usable after ButterKnife.bind runs in onCreate.
 */
package com.zalravik.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalravik.R;
import com.zalravik.base.BaseActivity;
import com.zalravik.db.UserDB;
import com.zalravik.model.UserInfoUtil;
import com.zalravik.model.WebViewModel;
import com.zalravik.util.AppData;
import com.zalravik.util.CacheUtils;
import com.zalravik.view.CommonDialog;
import com.zalravik.view.TopBar;

public class SettingActivity extends BaseActivity {
    @BindView(R.id.topbar)
    TopBar topbar;
    @BindView(R.id.ll_account)
    LinearLayout llAccount;
    @BindView(R.id.ll_about)
    LinearLayout llAbout;
    @BindView(R.id.ll_loginout)
    LinearLayout llLoginout;
    @BindView(R.id.ll_user_aggrement)
    LinearLayout llUserAggrement;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_setting);
        // Binding must follow setContentView because it looks the views up in the layout just
        // inflated; topbar stays null until this line runs.
        ButterKnife.bind(this);
        topbar.setTitle(getString(R.string.setting));

    }

    /**
     * Only three rows are routed here by view id; the user agreement row is bound separately to
     * the no-argument overload further down.
     */
    @OnClick({R.id.ll_account, R.id.ll_about, R.id.ll_loginout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_account:
                Intent intent = new Intent();
                intent.setClass(context, AccountSecureActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_about:
                // The about address is whatever the cache holds under key "5" at the moment of the
                // click, so a later cache update is picked up on the next tap.
                String url = CacheUtils.getCache(context, "5");
                Intent browserIntent = new Intent();
                browserIntent.setClass(context, BrowserActiviy.class);
                WebViewModel model = new WebViewModel();
                model.setUrl(url);
                model.setTitle(getString(R.string.about));
                browserIntent.putExtra("param_info", model.toJson());
                startActivity(browserIntent);
                break;
            case R.id.ll_loginout:
                popLoginOutDlg();
                break;
        }
    }

    /**
     * 退出登录
     */
    private void popLoginOutDlg() {
        CommonDialog dialog = new CommonDialog(context);
        CommonDialog.ClickerListener mListener = new CommonDialog.ClickerListener() {
            @Override
            public void confirmClicker() {
                // Stored user rows are deleted and the in-memory user is set to null before
                // finish, so nothing of the old session is left in UserDB or UserInfoUtil when
                // this screen closes.
                UserDB.deleteAll(context);
                UserInfoUtil.setUserInfo(null);
                AppData.loginOut = true;
                finish();
            }

            @Override
            public void cancelClicker() {
            }
        };
        dialog.bindLayout(context, mListener);
        dialog.setMessage(context.getString(R.string.loginOut_tips));
        dialog.setTitle(context.getString(R.string.warm_tips));
    }

    @OnClick(R.id.ll_user_aggrement)
    public void onViewClicked() {
        // Same flow as the about row, but with cache key "1" and the user agreement title.
        String url = CacheUtils.getCache(context, "1");
        Intent browserIntent = new Intent();
        browserIntent.setClass(context, BrowserActiviy.class);
        WebViewModel model = new WebViewModel();
        model.setUrl(url);
        model.setTitle(getString(R.string.user_aggrement));
        browserIntent.putExtra("param_info", model.toJson());
        startActivity(browserIntent);
    }
}
