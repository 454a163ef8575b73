/*
 * A confirm/cancel dialog built from the common_dialog layout. bindLayout must run first: it
 * inflates the view, looks up the text views, shows an AlertDialog with that view as window
 * content, and wires both buttons. The text and visibility setters act on the inflated views, so
 * they depend on that call. dismiss and setCanceledOnTouchOutside check the dialog for null
 * instead.
 */
package com.zalravik.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalravik.R;

/**
 * 询问对话框
 */
public class CommonDialog extends LinearLayout{

	public Dialog dialog;
	public TextView tvConfirm;
	public TextView tvTitle;
	public TextView tvCancle;
	public TextView tvMessage;
	public View vFenge;
	//页面的唯一标识
	private String pageId = "dialog";

	private LinearLayout llDialogView;
	public interface ClickerListener{
		void confirmClicker();
		void cancelClicker();
	}
	private ClickerListener mClickerListener;

	public CommonDialog(Context context) {
		super(context);

	}

	public CommonDialog(Context context, AttributeSet attrs) {
		super(context, attrs);

	}
	public void bindLayout(Context context, ClickerListener clickerListener){
		mClickerListener = clickerListener;
		llDialogView = (LinearLayout) LayoutInflater.from(context).inflate(
                R.layout.common_dialog, null);
		tvMessage = (TextView) llDialogView.findViewById(R.id.tv_message);
		tvCancle = (TextView) llDialogView.findViewById(R.id.tv_cancel);
		tvConfirm = (TextView) llDialogView.findViewById(R.id.tv_confirm);
		tvTitle = (TextView) llDialogView.findViewById(R.id.tv_dialog_title);
		vFenge = llDialogView.findViewById(R.id.v_define_dialog_fenge);
		// The views are found before this check. So with a null or finishing Activity the setters
		// still have their views, but no dialog is created.
		if (context == null || ((context instanceof Activity) && ((Activity)context).isFinishing())) {
			return;
		}
		dialog = new AlertDialog.Builder(context).create();
		// The dialog is shown before its window's content is set, so the custom view replaces the
		// AlertDialog's own content.
		dialog.show();
		dialog.getWindow().setContentView(llDialogView);
		// The message starts as the warm_tips string until setMessage replaces it. The scrolling
		// movement method lets long text scroll inside the view.
		tvMessage.setText(context.getString(R.string.warm_tips));
		tvMessage.setMovementMethod(ScrollingMovementMethod.getInstance());

		tvCancle.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// Each button dismisses first and then calls the listener given to bindLayout,
				// which has to be non-null.
				mClickerListener.cancelClicker();
			}
		});
		tvConfirm.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				mClickerListener.confirmClicker();
			}
		});
	}

	public void setTitle(String text){
		tvTitle.setText(text);
	}
	public void setPositiveTitle(String text){
		tvConfirm.setText(text);
	}
	public void setMessage(CharSequence message){
		tvMessage.setText(message);
	}
	public void dismiss(){
		if (dialog != null) dialog.dismiss();
	}
	public void setConfirmText(String str){
		tvConfirm.setText(str);
	}
	public void setCancelText(String str){
		tvCancle.setText(str);
	}
	public void setCanceledOnTouchOutside(Boolean flag){
		if (dialog != null) dialog.setCanceledOnTouchOutside(flag);
	}
	/**
	 * Hiding either button also hides vFenge.
	 */
	public void setCancelButtonGone(){
		tvCancle.setVisibility(GONE);
		vFenge.setVisibility(GONE);
	}
	public void setConfirmButtonGone(){
		tvConfirm.setVisibility(GONE);
		vFenge.setVisibility(GONE);
	}
	public void setMessageColor(int color){
		tvMessage.setTextColor(color);
	}

}
