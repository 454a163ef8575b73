/*
 * Form that collects a worker count and an optional remark, and returns them to the caller as a
 * RESULT_OK result.
 */
package com.zalravik.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalravik.R;
import com.zalravik.base.BaseActivity;
import com.zalravik.util.Tools;
import com.zalravik.view.TopBar;

public class JoinInfoActivity extends BaseActivity {
    @BindView(R.id.topbar)
    TopBar topbar;
    @BindView(R.id.et_worker_cnt)
    EditText etWorkerCnt;
    @BindView(R.id.et_remark)
    EditText etRemark;
    @BindView(R.id.tv_ensure)
    TextView tvEnsure;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_join);
        ButterKnife.bind(this);
        topbar.setTitle("填写你的人数和留言");
    }

    @OnClick(R.id.tv_ensure)
    public void onViewClicked() {
        // Both values are read raw, without trimming, so a count made only of spaces passes the
        // emptiness check.
        String count = etWorkerCnt.getEditableText().toString();
        String remark = etRemark.getEditableText().toString();
        // Only the count is required; an empty count shows a toast, sets no result and leaves the
        // screen open. The count is passed on as unparsed text.
        if(TextUtils.isEmpty(count)) {
            Tools.showToast(context, "您输入的人数为空");
        } else {
            Intent i = new Intent();
            // The caller reads the count from param_info and the remark from param_info_ext.
            i.putExtra("param_info", count);
            i.putExtra("param_info_ext", remark);
            setResult(RESULT_OK, i);
            finish();
        }
    }
}
