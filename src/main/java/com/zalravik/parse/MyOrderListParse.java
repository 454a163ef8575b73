/*
 * Turns the raw reply text of an order list into a new Page of MyOrderDetail items and ignores the
 * page passed in. The top-level "code" and "msg" fill the page status. When isOk() accepts the
 * code, "total_count" under "data" gives the page count and result count. Each "order_list" entry
 * is then mapped field by field into its own MyOrderDetail. The keys and rules match those of the
 * single order detail parser, including the boolean order_confirm and the converted
 * square_metre_price.
 */
package com.zalravik.parse;

import com.zalravik.base.MyJsonObject;
import com.zalravik.model.MyOrderDetail;
import com.zalravik.model.Page;
import com.zalravik.network.JsonParse;
import com.zalravik.util.Tools;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyOrderListParse extends JsonParse<Page<MyOrderDetail>> {
    @Override
    public Page<MyOrderDetail> parse(Page<MyOrderDetail> myOrderListPage, String jsonString) {
        Page<MyOrderDetail> page = new Page<>();
        JSONObject result = null;
        try {
            // A JSONException here is only logged, and code and msg stay unset on the page.
            result = new JSONObject(jsonString);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (result != null) {
            page.retCode = result.optString("code");
            // msg is copied even when the code is not ok, so a failure reply still carries its
            // message to the caller.
            page.msg = result.optString("msg");
        }
        // A malformed string leaves result null and the page comes back empty.
        if (result != null && page.isOk()) {
            JSONObject json = result.optJSONObject("data");
            // An ok reply without "data" reads as an empty page.
            if (json == null) json = new JSONObject();
            // The key here is "total_count". optInt falls back to 0 when it is missing or not
            // numeric.
            int total = json.optInt("total_count");
            // round the page count up, 10 items per page
            double temp = total / 10.0;
            int tempTotalPage = total / 10;
            int totalPage = 0;

            // Worked example: 10 orders give 1.0 against 1, so 1 page. 11 orders give 1.1 against
            // 1, so 2 pages. 0 orders give 0 pages.
            if (temp > tempTotalPage) {
                totalPage = tempTotalPage + 1;
            } else {
                totalPage = tempTotalPage;
            }
            page.setTotalpage(String.valueOf(totalPage));
            page.setResultcount(total + "");
            JSONArray array = json.optJSONArray("order_list");
            ArrayList<MyOrderDetail> list = new ArrayList<>();
            // The page's result list is set only when "order_list" has at least one entry;
            // otherwise it is never set.
            if (array != null && array.length() > 0) {
                for (int i = 0; i < array.length(); i++) {
                    try {
                        MyJsonObject object = new MyJsonObject(array.getJSONObject(i));
                        // A new detail object is made for each entry, so no field values carry
                        // over from one order to the next.
                        MyOrderDetail myOrderDetail = new MyOrderDetail();
                        myOrderDetail.setCash(object.optString("cash"));
                        myOrderDetail.setAcceptance_images_url(object.optString("acceptance_images_url"));
                        myOrderDetail.setAppearance_images_url(object.optString("appearance_images_url"));
                        myOrderDetail.setComment(object.optString("comment"));
                        myOrderDetail.setOrder_status(object.optString("order_status"));
                        myOrderDetail.setScore(object.optString("score"));
                        myOrderDetail.setSelect_worker_count(object.optString("select_worker_count"));
                        myOrderDetail.setWaiting_worker_count(object.optString("waiting_worker_count"));
                        myOrderDetail.setOrder_id(object.optString("order_id"));
                        myOrderDetail.setComment(object.optString("comment"));

                        myOrderDetail.setRemark(object.optString("remark"));
                        myOrderDetail.setName(object.optString("name"));
                        myOrderDetail.setScore(object.optString("score"));

                        myOrderDetail.setEmployer_id(object.optString("employer_id"));
                        myOrderDetail.setWorker_type(object.optString("worker_type"));

                        // Only the exact text "false" turns the flag off. Anything else, a missing
                        // key included, sets it true.
                        if ("false".equals(object.optString("order_confirm"))) {
                            myOrderDetail.setOrder_confirm(false);
                        } else {
                            myOrderDetail.setOrder_confirm(true);
                        }

                        myOrderDetail.setWorker_count(object.optString("worker_count"));
                        myOrderDetail.setEmployer_comment(object.optString("employer_comment"));
                        myOrderDetail.setWaiting_worker_count(object.optString("waiting_worker_count"));
                        myOrderDetail.setSquare_metre(object.optString("square_metre"));
                        myOrderDetail.setConfirm_req_timestamp(object.optString("confirm_req_timestamp"));
                        myOrderDetail.setWorker_comment(object.optString("worker_comment"));
                        myOrderDetail.setComment_req_timestamp(object.optString("comment_req_timestamp"));
                        myOrderDetail.setLocation(object.optString("location"));
                        myOrderDetail.setLatitude(object.optString("latitude"));
                        myOrderDetail.setEmployer_score(object.optString("employer_score"));
                        myOrderDetail.setEnd_req_timestamp(object.optString("end_req_timestamp"));
                        myOrderDetail.setEstimate_time(object.optString("estimate_time"));
                        myOrderDetail.setTimestamp(object.optString("timestamp"));
                        myOrderDetail.setStart_req_timestamp(object.optString("start_req_timestamp"));
                        myOrderDetail.setPhone(object.optString("phone"));
                        myOrderDetail.setWorker_score(object.optString("worker_score"));
                        myOrderDetail.setStart_timestamp(object.optString("start_timestamp"));
                        myOrderDetail.setCancel_req_timestamp(object.optString("cancel_req_timestamp"));
                        //价格分转元
                        if (Tools.checkIsInteger(object.optString("square_metre_price"))) {
                            // Parsed only once Tools.checkIsInteger accepts the text. A
                            // non-integer or missing price leaves square_metre_price unset for
                            // this order instead of failing the entry.
                            long price = Long.parseLong(object.optString("square_metre_price"));
                            myOrderDetail.setSquare_metre_price(Tools.centsToYuan(price));
                        }
                        myOrderDetail.setRequest_worker_count(object.optString("request_worker_count"));
                        myOrderDetail.setJoin_deadline_timestamp(object.optString("join_deadline_timestamp"));
                        myOrderDetail.setLongitude(object.optString("longitude"));
                        myOrderDetail.setImages_url(object.optString("images_url"));
                        myOrderDetail.setEmployer_head_url(object.optString("employer_head_url"));
                        // An order reaches the list only after every step above has run without a
                        // JSONException.
                        list.add(myOrderDetail);
                    } catch (JSONException e) {
                        // An entry that is not a JSON object is logged and dropped, and the
                        // remaining entries are still read, so the list can be shorter than the
                        // array.
                        e.printStackTrace();
                    }
                }
                page.setResultlist(list);
            }
        }
        return page;
    }
}
