/*
 * The guide that InitActivity opens once per new version; it finishes into MainActivity.
 */
package com.zalravik.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zalravik.R;
import com.zalravik.base.BaseActivity;

public class GuideActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_guide);
        findViewById(R.id.tv_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, MainActivity.class));
                finish();
            }
        });
    }
}
