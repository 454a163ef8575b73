/*
 * Builds a fresh page of comments from the raw reply text and ignores the page passed in. The
 * reply's "code" sets the page status. Only when isOk() accepts it are "total_cnt" and the
 * "comments" array under "data" read. These give a page count, a result count and one CommentBean
 * per array entry.
 */
package com.zalravik.parse;

import com.zalravik.base.MyJsonObject;
import com.zalravik.model.CommentBean;
import com.zalravik.model.Page;
import com.zalravik.network.JsonParse;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommentListParse extends JsonParse<Page<CommentBean>> {
    @Override
    public Page<CommentBean> parse(Page<CommentBean> commentBeanPage, String jsonString) {
        Page<CommentBean> page = new Page<>();
        JSONObject result = null;
        try {
            // Malformed text is only logged and leaves result null, so the returned page carries
            // neither a status code nor any data.
            result = new JSONObject(jsonString);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (result != null) {
            page.retCode = result.optString("code");
        }
        if (result != null && page.isOk()) {
            JSONObject json = result.optJSONObject("data");
            // An ok reply without "data" reads as an empty page.
            if (json == null) json = new JSONObject();
            // optInt yields 0 when "total_cnt" is missing or not a number, which then gives zero
            // pages.
            int total = json.optInt("total_cnt");
            // round the page count up, 10 items per page
            double temp = total/10.0;
            int tempTotalPage = total/10;
             int  totalPage = 0;

            // Worked example: 25 comments give temp 2.5 and tempTotalPage 2, so 3 pages. Exactly
            // 20 give 2.0 against 2, so 2 pages.
            if(temp>tempTotalPage){
                totalPage = tempTotalPage+1;
            }else{
                totalPage = tempTotalPage;
            }
            page.setTotalpage(String.valueOf(totalPage));
            page.setResultcount(total + "");
            JSONArray array = json.optJSONArray("comments");
            ArrayList<CommentBean> list = new ArrayList<>();
            // With a missing or empty "comments" array, the result list is never set on the page.
            if (array != null && array.length() > 0) {
                for (int i = 0; i < array.length(); i++) {
                    try {
                        MyJsonObject object = new MyJsonObject(array.getJSONObject(i));
                        CommentBean commentBean = new CommentBean();
                        commentBean.setComment(object.optString("comment"));
                        commentBean.setEmployer_head_url(object.optString("employer_head_url"));
                        commentBean.setEmployer_name(object.optString("employer_name"));
                        commentBean.setScore(object.optString("score"));
                        commentBean.setComment_req_timestamp(object.optString("comment_req_timestamp"));
                        list.add(commentBean);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                page.setResultlist(list);
            }
        }
        return page;
    }
}
