/*
 * Fills a MyOrderDetail in place from the dataJSON it already carries, once isOkAppendData()
 * accepts it; the jsonString argument is not read. Every field goes through the MyJsonObject
 * wrapper as a string, with two exceptions. order_confirm becomes a boolean, and
 * square_metre_price is converted from an integer through Tools. The same object is returned, and
 * a null input comes back as null.
 */
package com.zalravik.parse;

import com.zalravik.base.MyJsonObject;
import com.zalravik.model.MyOrderDetail;
import com.zalravik.network.JsonParse;
import com.zalravik.util.Tools;

import org.json.JSONObject;

public class MyOrderDetailParse extends JsonParse<MyOrderDetail>{

    @Override
    public MyOrderDetail parse(MyOrderDetail myOrderDetail, String jsonString) {

        // Nothing is set when this check fails, so the caller gets the object back holding only
        // what it already had.
        if (myOrderDetail != null && myOrderDetail.isOkAppendData()) {
            // Reads from the model's own dataJSON field rather than reparsing jsonString.
            JSONObject jsonObject = myOrderDetail.dataJSON;
            MyJsonObject json = new MyJsonObject(jsonObject);
            // The setters take the wrapper's optString value as it is, so missing fields arrive as
            // whatever MyJsonObject returns for them; no defaults are applied here.
            myOrderDetail.setCash(json.optString("cash"));
            myOrderDetail.setAcceptance_images_url(json.optString("acceptance_images_url"));
            myOrderDetail.setAppearance_images_url(json.optString("appearance_images_url"));
            myOrderDetail.setComment(json.optString("comment"));
            myOrderDetail.setOrder_status(json.optString("order_status"));
            myOrderDetail.setScore(json.optString("score"));
            myOrderDetail.setSelect_worker_count(json.optString("select_worker_count"));
            myOrderDetail.setWaiting_worker_count(json.optString("waiting_worker_count"));
            myOrderDetail.setOrder_id(json.optString("order_id"));
            myOrderDetail.setComment(json.optString("comment"));

            myOrderDetail.setRemark(json.optString("remark"));
            myOrderDetail.setName(json.optString("name"));
            myOrderDetail.setScore(json.optString("score"));

            myOrderDetail.setEmployer_id(json.optString("employer_id"));
            myOrderDetail.setWorker_type(json.optString("worker_type"));

            // Only the exact text "false" clears the flag. A missing key, an empty string or any
            // other value, such as "0", leaves order_confirm true.
            if ("false".equals(json.optString("order_confirm"))) {
                myOrderDetail.setOrder_confirm(false);
            } else {
                myOrderDetail.setOrder_confirm(true);
            }

            myOrderDetail.setWorker_count(json.optString("worker_count"));
            myOrderDetail.setEmployer_comment(json.optString("employer_comment"));
            myOrderDetail.setWaiting_worker_count(json.optString("waiting_worker_count"));
            myOrderDetail.setSquare_metre(json.optString("square_metre"));
            myOrderDetail.setConfirm_req_timestamp(json.optString("confirm_req_timestamp"));
            myOrderDetail.setWorker_comment(json.optString("worker_comment"));
            myOrderDetail.setComment_req_timestamp(json.optString("comment_req_timestamp"));
            myOrderDetail.setLocation(json.optString("location"));
            myOrderDetail.setLatitude(json.optString("latitude"));
            myOrderDetail.setEmployer_score(json.optString("employer_score"));
            myOrderDetail.setEnd_req_timestamp(json.optString("end_req_timestamp"));
            myOrderDetail.setEstimate_time(json.optString("estimate_time"));
            myOrderDetail.setTimestamp(json.optString("timestamp"));
            myOrderDetail.setStart_req_timestamp(json.optString("start_req_timestamp"));
            myOrderDetail.setPhone(json.optString("phone"));
            myOrderDetail.setWorker_score(json.optString("worker_score"));
            myOrderDetail.setStart_timestamp(json.optString("start_timestamp"));
            myOrderDetail.setCancel_req_timestamp(json.optString("cancel_req_timestamp"));
            //价格分转元
            if (Tools.checkIsInteger(json.optString("square_metre_price"))) {
                // Reached only after Tools.checkIsInteger accepts the text. Otherwise, as with a
                // missing price, square_metre_price is left unset and no parse is attempted.
                long price = Long.parseLong(json.optString("square_metre_price"));
                myOrderDetail.setSquare_metre_price(Tools.centsToYuan(price));
            }
            myOrderDetail.setRequest_worker_count(json.optString("request_worker_count"));
            myOrderDetail.setJoin_deadline_timestamp(json.optString("join_deadline_timestamp"));
            myOrderDetail.setLongitude(json.optString("longitude"));
            // The image URL fields are stored as single strings; nothing here splits them into
            // lists.
            myOrderDetail.setImages_url( json.optString("images_url"));
            myOrderDetail.setEmployer_head_url( json.optString("employer_head_url"));
        }
        return myOrderDetail;
    }
}
