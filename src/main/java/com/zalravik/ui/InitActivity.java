/*
 * Splash screen that waits half a second, then opens GuideActivity when the stored init_guide
 * value differs from Constants.ClientVersion, or MainActivity otherwise. It finishes itself one
 * second after that.
 */
package com.zalravik.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.zalravik.R;
import com.zalravik.base.BaseActivity;
import com.zalravik.util.Constants;
import com.zalravik.util.LocalFileStoreTools;

public class InitActivity extends BaseActivity {
    private static final String TAG = "Init";
    private static final String INIT_GUIDE = "init_guide";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_init);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                turnPage();
            }
        }, 500);
    }

    private void turnPage() {
        String lastVersion = LocalFileStoreTools.getLocalData(INIT_GUIDE, "", getApplicationContext());
        String curVersion = Constants.ClientVersion;
        // The comparison ignores case. An empty current version always leads to MainActivity and
        // never saves anything.
        if(!TextUtils.isEmpty(curVersion) && !curVersion.equalsIgnoreCase(lastVersion)){
            Intent i = new Intent();
            i.setClass(context, GuideActivity.class);
            startActivity(i);
            // Saved after launching the guide, so the guide appears once for each distinct
            // version.
            LocalFileStoreTools.saveLocalData(INIT_GUIDE, curVersion, getApplicationContext());
        } else {
            Intent i = new Intent();
            i.setClass(context, MainActivity.class);
            startActivity(i);
        }
        // finish is delayed after startActivity, so this screen stays behind the next one for its
        // first second.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 1000);
    }
}
