/*
 * Restores a login session: when the current user has no id, the first user row stored in UserDB
 * becomes the current user through UserInfoUtil.
 */
package com.zalravik.util;

import android.content.Context;
import android.text.TextUtils;

import com.zalravik.db.UserDB;
import com.zalravik.model.UserInfo;
import com.zalravik.model.UserInfoUtil;

import java.util.ArrayList;

/**
 * @description 自动登录
 */
public class AutoLogin {

    /**
     * @description 确认是否已登录
     */
    public static boolean checkLogin() {
        return !TextUtils.isEmpty(UserInfoUtil.getUserInfo().getId());
    }

    /**
     * @description 自动登录检查
     */
    public static void autoLogin(Context context) {
        // 如果为未登录状态
        if (!checkLogin()) {
            // A null or empty list leaves the user logged out; only the first row is used, however
            // many rows are stored.
            ArrayList<UserInfo> mInfoList = UserDB.select(context);
            // 如果有数据，则取出列表中的第一个UserInfo作为登录信息
            if (mInfoList != null && mInfoList.size() > 0) {
                UserInfo info = mInfoList.get(0);
                UserInfoUtil.setUserInfo(info);
            }
        }
    }
}
