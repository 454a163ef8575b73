/*
 * Offers a choice between logging in and registering. It launches LoginActivity or
 * RegisterActivity for a result and closes with RESULT_OK once either reports success. When
 * started with a param_info extra of 2001, it also opens MainActivity before finishing.
 */
package com.zalravik.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalravik.R;
import com.zalravik.base.BaseActivity;
import com.zalravik.util.Constants;
import com.zalravik.util.RequestCodeUtil;

public class LoginChooseActivity extends BaseActivity {


    @BindView(R.id.tv_login)
    TextView tvLogin;
    @BindView(R.id.tv_register)
    TextView tvRegister;
    /**
     * Set only by getData when param_info equals 2001; a missing extra defaults to -1 and leaves
     * it false.
     */
    private boolean tokenOutTimeFlag = false;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_choose);
        // Binding must follow setContentView so the bound views exist; it also routes clicks on
        // both views to onViewClicked.
        ButterKnife.bind(this);
        getData();
    }

    private void getData() {
        Intent intent = getIntent();
        int flag = intent.getIntExtra("param_info", -1);
        if(Constants.login_token_outTime==flag){
            tokenOutTimeFlag = true;
        }
    }

    @OnClick({R.id.tv_login, R.id.tv_register})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_login:
                Intent intent = new Intent();
                intent.setClass(context, LoginActivity.class);
                // Request codes 1003 and 1002 tell onActivityResult which child returned, though
                // both cases end the same way.
                startActivityForResult(intent, RequestCodeUtil.loginChoose_login_code);
                break;
            case R.id.tv_register:
                Intent intent2 = new Intent();
                intent2.setClass(context, RegisterActivity.class);
                startActivityForResult(intent2, RequestCodeUtil.loginChoose_register_code);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK, such as a back press in the child, leaves this screen
        // open for another choice.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case RequestCodeUtil.loginChoose_login_code:
                    setResult(RESULT_OK);
                    // With tokenOutTimeFlag set, MainActivity is started before this activity
                    // finishes; otherwise the caller that started this screen for a result handles
                    // the RESULT_OK.
                    if(tokenOutTimeFlag){
                        toHomeActivtiy();
                    }
                    finish();
                    break;
                case RequestCodeUtil.loginChoose_register_code:
                    setResult(RESULT_OK);
                    if(tokenOutTimeFlag){
                        toHomeActivtiy();
                    }
                    finish();
                    break;
            }
        }
    }

    private void toHomeActivtiy(){
        Intent intent = new Intent();
        intent.setClass(context,MainActivity.class);
        startActivity(intent);
    }
}
