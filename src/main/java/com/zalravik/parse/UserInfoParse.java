/*
 * Copies the user fields of a successful reply onto userinfo and then makes it the stored current
 * user through UserInfoUtil. The reply's "remark" key feeds the description.
 */
package com.zalravik.parse;

import android.text.TextUtils;

import com.zalravik.base.MyJsonObject;
import com.zalravik.model.UserInfo;
import com.zalravik.model.UserInfoUtil;
import com.zalravik.network.JsonParse;

/**
 * 解析用户数据
 */
public class UserInfoParse extends JsonParse<UserInfo> {
    @Override
    public UserInfo parse(UserInfo userinfo, String s) {

        if (userinfo != null && userinfo.isOkAppendData()) {
            MyJsonObject jsonObject = new MyJsonObject(userinfo.dataJSON);
            userinfo.setId(jsonObject.optString("id"));
            userinfo.setDescription(jsonObject.optString("remark"));
            userinfo.setEmail(jsonObject.optString("email"));
            userinfo.setHead_url(jsonObject.optString("head_url"));
            userinfo.setLocation(jsonObject.optString("location"));
            userinfo.setName(jsonObject.optString("name"));
            // An empty token in the reply keeps the token of the user stored so far. This must run
            // before setUserInfo below, which replaces that stored user.
            if (!TextUtils.isEmpty(jsonObject.optString("token"))) {
                userinfo.setToken(jsonObject.optString("token"));
            } else {
                // Assumes UserInfoUtil already holds a user; its getToken() result is copied as
                // is.
                userinfo.setToken(UserInfoUtil.getUserInfo().getToken());
            }
            userinfo.setPhone(jsonObject.optString("phone"));
            userinfo.setScore(jsonObject.optString("score"));
            userinfo.setSucc_order_cnt(jsonObject.optString("succ_order_cnt"));
            userinfo.setOrder_cnt(jsonObject.optString("order_cnt"));
            userinfo.setScore_cnt(jsonObject.optString("score_cnt"));
            userinfo.setSucc_order_worker_cnt(jsonObject.optString("succ_order_worker_cnt"));
            // Only a user that came back whole replaces the stored one.
            UserInfoUtil.setUserInfo(userinfo);
        }
        // The same object passed in is returned, whether it was filled or not.
        return userinfo;
    }
}
