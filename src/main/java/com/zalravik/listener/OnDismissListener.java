package com.zalravik.listener;

/**
 * Callback fired when a screen or dialog goes away; the caller passes itself.
 */
public interface OnDismissListener {
	/**
	 * 界面消失回调
	 * 
	 * @param caller
	 */
	public void onDismiss(Object caller);
}
