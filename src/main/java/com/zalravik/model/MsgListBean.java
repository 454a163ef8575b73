/*
 * Paged list of MsgBean items that also carries an unread count, kept as a string.
 */
package com.zalravik.model;

public class MsgListBean  extends Page<MsgBean>{
	
	private String unread_cnt;

	public String getUnread_cnt() {
		return unread_cnt;
	}

	public void setUnread_cnt(String unread_cnt) {
		this.unread_cnt = unread_cnt;
	}
	
	
}
