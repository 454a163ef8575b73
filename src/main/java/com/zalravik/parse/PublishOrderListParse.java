/*
 * Turns the JSON reply of an order-list request into a Page of PublishOrderDetail records. A fresh
 * Page is built from jsonString. The reply's "code" and "msg" fill retCode and msg, and only when
 * isOk() accepts them is the "data" object read for the total count and the "order_list" array.
 * The total count becomes both the result count and a page count based on ten items per page. Each
 * array element becomes one PublishOrderDetail, filled field by field from keys of the same names.
 */
package com.zalravik.parse;

import com.zalravik.base.MyJsonObject;
import com.zalravik.model.Page;
import com.zalravik.model.PublishOrderDetail;
import com.zalravik.network.JsonParse;
import com.zalravik.util.Tools;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PublishOrderListParse extends JsonParse<Page<PublishOrderDetail>> {

    @Override
    public Page<PublishOrderDetail> parse(Page<PublishOrderDetail> publishOrderPage, String jsonString) {

        Page<PublishOrderDetail> publishOrderDetailPage = new Page<PublishOrderDetail>();

        // Stays null when jsonString is not valid JSON; the exception is only printed, so the Page
        // comes back with no code, message or list set here.
        JSONObject json = null;
        try {
            json = new JSONObject(jsonString);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (json != null) {
            // optString does not throw on a missing key, so a reply without "code" still sets
            // retCode, and isOk() decides what that value means.
            publishOrderDetailPage.retCode = json.optString("code");
            publishOrderDetailPage.msg = json.optString("msg");
        }

        if (json != null && publishOrderDetailPage.isOk()) {
            JSONObject data = json.optJSONObject("data");
            // An ok reply without "data" reads as an empty page.
            if (data == null) data = new JSONObject();
            // optInt yields 0 for a missing or non-numeric total_count, which gives zero pages.
            int count = data.optInt("total_count");
            // Rounds the page count up for ten items per page: 25 gives temp 2.5 and pagecount 2,
            // so totalpage is 3; 20 gives 2.0, which is not above 2, so it stays 2.
            double temp = count / 10.0;
            int pagecount = count / 10;
            int totalpage = pagecount;
            if (temp > pagecount) {
                totalpage = pagecount + 1;
            }
            publishOrderDetailPage.setTotalpage(String.valueOf(totalpage));
            publishOrderDetailPage.setResultcount(count + "");
            // setResultlist runs only when this array exists and has elements, so an absent or
            // empty list leaves the Page's result list untouched.
            JSONArray array = data.optJSONArray("order_list");
            ArrayList<PublishOrderDetail> list = new ArrayList<PublishOrderDetail>();
            if (array != null && array.length() > 0) {
                // The variable is reused, but a new PublishOrderDetail is made for each element,
                // so list entries never share an instance.
                PublishOrderDetail publishorderdetail = null;
                for (int i = 0; i < array.length(); i++) {
                    // Each element has its own try, so an element that is not a JSON object is
                    // printed and skipped while the rest are still added.
                    try {
                        MyJsonObject jsonObject = new MyJsonObject(array
                                .getJSONObject(i));
                        publishorderdetail = new PublishOrderDetail();
                        publishorderdetail.setComment(jsonObject.optString("comment"));
                        publishorderdetail.setWorker_type(jsonObject.optString("worker_type"));
                        publishorderdetail.setWorker_count(jsonObject.optString("worker_count"));
                        publishorderdetail.setCash(jsonObject.optString("cash"));
                        publishorderdetail.setWaiting_worker_count(jsonObject.optString("waiting_worker_count"));
                        publishorderdetail.setSquare_metre(jsonObject.optString("square_metre"));
                        publishorderdetail.setSelect_worker_count(jsonObject.optString("select_worker_count"));
                        publishorderdetail.setConfirm_req_timestamp(jsonObject.optString("confirm_req_timestamp"));
                        publishorderdetail.setComment_req_timestamp(jsonObject.optString("comment_req_timestamp"));
                        publishorderdetail.setEmployer_id(jsonObject.optString("employer_id"));
                        publishorderdetail.setAppearance_images_url(jsonObject.optString("appearance_images_url"));
                        publishorderdetail.setScore(jsonObject.optString("score"));
                        publishorderdetail.setLocation(jsonObject.optString("location"));
                        publishorderdetail.setLatitude(jsonObject.optString("latitude"));
                        publishorderdetail.setOrder_status(jsonObject.optString("order_status"));
                        publishorderdetail.setEnd_req_timestamp(jsonObject.optString("end_req_timestamp"));
                        publishorderdetail.setEstimate_time(jsonObject.optString("estimate_time"));
                        publishorderdetail.setOrder_id(jsonObject.optString("order_id"));
                        publishorderdetail.setTimestamp(jsonObject.optString("timestamp"));
                        publishorderdetail.setStart_req_timestamp(jsonObject.optString("start_req_timestamp"));
                        publishorderdetail.setRemark(jsonObject.optString("remark"));
                        publishorderdetail.setPhone(jsonObject.optString("phone"));
                        publishorderdetail.setAcceptance_images_url(jsonObject.optString("acceptance_images_url"));
                        publishorderdetail.setStart_timestamp(jsonObject.optString("start_timestamp"));
                        publishorderdetail.setName(jsonObject.optString("name"));
                        publishorderdetail.setCancel_req_timestamp(jsonObject.optString("cancel_req_timestamp"));
                        // The price is taken only when it is an integer string, cents turned to
                        // yuan, so 1250 becomes "12.5"; otherwise the price stays unset.
                        if (Tools.checkIsInteger(jsonObject.optString("square_metre_price"))) {
                            long price = Long.parseLong(jsonObject.optString("square_metre_price"));
                            publishorderdetail.setSquare_metre_price(Tools.centsToYuan(price));
                        }
                        publishorderdetail.setRequest_worker_count(jsonObject.optString("request_worker_count"));
                        publishorderdetail.setJoin_deadline_timestamp(jsonObject.optString("join_deadline_timestamp"));
                        publishorderdetail.setLongitude(jsonObject.optString("longitude"));
                        publishorderdetail.setImages_url(jsonObject.optString("images_url"));
                        publishorderdetail.setEmployer_head_url(jsonObject.optString("employer_head_url"));
                        publishorderdetail.setDistacnce(jsonObject.optString("distance"));
                        list.add(publishorderdetail);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // The list is handed over in one call after the loop and holds the elements that
                // were read, in array order.
                publishOrderDetailPage.setResultlist(list);
            }
        }
        // The returned Page is the one created at the start, not the page passed in.
        return publishOrderDetailPage;
    }
}
