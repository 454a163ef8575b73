/*
 * Callback interface that hands the chosen item's int position to the listener.
 */
package com.zalravik.listener;

//自定义的View Item选择接口
public interface OnItemSelectedListener {
	void onItemSelected(int position);
}
