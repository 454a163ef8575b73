/*
 * Builds a new Page of OrderDeail from the raw reply text and ignores the page passed in. "code"
 * and "msg" fill the status. When isOk() accepts the code, "total_count" under "data" sets the
 * page and result counts. Each "order_list" entry yields an OrderDeail with four summary fields
 * plus an OrderBean parsed from the entry's text.
 */
package com.zalravik.parse;

import com.zalravik.base.MyJsonObject;
import com.zalravik.model.OrderBean;
import com.zalravik.model.OrderDeail;
import com.zalravik.model.Page;
import com.zalravik.network.JsonParse;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderListParse extends JsonParse<Page<OrderDeail>> {
    @Override
    public Page<OrderDeail> parse(Page<OrderDeail> orderPage, String jsonString) {
        Page<OrderDeail> page = new Page<>();
        JSONObject result = null;
        try {
            result = new JSONObject(jsonString);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (result != null) {
            page.retCode = result.optString("code");
            page.msg = result.optString("msg");
        }
        // A malformed string leaves result null and the page empty.
        if (result != null && page.isOk()) {
            JSONObject json = result.optJSONObject("data");
            // An ok reply without "data" reads as an empty page.
            if (json == null) json = new JSONObject();
            // A missing or non-numeric "total_count" reads as 0, which gives 0 pages.
            int total = json.optInt("total_count");
            // round the page count up, 10 items per page
            double temp = total/10.0;
            int tempTotalPage = total/10;
             int  totalPage = 0;
            // Worked example: 31 orders give 3.1 against 3, so 4 pages. 30 orders give exactly 3.
            if(temp>tempTotalPage){
                totalPage = tempTotalPage+1;
            }else{
                totalPage = tempTotalPage;
            }
            page.setTotalpage(String.valueOf(totalPage));
            page.setResultcount(total + "");
            JSONArray array = json.optJSONArray("order_list");
            ArrayList<OrderDeail> list = new ArrayList<>();
            if (array != null && array.length() > 0) {
                for (int i = 0; i < array.length(); i++) {
                    try {
                        MyJsonObject object = new MyJsonObject(array.getJSONObject(i));
                        OrderDeail orderDetail = new OrderDeail();

                        orderDetail.setOrderId(object.optString("order_id"));
                        orderDetail.setOrder_status(object.optString("order_status"));
                        // The entry's "request_worker_count" is what gets stored as the joined
                        // count.
                        orderDetail.setJoinedCount(object.optString("request_worker_count"));
                        orderDetail.setTimestamp(object.optString("timestamp"));

                        // OrderBean.parse receives the entry as text, so the bean it returns is
                        // built from the same entry as the four fields set above.
                        orderDetail.setOrderBean(OrderBean.parse(object.toString())); // 数据解析
                        list.add(orderDetail);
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
