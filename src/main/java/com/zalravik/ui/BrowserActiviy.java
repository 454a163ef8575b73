/*
 * Shows a web page described by a WebViewModel read from the param_info extra, with a progress bar
 * and a top-bar title. The chrome client keeps the latest load progress in a field. A short-lived thread
 * then posts message 1 to handler, which copies it onto the bar on the main thread and hides the
 * bar at 100. The page's own title fills the top bar only when the model gives none. Back steps
 * through page history before leaving.
 */
package com.zalravik.ui;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalravik.R;
import com.zalravik.base.BaseActivity;
import com.zalravik.model.WebViewModel;
import com.zalravik.view.TopBar;

public class BrowserActiviy extends BaseActivity{

    @BindView(R.id.topbar)
    TopBar topbar;
    @BindView(R.id.pb_progressBar)
    ProgressBar pbProgressBar;
    @BindView(R.id.wv_webview)
    WebView wvWebview;

    /**
     * Latest load progress, from 0 to 100, written by onProgressChanged and read in handleMessage.
     */
    private int progress = 0;
    private WebViewModel model;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_browser);
        ButterKnife.bind(this);
        wvWebview.setHorizontalFadingEdgeEnabled(false);
        wvWebview.setHorizontalScrollBarEnabled(false);
        wvWebview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Each callback shows the bar and resets it to 0. The real value is applied only
                // when handler processes the posted message, so the bar briefly drops to 0 before
                // each update.
                pbProgressBar.setVisibility(View.VISIBLE);
                pbProgressBar.setProgress(0);
                progress = newProgress;
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Message msg = new Message();
                        msg.what = 1;
                        handler.sendMessage(msg);
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                        }
                    }
                }).start();
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // A title from the model takes priority; the page's own title is used only when
                // the model title is null or empty.
                if(TextUtils.isEmpty(model.getTitle())) {
                    topbar.setTitle(title);
                }
            }
        });
        // A plain WebViewClient keeps link navigation inside this WebView instead of passing it to
        // another app.
        wvWebview.setWebViewClient(new WebViewClient());
        WebSettings webSettings = wvWebview.getSettings();
        webSettings.setJavaScriptEnabled(true);// 设置支持javascript脚本
        webSettings.setAllowFileAccess(true);// 允许访问文件
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            webSettings.setAllowUniversalAccessFromFileURLs(false);
        }
        webSettings.setBuiltInZoomControls(false);// 不显示缩放按钮
        webSettings.setSupportZoom(false);// 不支持缩放
        webSettings.setDomStorageEnabled(true);// 开启 DOM storage API
        // Called after the settings are applied, so the first loadUrl uses them.
        getData();
    }

    private void getData() {
        String info = getIntent().getStringExtra("param_info");
        model = WebViewModel.toObject(info);
        if(model != null) {
            wvWebview.loadUrl(model.getUrl());
            topbar.setTitle(model.getTitle());
            topbar.setLeftImgVisible(true);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first walks the WebView's history; only when no history is left does default
        // handling close the activity.
        if (wvWebview.canGoBack() && keyCode == KeyEvent.KEYCODE_BACK) {
            wvWebview.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    Handler handler = new Handler()
    {
        public void handleMessage(Message msg)
        {
            if (msg.what == 1)
            {
                pbProgressBar.setProgress(progress);
                if (progress == 100)
                {
                    pbProgressBar.setVisibility(View.GONE);
                }
            }
        }
    };
}
