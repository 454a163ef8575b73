/*
 * 操作指南: the operation tips, opened from the My tab.
 */
package com.zalravik.ui;

import android.os.Bundle;

import com.zalravik.R;
import com.zalravik.base.BaseActivity;
import com.zalravik.view.TopBar;

public class OperationGuideActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_operation_guide);
        ((TopBar) findViewById(R.id.topbar)).setTitle(getString(R.string.operation_tips));
    }
}
