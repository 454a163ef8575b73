/*
 * Fills an OrderDeail in place from its dataJSON once isOkAppendData() accepts it, and ignores
 * jsonString. Summary fields are copied as strings, and the "worker_list" array becomes
 * WorkerListBean items. The whole data object is also handed to OrderBean.parse for an attached
 * OrderBean. The same object, or null, is returned.
 */
package com.zalravik.parse;

import com.zalravik.base.MyJsonObject;
import com.zalravik.model.OrderBean;
import com.zalravik.model.OrderDeail;
import com.zalravik.network.JsonParse;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class OrderDetailParse extends JsonParse<OrderDeail> {
    @Override
    public OrderDeail parse(OrderDeail orderDetail, String jsonString) {
        if(orderDetail!=null && orderDetail.isOkAppendData()){//取数据
            JSONObject jsonObject = orderDetail.dataJSON;
            MyJsonObject json=new MyJsonObject(jsonObject);
            orderDetail.setCash(json.optString("cash"));
            orderDetail.setAcceptance_images_url( json.optString("acceptance_images_url"));
            orderDetail.setAppearance_images_url( json.optString("appearance_images_url"));
            orderDetail.setComment( json.optString("comment"));
            orderDetail.setOrder_status( json.optString("order_status"));
            orderDetail.setScore( json.optString("score"));
            orderDetail.setSelect_worker_count( json.optString("select_worker_count"));
            orderDetail.setWaiting_worker_count( json.optString("waiting_worker_count"));

            ArrayList<OrderDeail.WorkerListBean> list = new ArrayList<OrderDeail.WorkerListBean>();
            // The array is read from the plain JSONObject, not the wrapper. optJSONArray gives
            // null for a missing or non-array value.
            JSONArray array = jsonObject.optJSONArray("worker_list");
            if (array != null && array.length() > 0) {
                for (int i = 0; i < array.length(); i++) {

                    OrderDeail.WorkerListBean bean = new OrderDeail.WorkerListBean();
                    // Entries are read with optJSONObject rather than getJSONObject, so this loop
                    // has no JSONException to catch.
                    MyJsonObject item= new MyJsonObject(array.optJSONObject(i));
                    bean.setComment(item.optString("comment"));
                    bean.setHead_url( item.optString("head_url"));
                    bean.setCount(item.optString("count"));
                    bean.setRemark( item.optString("remark"));
                    bean.setId( item.optString("id"));
                    bean.setName( item.optString("name"));
                    bean.setScore( item.optString("score"));

                    list.add(bean);
                }
            }

            // The worker list is always set, and is empty when the array is missing or empty,
            // whereas the list parsers leave their result list unset in that case.
            orderDetail.setWorker_list(list);

            // OrderBean.parse takes text, so the wrapper's string form is what gets passed.
            orderDetail.setOrderBean(OrderBean.parse(json.toString())); // 数据解析
          }

        return orderDetail;
    }
}
