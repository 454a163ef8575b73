/*
 * Shows an app-update prompt as a dialog. The constructor inflates the layout and wires one click
 * listener for the close and update controls. show() applies the force flag and the description,
 * and switches the button to install when UploadDownloadUtil.apkLegal accepts the target version.
 * Tapping the button either installs that APK or starts a download. The download's progress
 * callbacks drive the bar, the speed text and the percent text, and its finish callback restores
 * the install button.
 */
package com.zalravik.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalravik.R;
import com.zalravik.download.ProgressUIListener;
import com.zalravik.model.VersionUpdateDetails;
import com.zalravik.util.Tools;
import com.zalravik.util.UploadDownloadUtil;

public class VersionUpdateDlg extends Dialog {

    private Context context;
    private LinearLayout llDialogView;
    private ImageView ivClose;
    private TextView tvDialogTitle;
    private TextView tvMessage;
    private TextView tvUpdateNow;
    private ProgressBar pbDownload;
    private TextView tvSpeed;
    private TextView tvProgressSize;
    private LinearLayout llProgress;
    private TextView tvWarning;
    private LinearLayout llClose;

    /**
     * Supplies the force flag ("1" means forced), the description, the version and the download
     * URL read by show() and the click handler.
     */
    private VersionUpdateDetails details;

    public VersionUpdateDlg(Context context, VersionUpdateDetails details) {
        super(context, R.style.Dialog_Update);
        this.context = context;
        this.details = details;
        bindLayout(context);
    }

    private void bindLayout(Context context) {
        llDialogView = (LinearLayout)LayoutInflater.from(context).inflate(R.layout.layout_update, null);
        tvDialogTitle = llDialogView.findViewById(R.id.tv_dialog_title);
        tvMessage = llDialogView.findViewById(R.id.tv_message);
        ivClose = llDialogView.findViewById(R.id.iv_close);
        tvUpdateNow = llDialogView.findViewById(R.id.tv_update_now);
        tvSpeed = llDialogView.findViewById(R.id.tv_speed);
        tvProgressSize = llDialogView.findViewById(R.id.tv_progress_size);
        pbDownload = llDialogView.findViewById(R.id.pb_download);
        tvWarning = llDialogView.findViewById(R.id.tv_warning);
        llProgress = llDialogView.findViewById(R.id.ll_progress);
        llClose = llDialogView.findViewById(R.id.ll_close);

        // When the context is null or its activity is finishing, binding stops here: the views are
        // looked up but get no text, listeners or content view.
        if (context == null) {
            return;
        }
        if (context instanceof Activity) {
            if (((Activity) context).isFinishing()) {
                return;
            }
        }

        tvMessage.setText(context.getString(R.string.warm_tips));
        tvMessage.setMovementMethod(ScrollingMovementMethod.getInstance());

        // The progress row stays hidden until a download starts.
        llProgress.setVisibility(View.GONE);

        tvUpdateNow.setOnClickListener(listener);
        llClose.setOnClickListener(listener);
        setContentView(llDialogView);
    }

    @Override
    public void show() {
        // A forced update ignores the back key; otherwise back cancels. Outside touches never
        // cancel in either branch, and the close icon is shown in both.
        if ("1".equals(details.getForce())) {
            setCancelable(false);
            setCanceledOnTouchOutside(false);
            ivClose.setVisibility(View.VISIBLE);
        } else {
            setCancelable(true);
            setCanceledOnTouchOutside(false);
            ivClose.setVisibility(View.VISIBLE);
        }
        tvMessage.setText(details.getDescription());
        // If a usable APK for this version already exists, the dialog opens straight in its
        // install state.
        if (UploadDownloadUtil.apkLegal(context, details.getVersion())) {
            onDownloadFinish();
        }
        super.show();
    }

    /**
     * Puts the dialog in its install state; reached from show() and from the download-finish
     * callback.
     */
    private void onDownloadFinish() {
        tvUpdateNow.setVisibility(View.VISIBLE);
        tvUpdateNow.setText(context.getString(R.string.install_now));
        llProgress.setVisibility(View.INVISIBLE); // 需要隐藏
    }

    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.ll_close:
                    // A forced update cannot be dismissed, so close hands off to the exit dialog
                    // instead.
                    if (details != null && "1".equals(details.getForce())) {
                        Tools.showExitDialog(context);
                        return;
                    } else {
                        dismiss();
                    }
                    break;
                case R.id.tv_update_now:
                    setCanceledOnTouchOutside(false);
                    // Nothing happens when details or its URL is null or empty.
                    if (details != null && !TextUtils.isEmpty(details.getUrl())) {
                        // Re-checked at tap time, so an APK that became available after show() is
                        // installed rather than downloaded again.
                        if (UploadDownloadUtil.apkLegal(context, details.getVersion())) {
                            UploadDownloadUtil.installApk(context);
                        } else {
                            // The button is hidden while the progress row is shown; an invisible
                            // view takes no clicks, so this button cannot start a second download.
                            tvUpdateNow.setVisibility(View.INVISIBLE);
                            llProgress.setVisibility(View.VISIBLE);
                            UploadDownloadUtil.download(context, details.getUrl(), uiListener);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

    private ProgressUIListener uiListener = new ProgressUIListener() {
        @Override
        public void onUIProgressChanged(long numBytes, long totalBytes, float percent, float speed) {
            // Multiplying by 1000 and dividing by 1024 twice gives the MB-per-second figure; for
            // example, speed 2048 yields 2048000/1048576 ≈ 1.95.
            tvSpeed.setText(Tools.format2Dot((1000 * speed / 1024 / 1024) + "") + "  MB/秒");
            // percent is treated as a 0–1 fraction; 0.4567 sets the bar to 45 because the cast
            // truncates, while the text below shows 45.67 via format2Dot.
            pbDownload.setProgress((int)(percent * 100));
            tvProgressSize.setText(Tools.format2Dot((percent * 100) + "") + "%");
        }

        @Override
        public void onUIProgressFinish() {
            super.onUIProgressFinish();
            // Runs after the superclass handling, so the install button replaces the progress row.
            onDownloadFinish();
        }
    };

    /**
     * show() overwrites this text with the description, so a message set before show() is
     * replaced.
     */
    public void setMessage(CharSequence info) {
        tvMessage.setText(info);
    }

    public void setMessageColor(int color) {
        tvMessage.setTextColor(color);
    }
}
