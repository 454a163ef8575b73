/*
 * Builds a fresh MsgListBean from the raw reply text and ignores the bean passed in. The reply's
 * "code" sets the status. When isOk() accepts it, the "data" object supplies the unread count, the
 * total from "total_cnt" and the "msgs" array, which becomes one MsgBean per entry. Only "code" is
 * read from the top level, not "msg".
 */
package com.zalravik.parse;

import com.zalravik.base.MyJsonObject;
import com.zalravik.model.MsgBean;
import com.zalravik.model.MsgListBean;
import com.zalravik.network.JsonParse;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MsgListParse extends JsonParse<MsgListBean> {


    @Override
    public MsgListBean parse(MsgListBean baseNetData, String jsonString) {
        MsgListBean msgListBean = new MsgListBean();
        JSONObject result = null;
        try {
            // Malformed text is only logged and leaves result null, so the bean comes back with no
            // status code and no data.
            result = new JSONObject(jsonString);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (result != null) {
            msgListBean.retCode = result.optString("code");
        }
        if (result != null && msgListBean.isOk()) {
            JSONObject json = result.optJSONObject("data");
            // An ok reply without "data" reads as an empty page.
            if (json == null) json = new JSONObject();
            int total = json.optInt("total_cnt");
            // The unread count is stored as text, exactly as optString returns it, with no
            // conversion to a number.
            msgListBean.setUnread_cnt(json.optString("unread_cnt"));
            // round the page count up, 10 items per page
            double temp = total/10.0;
            int tempTotalPage = total/10;
            int  totalPage = 0;

            // Worked example: 7 messages give 0.7 against 0, so 1 page. 0 messages give 0 pages.
            if(temp>tempTotalPage){
                totalPage = tempTotalPage+1;
            }else{
                totalPage = tempTotalPage;
            }
            msgListBean.setTotalpage(String.valueOf(totalPage));
            msgListBean.setResultcount(total + "");
            JSONArray array = json.optJSONArray("msgs");
            ArrayList<MsgBean> list = new ArrayList<>();
            // When "msgs" is missing or empty, the result list is left unset.
            if (array != null && array.length() > 0) {
                for (int i = 0; i < array.length(); i++) {
                    try {
                        MyJsonObject object = new MyJsonObject(array.getJSONObject(i));
                        MsgBean msgBean = new MsgBean();
                        msgBean.setOrder_id(object.optString("order_id"));
                        msgBean.setTitle(object.optString("title"));
                        msgBean.setContent(object.optString("content"));
                        msgBean.setId(object.optString("id"));
                        msgBean.setRead(object.optString("read"));
                        msgBean.setTimestamp(object.optString("timestamp"));
                        msgBean.setIread(object.optString("iread"));
                        list.add(msgBean);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                msgListBean.setResultlist(list);
            }
        }

        return msgListBean;
    }
}
