/*
 * Requests an SMS verification code for a phone number and type passed in by the caller, counts
 * down 120 seconds on the resend button, and returns the code the user typed. onCreate binds the
 * views, then getData reads the extras and, if both are present, fills the phone field and
 * requests a code at once. A successful response starts a CountDown thread that posts COUNT_DOWN
 * to countDownHandler every second. The handler updates leftTime and the button on the main
 * thread. Submitting hands the typed code back with RESULT_OK.
 */
package com.zalravik.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalravik.R;
import com.zalravik.base.BaseActivity;
import com.zalravik.model.BaseNetData;
import com.zalravik.network.NetWorkAccessor;
import com.zalravik.network.ReqCallBack;
import com.zalravik.util.Tools;
import com.zalravik.view.TopBar;

public class SmsCodeActivity extends BaseActivity {

    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_sms_code)
    EditText etSmsCode;
    @BindView(R.id.get_sms_code)
    TextView getSmsCode;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.topbar)
    TopBar topbar;
    private String phone;
    private String type="1";
    /**
     * Seconds shown on the resend button; the handler decrements before displaying, so the first
     * tick after a start at 120 shows "119秒" and the button frees up after about 120 ticks.
     */
    private int leftTime=120;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_sms_code);
        // Binding has to happen before getData, which writes into etPhone.
        ButterKnife.bind(this);
        topbar.setTitle("填写验证码");
        getData();
    }

    private void getData() {
        Intent intent = getIntent();
        phone = intent.getStringExtra("param_info");
        type = intent.getStringExtra("param_info_ext");
        // With either extra missing, no code is requested and the phone field stays empty, though
        // tapping get_sms_code still sends whatever phone and type hold.
        if (TextUtils.isEmpty(phone)|| TextUtils.isEmpty(type)) {
            return;
        }
        etPhone.setText(phone);
        // Moves the cursor to the end of the prefilled number.
        etPhone.setSelection(etPhone.getEditableText().toString().length());
        getSmsCode();
    }

    private void getSmsCode() {
        // Sends the phone and type read from the intent, not the field text; the toast and
        // countdown only follow a non-null response whose isOk is true, otherwise the server's msg
        // is shown.
        NetWorkAccessor.getSmsCode(context, new ReqCallBack() {
            @Override
            public void onReqSuccess(String origin, BaseNetData baseNetData) {
                if (baseNetData != null) {
                    if (baseNetData.isOk()) {
                        Tools.showToast(context, "发送验证码成功");
                        startCountDown();
                    } else {
                        Tools.showToast(context, baseNetData.msg);
                    }
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {

            }
        }, phone, type);
    }


    @OnClick({R.id.get_sms_code, R.id.tv_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_submit:
                // This local shadows the phone field, so edits here are only checked for emptiness
                // and never change the number getSmsCode sends.
                String phone =etPhone.getEditableText().toString();
                String smsCode =etSmsCode.getEditableText().toString();
                if (TextUtils.isEmpty(phone)){
                    Tools.showToast(context,"手机号为空");
                    return;
                }
                if (TextUtils.isEmpty(smsCode)){
                    Tools.showToast(context,"验证码为空");
                    return;
                }
                // Only the code goes back to the caller, under "param_info"; the phone number is
                // not returned.
                Intent intent =new Intent();
                intent.putExtra("param_info",smsCode);
                setResult(RESULT_OK,intent);
                finish();
                break;
            case R.id.get_sms_code:
                getSmsCode();
                // Resets the counter so the next countdown starts from 120 rather than from
                // wherever the last run stopped.
                leftTime=120;
                break;
        }
    }

    private CountDown mCountDown;

    /**
     * Created in a field initializer during construction on the main thread, so it handles
     * messages on the main looper; that lets it touch views while CountDown only sends messages.
     * A tick from a CountDown that has since been stopped is dropped.
     */
    Handler countDownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case COUNT_DOWN:
                    if (msg.obj != mCountDown) {
                        break;
                    }
                    leftTime--;
                    getSmsCode.setText(leftTime + "秒");
                    // The button is disabled on every tick and only re-enabled once leftTime
                    // reaches zero.
                    getSmsCode.setClickable(false);
                    if (leftTime <= 0) {
                        stopCountDown();
                        getSmsCode.setText(getString(R.string.get_sms_code));
                        getSmsCode.setClickable(true);
                    }
                    break;
            }
        }
    };


    /**
     * When a countdown is already running, it is stopped and the recursive call then sees null and
     * starts a fresh thread.
     */
    public void startCountDown() {
        if (mCountDown == null) {
            mCountDown = new CountDown(true, COUNT_DOWN);
            mCountDown.start();
        } else {
            stopCountDown();
            startCountDown();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopCountDown();
    }

    public void stopCountDown() {
        if (mCountDown != null) {
            // The thread isn't interrupted; it leaves its loop after the current one-second sleep
            // ends and runFlag is checked again.
            mCountDown.runFlag = false;
            mCountDown = null;
        }
    }

    /**
     * The what value that CountDown sends and countDownHandler matches.
     */
    public final static int COUNT_DOWN = 1;

    // Sends msg_what to countDownHandler once per second until runFlag is cleared.
    private class CountDown extends Thread {
        /**
         * Written from the main thread by stopCountDown and read by the loop in run.
         */
        public boolean runFlag;
        public int msg_what;

        public CountDown(boolean runFlag, int msg_what) {
            this.runFlag = runFlag;
            this.msg_what = msg_what;
        }

        @Override
        public void run() {
            while (runFlag) {
                try {
                    // Sleeping before sending makes the first tick arrive one second after start.
                    Thread.sleep(1000);
                    countDownHandler.obtainMessage(msg_what, this).sendToTarget();
                } catch (InterruptedException e) {
                    // An interrupt also ends the loop.
                    runFlag = false;
                }

            }
        }
    }
}
