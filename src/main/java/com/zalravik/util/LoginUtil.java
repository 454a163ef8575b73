/*
 * Builds hashed strings for requests. encrypt hashes the text, appends "&" and a time value, and
 * hashes the result again. getSign does the same with the stored user id and token. getmd5 is a
 * single hash.
 */
package com.zalravik.util;

import android.text.TextUtils;

import com.zalravik.model.UserInfoUtil;

public class LoginUtil {
    private static String Tag = "loginUtil";

    public static String encrypt(String plainText) {
        StringBuffer sb = new StringBuffer();
        sb.append(MD5.crypt(plainText));
        long time = Tools.getCurServerTime();
        // Subtracting the last digit rounds down to a multiple of ten, e.g. 1234567 - 7 = 1234560,
        // so calls inside one ten-unit window give the same digest.
        long tmTime = time % 10;
        long result = time - tmTime;
        L.d(Tag, "" + result);
        sb.append("&").append("" + result);
        return MD5.crypt(sb.toString());
    }

    public static String getmd5(String str) {
        return MD5.crypt(str);
    }

    public static String getSign() {
        String userId = UserInfoUtil.getUserInfo().getId();
        String token = UserInfoUtil.getUserInfo().getToken();
        String sign = "";
        // If either the id or the token is empty, no hash is made and the empty string is
        // returned.
        if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(token)) {
            StringBuffer sb = new StringBuffer();
            sb.append(userId + "&" + token);
            long time = Tools.getCurServerTime();
            long tmTime = time % 10;
            long result = time - tmTime;
            L.d(Tag, "" + result);
            sb.append("&").append("" + result);
            sign = MD5.crypt(sb.toString());
        }
        return sign;
    }

}
