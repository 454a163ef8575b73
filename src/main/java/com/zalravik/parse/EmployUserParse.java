/*
 * Fills the UserInfo it is given from the dataJSON it already holds, but only when
 * isOkAppendData() accepts it; the jsonString argument is not read. Each profile field is copied
 * as a string. The same object is returned, or null if null came in.
 */
package com.zalravik.parse;

import android.text.TextUtils;

import com.zalravik.base.MyJsonObject;
import com.zalravik.model.UserInfo;
import com.zalravik.model.UserInfoUtil;
import com.zalravik.network.JsonParse;

public class EmployUserParse extends JsonParse<UserInfo> {

    @Override
    public UserInfo parse(UserInfo userInfo, String jsonString) {
        if(userInfo!=null && userInfo.isOkAppendData()){//取数据
          MyJsonObject jsonObject = new MyJsonObject(userInfo.dataJSON);
            userInfo.setId(jsonObject.optString("id"));
            // The server's "remark" field is what lands in the description.
            userInfo.setDescription(jsonObject.optString("remark"));
            userInfo.setEmail(jsonObject.optString("email"));
            userInfo.setHead_url(jsonObject.optString("head_url"));
            userInfo.setLocation(jsonObject.optString("location"));
            userInfo.setName(jsonObject.optString("name"));
            // A reply with an empty or missing token takes the token from
            // UserInfoUtil.getUserInfo() instead, so the empty value is not stored.
            if (!TextUtils.isEmpty(jsonObject.optString("token"))) {
                userInfo.setToken(jsonObject.optString("token"));
            } else {
                userInfo.setToken(UserInfoUtil.getUserInfo().getToken());
            }
            userInfo.setPhone(jsonObject.optString("phone"));
            userInfo.setScore(jsonObject.optString("score"));
            userInfo.setSucc_order_cnt(jsonObject.optString("succ_order_cnt"));
            userInfo.setOrder_cnt(jsonObject.optString("order_cnt"));
            userInfo.setScore_cnt(jsonObject.optString("score_cnt"));
            userInfo.setSucc_order_worker_cnt(jsonObject.optString("succ_order_worker_cnt"));
          }

        return userInfo;
    }
}
