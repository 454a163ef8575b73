package com.zalravik.parse;

import com.zalravik.base.MyJsonObject;
import com.zalravik.model.Page;
import com.zalravik.model.WorkBean;
import com.zalravik.network.JsonParse;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses one page of workers, building each entry with WorkBean.parse.
 */
public class WorkerListParse extends JsonParse<Page<WorkBean>> {
    @Override
    public Page<WorkBean> parse(Page<WorkBean> workBeanPage, String s) {
        Page<WorkBean> circlepage = new Page<WorkBean>();

        JSONObject json = null;
        try {
            json = new JSONObject(s);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (json != null) {
            circlepage.retCode = json.optString("code");
            circlepage.msg = json.optString("msg");
        }
        if (json != null && circlepage.isOk()) {
            // The data object is wrapped before reading; a missing "data" still reaches
            // MyJsonObject with null.
            MyJsonObject data = new MyJsonObject(json.optJSONObject("data"));
            int count = data.optInt("total_count");
            // Ten workers per page, rounded up: 10 gives 1 page, 11 gives 2.
            double temp = count / 10.0;
            int pagecount = count / 10;
            int totalPage = pagecount;
            if (temp > pagecount) {
                totalPage = pagecount + 1;
            }
            circlepage.setTotalpage(String.valueOf(totalPage));
            circlepage.setResultcount(count + "");

            JSONArray array = data.optJSONArray("worker_list");
            ArrayList<WorkBean> list = new ArrayList<WorkBean>();

            // The list is set only when "worker_list" has entries; otherwise the page's list is
            // left unset.
            if (array != null && array.length() > 0) {
                WorkBean workDetail = null;
                for (int i = 0; i < array.length(); i++) {
                    try {
                        MyJsonObject object = new MyJsonObject(array
                                .getJSONObject(i));
                        workDetail = WorkBean.parse(object);
                        list.add(workDetail);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                circlepage.setResultlist(list);
            }
        }
        return circlepage;
    }
}
