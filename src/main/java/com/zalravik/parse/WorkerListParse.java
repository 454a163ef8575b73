/*
 * Turns a worker-list reply into a Page of WorkBean entries. A fresh Page takes "code" and "msg"
 * from the reply. Only when isOk() accepts them is "data" wrapped in MyJsonObject for its
 * "total_count" and "worker_list". Unlike the other list parsers, this one hands the building of
 * each entry to WorkBean.parse.
 */
package com.zalravik.parse;

import com.zalravik.base.MyJsonObject;
import com.zalravik.model.Page;
import com.zalravik.model.WorkBean;
import com.zalravik.network.JsonParse;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WorkerListParse extends JsonParse<Page<WorkBean>> {
    @Override
    public Page<WorkBean> parse(Page<WorkBean> workBeanPage, String jsonString) {
        Page<WorkBean> page = new Page<WorkBean>();

        // Stays null for invalid JSON, and the Page is then returned with nothing set.
        JSONObject json = null;
        try {
            json = new JSONObject(jsonString);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (json != null) {
            page.retCode = json.optString("code");
            page.msg = json.optString("msg");
        }
        if (json != null && page.isOk()) {
            MyJsonObject data = new MyJsonObject(json.optJSONObject("data"));
            int count = data.optInt("total_count");
            // Ten workers per page, rounded up: 10 gives exactly 1 page, and 11 gives 2.
            double temp = count / 10.0;
            int pagecount = count / 10;
            int totalPage = pagecount;
            if (temp > pagecount) {
                totalPage = pagecount + 1;
            }
            page.setTotalpage(String.valueOf(totalPage));
            page.setResultcount(count + "");

            JSONArray array = data.optJSONArray("worker_list");
            ArrayList<WorkBean> list = new ArrayList<WorkBean>();

            if (array != null && array.length() > 0) {
                for (int i = 0; i < array.length(); i++) {
                    // An element that is not a JSON object is printed and skipped without ending
                    // the loop; the list is set only when the array had elements.
                    try {
                        MyJsonObject object = new MyJsonObject(array
                                .getJSONObject(i));
                        list.add(WorkBean.parse(object));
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
