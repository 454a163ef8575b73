package com.zalravik.model;

/**
 * The logged-in user; an empty UserInfo when nobody is logged in.
 */
public class UserInfoUtil {
    private static volatile UserInfo userInfo;

    public static UserInfo getUserInfo() {
        UserInfo info = userInfo;
        return info != null ? info : new UserInfo();
    }

    public static void setUserInfo(UserInfo info) {
        userInfo = info;
    }
}
